/*
 * Holds the menu module's single intent action, built once at enum initialization through
 * ActionContants.actionName and read back with val().
 */
package com.wellebex.bridge.contants;

public enum MenuActionContants {
    ACTION_MENU_SHARE_V1(1, "ShareActivity");

    private static final String MODULE_NAME = "menu";

    private String actionName;

    private MenuActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
