/*
 * Patient and card picker. After the parent's layout setup, it replaces the confirm button's text
 * with getSearchBtnText, when the host implements IPatientSelectListener and returns non-null.
 */
package com.wellebex.patient.v1.fragment;

import android.widget.TextView;

import com.wellebex.patient.v1.listener.IPatientSelectListener;

/**
 * 选择就诊人和就诊卡(住院账单等)，确定按钮显示宿主给出的文字
 */
public class PatientInfoFragment extends PatientSelectCardFragment {

	@Override
	protected void initLayout() {
		super.initLayout();
		if (mParent instanceof IPatientSelectListener && patSelectBtnSearch instanceof TextView) {
			String text = ((IPatientSelectListener) mParent).getSearchBtnText();
			if (text != null) {
				((TextView) patSelectBtnSearch).setText(text);
			}
		}
	}
}
