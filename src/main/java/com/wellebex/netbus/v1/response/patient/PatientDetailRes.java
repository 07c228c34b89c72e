/*
 * Extends the base patient fields with demographic, guardian and contact data and implements
 * Serializable. Only getters and setters are generated, so equality stays identity-based.
 */
package com.wellebex.netbus.v1.response.patient;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 就诊人详情
 */
@Getter
@Setter
public class PatientDetailRes extends PatientBaseRes implements Serializable {
	/**
	 * A fixed version id; changing it breaks deserialisation of instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	/** 性别 0 女 1 男 */
	private Integer sex;
	/** 出生日期 yyyy-MM-dd */
	private String birthday;
	/** 与账号的关系 */
	private String relation;
	/** 监护人姓名 */
	private String guardianName;
	/** 监护人身份证号 */
	private String guardianIdCardNo;
	/**
	 * Free-text contact fields with no format enforced here.
	 */
	private String addr;
	private String email;
	private String postNo;
	private String workUnit;
	private String isMarry;
}
