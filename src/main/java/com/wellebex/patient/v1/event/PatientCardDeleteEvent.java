/*
 * Event carrying the id of the card that was unbound, for subscribers to drop it.
 */
package com.wellebex.patient.v1.event;

/**
 * 就诊卡被解除绑定
 */
public class PatientCardDeleteEvent {
	private final long pcId;

	public PatientCardDeleteEvent(long pcId) {
		this.pcId = pcId;
	}

	public long getPcId() {
		return pcId;
	}
}
