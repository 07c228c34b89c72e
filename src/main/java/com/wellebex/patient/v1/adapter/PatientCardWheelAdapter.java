package com.wellebex.patient.v1.adapter;

import android.content.Context;

import com.wellebex.bridge.wigdet.multiWheelDialog.adapter.base.MultiWheelBaseAdapter;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

/**
 * 选择就诊卡的滚轮：卡名：卡号，值为行号
 */
public class PatientCardWheelAdapter extends MultiWheelBaseAdapter<PatientCardListRes> {

	public PatientCardWheelAdapter(Context context) {
		super(context);
	}

	@Override
	public CharSequence getItemText(int index) {
		PatientCardListRes card = getItem(index);
		if (card == null) {
			return null;
		}
		// A null card name shows only the number, so no stray colon appears; for example name null
		// and number 123 show "123".
		return card.getPatCardName() == null ? card.getPatCardNo() : card.getPatCardName() + "\uff1a" + card.getPatCardNo();
	}
}
