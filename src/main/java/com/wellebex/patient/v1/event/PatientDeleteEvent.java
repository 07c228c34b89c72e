/*
 * Event carrying the deleted patient's id; the public eventType field starts as the delete type.
 */
package com.wellebex.patient.v1.event;

/**
 * 就诊人被删除
 */
public class PatientDeleteEvent {
	/** 事件类型：删除 */
	public static final int PATIENT_DELETE_EVENT_TYPE_DELETE = 1;

	public int eventType = PATIENT_DELETE_EVENT_TYPE_DELETE;

	private final long patId;

	public PatientDeleteEvent(long patId) {
		this.patId = patId;
	}

	public long getPatId() {
		return patId;
	}
}
