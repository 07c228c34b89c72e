/*
 * Holds the basic details of one patient: ids, name, phone number, ID card number and
 * default-patient flag, with plain getters and setters. The second constructor copies all six
 * fields from a PatientBaseRes response.
 */
package com.wellebex.patient.v1.entity;

import com.ali.fixHelper;
import com.wellebex.netbus.v1.response.patient.PatientBaseRes;

public class PatientInfoEntity {

	/** 患者ID **/
	protected long patId;
	/** 患者姓名 **/
	protected String patName;
	/** 患者手机号 **/
	protected String phoneNo;
	/** 患者身份证号 **/
	protected String idCardNo;
	/** 默认就诊人标识 **/
	protected String defaultPatFlag;
	/** 用户就诊卡id **/
	protected long pcId;

	public PatientInfoEntity() {
	}

	public PatientInfoEntity(PatientBaseRes patientBase) {
		// A null response leaves every field at its default, 0 or null, so callers get an empty
		// entity instead of an exception.
		if (patientBase != null) {
			this.patId = patientBase.getPatId();
			this.patName = patientBase.getPatName();
			this.phoneNo = patientBase.getPhoneNo();
			this.idCardNo = patientBase.getIdCardNo();
			this.defaultPatFlag = patientBase.getDefaultPatFlag();
			this.pcId = patientBase.getPcId();
		}
	}

	public long getPatId() {
		return patId;
	}

	public void setPatId(long patId) {
		this.patId = patId;
	}

	public String getPatName() {
		return patName;
	}

	public void setPatName(String patName) {
		this.patName = patName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public String getDefaultPatFlag() {
		return defaultPatFlag;
	}

	public void setDefaultPatFlag(String defaultPatFlag) {
		this.defaultPatFlag = defaultPatFlag;
	}

	public long getPcId() {
		return pcId;
	}

	public void setPcId(long pcId) {
		this.pcId = pcId;
	}

	static {
		fixHelper.fixfunc(new int[]{6383, 6384, 6385, 6386, 6387, 6388, 6389, 6390, 6391, 6392, 6393, 6394, 6395, 6396});
	}
}
