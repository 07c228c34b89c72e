/*
 * Contract between the patient picker and its host: the pick result, plus texts the host supplies
 * for the picker.
 */
package com.wellebex.patient.v1.listener;

import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;

/**
 * 嵌入就诊人选择的界面实现：选定就诊人(和就诊卡)后的处理，以及选择区的提示与按钮文字
 */
public interface IPatientSelectListener {
	/**
	 * card is null when the tapped patient has no card, that is, when pcId is 0.
	 */
	void onSelectPatient(PatientInfoEntity patient, PatientCardInfoEntity card);

	/** 选择区上方的提示，null 为不显示 */
	String getNoticeInfo();

	/** 确定按钮的文字 */
	String getSearchBtnText();
}
