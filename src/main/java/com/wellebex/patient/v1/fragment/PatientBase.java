/*
 * Serializable patient selection that adds card number and card type to the fields
 * PatientInfoEntity takes from a PatientBaseRes. Both card fields stay null until their setters
 * are called.
 */
package com.wellebex.patient.v1.fragment;

import com.wellebex.netbus.v1.response.patient.PatientBaseRes;
import com.wellebex.patient.v1.entity.PatientInfoEntity;

import java.io.Serializable;

/**
 * PatientSelectFragment 选中的就诊人，可放入 Bundle；卡号与卡类型由使用者另行填入
 */
class PatientBase extends PatientInfoEntity implements Serializable {
    /**
     * Explicit version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    private String cardNo;
    private String cardType;

    PatientBase(PatientBaseRes patientInfo) {
        super(patientInfo);
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
