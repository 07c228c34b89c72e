/*
 * Caches the intent action strings for the interrogationnet module's five screens. Each constant's
 * constructor calls ActionContants.actionName once, so every action takes the form
 * applicationPackage.interrogationnet.v1.ClassName, and val() returns that stored string.
 */
package com.wellebex.bridge.contants;

public enum InterrogationnetActionContants {
    ACTION_INTERROGATIONNET_CHAT_V1(1, "InterrogationnetChatActivity"),
    ACTION_INTERROGATIONNET_CONS_ORDER_LIST_V1(1, "InterrogationnetOrderListActivity"),
    ACTION_INTERROGATIONNET_DIS_DESC_V1(1, "InterrogationnetDisDescActivity"),
    ACTION_INTERROGATIONNET_DOC_CHAT_V1(1, "InterrogationnetDocChatActivity"),
    ACTION_INTERROGATIONNET_IMAGEZOOM_V1(1, "InterrogationnetImageZoomActivity");

    private static final String MODULE_NAME = "interrogationnet";

    private String actionName;

    private InterrogationnetActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
