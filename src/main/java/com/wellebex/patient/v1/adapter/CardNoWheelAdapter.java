/*
 * Wheel adapter over PatientCardAddRes items. It shows each card number and returns the card's ID
 * number as the item value; a null item yields null for both.
 */
package com.wellebex.patient.v1.adapter;

import android.content.Context;

import com.wellebex.bridge.wigdet.multiWheelDialog.adapter.base.MultiWheelBaseAdapter;
import com.wellebex.netbus.v1.response.patient.PatientCardAddRes;

/**
 * 选择医院登记的卡号：显示卡号，值为卡登记的身份证号
 */
public class CardNoWheelAdapter extends MultiWheelBaseAdapter<PatientCardAddRes> {

	public CardNoWheelAdapter(Context context) {
		super(context);
	}

	@Override
	public CharSequence getItemText(int index) {
		PatientCardAddRes card = getItem(index);
		return card == null ? null : card.getPatCardNo();
	}

	@Override
	public String getItemValue(int index) {
		PatientCardAddRes card = getItem(index);
		return card == null ? null : card.getPatCardIdno();
	}
}
