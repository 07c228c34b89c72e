/*
 * Lombok data holder for one triage symptom, linked to its disease category.
 */
package com.wellebex.netbus.v1.response.iguide;

import lombok.Data;

/**
 * 导诊 症状
 */
@Data
public class DiseaseSymptomsRes {
	private long sympId;
	private String sympName;
	/** 症状所属的疾病分类 */
	private long issId;
}
