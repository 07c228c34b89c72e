/*
 * Getter/setter holder for a card application result.
 */
package com.wellebex.netbus.v1.response.patient;

import lombok.Getter;
import lombok.Setter;

/**
 * 办卡申请结果，returnCode 为受理号
 */
@Getter
@Setter
public class PatientMedCardRes {
	private String returnCode;
}
