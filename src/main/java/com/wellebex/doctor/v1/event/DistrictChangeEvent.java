/*
 * Immutable event carrying the hospital-area id picked in the schedule filter.
 */
package com.wellebex.doctor.v1.event;

/**
 * 院区的筛选改变
 */
public class DistrictChangeEvent {
	private final long hosAreaId;

	public DistrictChangeEvent(long hosAreaId) {
		this.hosAreaId = hosAreaId;
	}

	public long getHosAreaId() {
		return hosAreaId;
	}
}
