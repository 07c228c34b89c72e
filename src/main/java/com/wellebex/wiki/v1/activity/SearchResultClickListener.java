/*
 * Handles taps in the search result popup by opening the next screen and then finishing the search
 * activity. A section tap opens the per-module result list with the module id, its name and the
 * keyword. An article tap opens the article detail screen. The keys used for a section tap match
 * the intent extras WikiSearchResultActivity reads.
 */
package com.wellebex.wiki.v1.activity;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.WikiActionContants;
import com.wellebex.wiki.v1.adapter.WikiSearchResultAdapter;

class SearchResultClickListener implements WikiSearchResultAdapter.OnWikiSearchResultClickListener {
    final SearchRequestListener searchListener;

    SearchResultClickListener(SearchRequestListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onSectionClick(long boardType, String modeName) {
        BaseJSONObject param = new BaseJSONObject();
        param.put("wikiModuleId", boardType);
        param.put("wikiModuleName", modeName);
        // lastKey is read at tap time, so it holds the keyword of the latest search that returned
        // results.
        param.put("wikiSearchKeyWord", searchListener.activity.lastKey);
        searchListener.activity.openNewActivity(WikiActionContants.ACTION_WIKI_SEARCH_RESULT_V1.val(), param);
        searchListener.activity.finish();
    }

    @Override
    public void onItemClick(long articleId, long boardType, String articleName) {
        BaseJSONObject param = new BaseJSONObject();
        param.put("wikiArticleId", articleId);
        param.put("wikiBoardId", boardType);
        param.put("wikiArticleName", articleName);
        searchListener.activity.openNewActivity(WikiActionContants.ACTION_WIKI_ARTICLE_DETAIL_V1.val(), param);
        searchListener.activity.finish();
    }
}
