/*
 * Caches the intent actions of the wiki module's six screens. Each is built once at enum
 * initialization from "wiki", its version and its class name, and val() returns the stored string.
 */
package com.wellebex.bridge.contants;

public enum WikiActionContants {
    ACTION_WIKI_MAIN_V1(1, "WikiMainActivity"),
    ACTION_WIKI_ARTICLE_LIST_V1(1, "WikiArticleListActivity"),
    ACTION_WIKI_ARTICLE_DETAIL_V1(1, "WikiArticleDetailActivity"),
    ACTION_WIKI_MODULE_V1(1, "WikiModuleActivity"),
    ACTION_WIKI_SEARCH_V1(1, "WikiSearchActivity"),
    ACTION_WIKI_SEARCH_RESULT_V1(1, "WikiSearchResultActivity");

    private static final String MODULE_NAME = "wiki";

    private String actionName;

    private WikiActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
