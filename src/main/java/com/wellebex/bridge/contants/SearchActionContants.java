/*
 * Holds the search module's single intent action, built once at enum initialization from "search",
 * version 1 and the class name.
 */
package com.wellebex.bridge.contants;

public enum SearchActionContants {
    ACTION_SEARCH_MAIN_V1(1, "SearchMainActivity");

    private static final String MODULE_NAME = "search";

    private String actionName;

    private SearchActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
