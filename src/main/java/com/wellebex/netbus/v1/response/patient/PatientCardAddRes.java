/*
 * Getter/setter holder for a card registered under the patient's ID number, without Lombok
 * equality.
 */
package com.wellebex.netbus.v1.response.patient;

import lombok.Getter;
import lombok.Setter;

/**
 * 医院登记在就诊人身份证号下的卡；绑卡成功时为绑定的卡(带 pcId)
 */
@Getter
@Setter
public class PatientCardAddRes {
	/**
	 * A primitive long, so it reads as 0 when unset.
	 */
	private long pcId;
	private Integer cardType;
	private String patCardNo;
	/** 卡登记的身份证号 */
	private String patCardIdno;
}
