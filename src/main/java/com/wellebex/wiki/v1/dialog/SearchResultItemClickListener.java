/*
 * Forwards a tap on a search-result row to the popup's listener, passing the tapped digest's
 * getKnlId, getBoardType and getTitle values. Header taps do nothing here. Nothing is forwarded
 * unless the popup has an adapter, a listener, and a non-null item at that section and position.
 */
package com.wellebex.wiki.v1.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;
import com.wellebex.ui.pinnedheaderlistview.PinnedHeaderListView;

class SearchResultItemClickListener extends PinnedHeaderListView.OnItemClickListener {
	
	final WikiSearchResultPopupWindow popupWindow;
	
	SearchResultItemClickListener(WikiSearchResultPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
		if((popupWindow.mAdapter != null) && (popupWindow.mAdapter.getItem(section, position) != null) && (popupWindow.mListener != null)) {
			WikiArticleDigestRes wikiArticleDigestRes = popupWindow.mAdapter.getItem(section, position);
			popupWindow.mListener.onItemClick(wikiArticleDigestRes.getKnlId(), wikiArticleDigestRes.getBoardType(), wikiArticleDigestRes.getTitle());
		}
	}

	@Override
	public void onSectionClick(AdapterView<?> parent, View view, int section,
			long id) {
		
	}
	
}
