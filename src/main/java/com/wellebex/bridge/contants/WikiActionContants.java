package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum WikiActionContants {
    ACTION_WIKI_MAIN_V1(1, "WikiMainActivity"),
    ACTION_WIKI_ARTICLE_LIST_V1(1, "WikiArticleListActivity"),
    ACTION_WIKI_ARTICLE_DETAIL_V1(1, "WikiArticleDetailActivity"),
    ACTION_WIKI_MODULE_V1(1, "WikiModuleActivity"),
    ACTION_WIKI_SEARCH_V1(1, "WikiSearchActivity"),
    ACTION_WIKI_SEARCH_RESULT_V1(1, "WikiSearchResultActivity");

    private static final String MODULE_NAME = "wiki";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_WIKI_MAIN_V1 yields
     * p.wiki.v1.WikiMainActivity.
     */
    private WikiActionContants(int version, String className) {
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
