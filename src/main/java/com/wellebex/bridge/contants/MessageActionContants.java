package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum MessageActionContants {
    ACTION_MESSAGE_LIST_V1(1, "MessageListActivity");

    private static final String MODULE_NAME = "message";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_MESSAGE_LIST_V1 yields
     * p.message.v1.MessageListActivity.
     */
    private MessageActionContants(int version, String className) {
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
