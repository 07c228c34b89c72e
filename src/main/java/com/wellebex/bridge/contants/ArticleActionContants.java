/*
 * Builds the article module's single intent action once, at enum initialization, by passing
 * "article", version 1 and the class name to ActionContants.actionName.
 */
package com.wellebex.bridge.contants;

public enum ArticleActionContants {
    ACTION_ARTICLE_MODULE_V1(1, "ArticleModuleActivity");

    private static final String MODULE_NAME = "article";

    private String actionName;

    private ArticleActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
