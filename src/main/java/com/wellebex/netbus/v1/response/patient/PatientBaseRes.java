package com.wellebex.netbus.v1.response.patient;

import lombok.Getter;
import lombok.Setter;

/**
 * 就诊人基本信息(列表与详情共有的部分)。pcId 为默认就诊卡id，0 表示没有卡。
 */
@Getter
@Setter
public class PatientBaseRes {
	/** 就诊人id */
	private long patId;
	/** 就诊人姓名 */
	private String patName;
	/** 手机号 */
	private String phoneNo;
	/** 身份证号 */
	private String idCardNo;
	/** 默认就诊卡id */
	private long pcId;
	/** 默认就诊卡号 */
	private String patCardNo;
	/** 默认就诊卡名称 */
	private String patCardName;
	/** 是否默认就诊人 Y/N */
	private String defaultPatFlag;
	/** 默认就诊卡的参保状态 Y/N */
	private String psvFlag;
	/** 是否可添加就诊卡 Y/N */
	private String addCardFlag;
}
