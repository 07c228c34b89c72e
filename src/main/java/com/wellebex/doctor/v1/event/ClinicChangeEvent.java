/*
 * Immutable event carrying the clinic id picked in the schedule filter.
 */
package com.wellebex.doctor.v1.event;

/**
 * 出诊门诊的筛选改变
 */
public class ClinicChangeEvent {
	private final long clinicId;

	public ClinicChangeEvent(long clinicId) {
		this.clinicId = clinicId;
	}

	public long getClinicId() {
		return clinicId;
	}
}
