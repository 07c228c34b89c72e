/*
 * Holds the message module's single intent action, built once at enum initialization from
 * "message", version 1 and the class name.
 */
package com.wellebex.bridge.contants;

public enum MessageActionContants {
    ACTION_MESSAGE_LIST_V1(1, "MessageListActivity");

    private static final String MODULE_NAME = "message";

    private String actionName;

    private MessageActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
