/*
 * Immutable event carrying the visit date picked in the schedule filter; the string's format is
 * not checked here.
 */
package com.wellebex.doctor.v1.event;

/**
 * 就诊日期的筛选改变
 */
public class ClinicDateSelectEvent {
	private final String clinicDate;

	public ClinicDateSelectEvent(String clinicDate) {
		this.clinicDate = clinicDate;
	}

	public String getClinicDate() {
		return clinicDate;
	}
}
