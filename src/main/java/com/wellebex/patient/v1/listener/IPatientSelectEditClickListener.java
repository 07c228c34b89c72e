/*
 * Callback for a row's edit button, given that row's patient record and position.
 */
package com.wellebex.patient.v1.listener;

import com.wellebex.netbus.v1.response.patient.PatientListRes;

/**
 * 选择就诊人列表中某一行的编辑按钮
 */
public interface IPatientSelectEditClickListener {
	void selectDefaultCardListener(PatientListRes patientInfo, int position);
}
