/*
 * Holds the card a patient picked. It is built either from a card-list record or from the
 * default-card fields on a patient record.
 */
package com.wellebex.patient.v1.entity;

import com.wellebex.netbus.v1.response.patient.PatientBaseRes;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;

/**
 * 选中的就诊卡。pcId 为 0 表示未知。
 */
public class PatientCardInfoEntity {

	/** 就诊卡id */
	protected long pcId;
	/** 卡号 */
	protected String cardNo;
	/** 卡名称 */
	protected String cardName;
	/** 参保状态 Y/N */
	protected String psvFlag;
	/** 卡类型 */
	public int cardType;
	/** 住院号(住院卡的卡号) */
	public String patientInCode;
	/** 住院卡的入院日期、出院日期(未出院为 null) */
	public String inDate;
	public String outDays;

	public PatientCardInfoEntity(PatientCardListRes card) {
		pcId = card.getPcId();
		cardNo = card.getPatCardNo();
		cardName = card.getPatCardName();
		psvFlag = card.getPsvFlag();
		// A null card type becomes 0, so unboxing cannot throw.
		cardType = card.getCardType() == null ? 0 : card.getCardType();
		// The inpatient code reuses the card number, as it does in the other constructor.
		patientInCode = cardNo;
		inDate = card.getInDate();
		outDays = card.getOutDays();
	}

	/** 就诊人记录上的默认卡 */
	public PatientCardInfoEntity(PatientBaseRes patient) {
		// A patient record supplies only id, number, name and insurance flag, so cardType stays 0
		// and inDate and outDays stay null.
		pcId = patient.getPcId();
		cardNo = patient.getPatCardNo();
		cardName = patient.getPatCardName();
		psvFlag = patient.getPsvFlag();
		patientInCode = cardNo;
	}

	public long getPcId() {
		return pcId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardName() {
		return cardName;
	}

	public String getPsvFlag() {
		return psvFlag;
	}
}
