/*
 * Caches the intent actions of the register module's fourteen screens. Each constructor calls
 * ActionContants.actionName once when the enum first initializes, and val() returns the stored
 * string.
 */
package com.wellebex.bridge.contants;

public enum RegisterActionContants {
    ACTION_REGISTER_MAIN_V1(1, "RegisterActivity"),
    ACTION_REGISTER_DEPARTMENTLIST_V1(1, "RegOffListActivity"),
    ACTION_REGISTER_DEPARTMENTSCH_V1(1, "RegOffSchActivity"),
    ACTION_REGISTER_DEPTDETAIL_V1(1, "DeptDetailActivity"),
    ACTION_REGISTER_DETAIL_V1(1, "RegDetailActivity"),
    ACTION_REGISTER_DISTRICT_V1(1, "DistrictListActivity"),
    ACTION_REGISTER_EXPERTDETAIL_V1(1, "RegExpDetActivity"),
    /**
     * With module "register" and version 1, this action becomes
     * applicationPackage.register.v1.PaySuccessActivity.
     */
    ACTION_REGISTER_PAYSUCCESS_V1(1, "PaySuccessActivity"),
    ACTION_REGISTER_REGCANCEL_V1(1, "RegCancelActivity"),
    ACTION_REGISTER_REGCONFIRM_V1(1, "RegConfirmActivity"),
    ACTION_REGISTER_REGQRCODE_V1(1, "RegQrCodeActivity"),
    ACTION_REGISTER_REGSUCCESS_V1(1, "RegSuccessActivity"),
    ACTION_REGISTER_REGSUCCESSPAY_V1(1, "RegSuccessPayActivity"),
    ACTION_REGISTER_REGSUCCESSCANTPAY_V1(1, "RegSuccessCantPayActivity");

    private static final String MODULE_NAME = "register";

    private String actionName;

    private RegisterActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
