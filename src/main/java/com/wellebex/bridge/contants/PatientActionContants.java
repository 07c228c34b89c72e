/*
 * Caches the intent actions of the patient module's ten screens, together with two bundle keys for
 * passing patient info and the add-card flag. Each action is built once at enum initialization
 * from "patient", its version and its class name, and val() returns it.
 */
package com.wellebex.bridge.contants;

public enum PatientActionContants {
    ACTION_PATIENT_LIST_V1(1, "PatientListActivity"),
    ACTION_PATIENT_LIST_FOR_SELECT_V1(1, "PatientListForSelectActivity"),
    ACTION_PATIENT_CARD_ADD_V1(1, "PatientCardAddActivity"),
    ACTION_PATIENT_CARD_AUTHENTICATE_V1(1, "PatientAuthenticateActivity"),
    ACTION_PATIENT_CARD_DETAIL_V1(1, "PatientCardDetailActivity"),
    ACTION_PATIENT_CARD_HELP_V1(1, "PatientCardHelpActivity"),
    /**
     * These four names lack the _V1 suffix but still pass version 1, so their actions also end in
     * .patient.v1.ClassName, like the rest.
     */
    ACTION_PATIENT_CARD_INFO(1, "PatientCardListActivity"),
    ACTION_PATIENT_PHONE(1, "PatientPhoneModifyActivity"),
    ACTION_PATIENT_RELATION_V1(1, "PatientRelationListActivity"),
    ACTION_PATIENT_SCAN(1, "PatientIdCardModifyActivity");

    /** 就诊人信息 */
    public static final String BUNDLE_KEY_PATIENT_INFO = "patientInfo";
    /** 是否为添加就诊卡 */
    public static final String BUNDLE_KEY_ADD_CARD_FLAG = "patientAddCardFlag";

    private static final String MODULE_NAME = "patient";

    private String actionName;

    private PatientActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
