/*
 * Handles a tap on a search-result section's "more" label. At click time it reads the adapter's
 * current listener and the section at the saved position, and passes that section's meta id and
 * name to onSectionClick.
 */
package com.wellebex.wiki.v1.adapter;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;

class SectionMoreClickListener extends OnClickEffectiveListener {
	
	WikiSearchResultAdapter adapter;
	
	private int pos;
	
	static {
		fixHelper.fixfunc(new int[]{248, 249});
	}
	
	SectionMoreClickListener(WikiSearchResultAdapter adapter, int pos) {
		this.adapter = adapter;
		this.pos = pos;
	}

	@Override
	public void onClickEffective(View v) {
		// The listener is read at click time, so one set after the header was bound still gets the
		// tap. Nothing happens while it is null.
		WikiSearchResultAdapter.OnWikiSearchResultClickListener listener = WikiSearchResultAdapter.clickListenerOf(adapter);
		if (listener != null) {
			WikiSearchPageArticleRes result = (WikiSearchPageArticleRes) WikiSearchResultAdapter.searchResultListOf(adapter).get(pos);
			listener.onSectionClick(result.getMetaId(), result.getName());
		}
	}
}
