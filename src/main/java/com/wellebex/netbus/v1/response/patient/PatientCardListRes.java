package com.wellebex.netbus.v1.response.patient;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 就诊卡
 */
@Getter
@Setter
public class PatientCardListRes implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 就诊卡id */
	private long pcId;
	private String patCardNo;
	private String patCardName;
	/** 卡类型 */
	private Integer cardType;
	/** 卡登记的手机号(身份认证短信发到这里) */
	private String phoneNo;
	/** 是否默认就诊卡 Y/N */
	private String defaultFlag;
	/** 能否设为默认 Y/N */
	private String canDefaultFlag;
	/** 卡与就诊人的关联状态，6 为已关联 */
	private int accountRelationStatus;
	/** 参保状态 Y/N */
	private String psvFlag;
	/** 上次身份认证时间 yyyy-MM-dd HH:mm:ss */
	private String psvTime;
	/** 卡是否登记过手机号可以认证 Y/N */
	private String verifyFlag;
	/** 住院卡：入院日期、出院日期(yyyy-MM-dd，未出院为 null) */
	private String inDate;
	private String outDays;
}
