package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum InterrogationnetActionContants {
    ACTION_INTERROGATIONNET_CHAT_V1(1, "InterrogationnetChatActivity"),
    ACTION_INTERROGATIONNET_CONS_ORDER_LIST_V1(1, "InterrogationnetOrderListActivity"),
    ACTION_INTERROGATIONNET_DIS_DESC_V1(1, "InterrogationnetDisDescActivity"),
    ACTION_INTERROGATIONNET_DOC_CHAT_V1(1, "InterrogationnetDocChatActivity"),
    ACTION_INTERROGATIONNET_IMAGEZOOM_V1(1, "InterrogationnetImageZoomActivity");

    private static final String MODULE_NAME = "interrogationnet";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_INTERROGATIONNET_CHAT_V1 yields
     * p.interrogationnet.v1.InterrogationnetChatActivity.
     */
    private InterrogationnetActionContants(int version, String className) {
        this.actionName = new StringBuffer(Ioc.getIoc().getApplication().getPackageName())
                .append(".")
                .append(MODULE_NAME)
                .append(".")
                .append("v").append(version)
                .append(".")
                .append(className).toString();
    }

    public String val() {
        return actionName;
    }
}
