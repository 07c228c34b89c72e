/*
 * Getter/setter holder describing one medical card type and whether it can be created online or
 * uses the ID number as its card number.
 */
package com.wellebex.netbus.v1.response.patient;

import lombok.Getter;
import lombok.Setter;

/**
 * 就诊卡类型
 */
@Getter
@Setter
public class PatientCardTypeListRes {
	private Integer cardType;
	private String cardName;
	/** 能否在线办理 Y/N */
	private String canCreateCard;
	/** 是否以身份证号为卡号 Y/N */
	private String isIdCard;
}
