/*
 * On a tap, looks up the item behind the row and, only for a WikiArticleDigestRes, opens the
 * article-detail action through the fragment's parent activity with the article id, the fragment's
 * board id and the title. Fragment state is read through WikiArticleListFragment's static
 * accessors at tap time.
 */
package com.wellebex.wiki.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.WikiActionContants;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;

/**
 * Row tap handler built on OnItemClickEffectiveListener; it keeps the fragment so it can reach its
 * state.
 */
class WikiArticleItemClickListener extends OnItemClickEffectiveListener {

	WikiArticleListFragment fragment;
	
	static {
		fixHelper.fixfunc(new int[]{3170, 3171});
	}
	
	WikiArticleItemClickListener(WikiArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through the view's own adapter, so the raw position needs no
		// offset; header or footer rows yield other objects or null, which the instanceof check
		// drops.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof WikiArticleDigestRes) {
			WikiArticleDigestRes article = (WikiArticleDigestRes) item;
			BaseJSONObject param = new BaseJSONObject();
			param.put("wikiArticleId", article.getKnlId());
			param.put("wikiBoardId", WikiArticleListFragment.boardIdOf(fragment));
			param.put("wikiArticleName", article.getTitle());
			WikiArticleListFragment.parentActivityOf(fragment).openNewActivity(WikiActionContants.ACTION_WIKI_ARTICLE_DETAIL_V1.val(), param);
		}
	}
}
