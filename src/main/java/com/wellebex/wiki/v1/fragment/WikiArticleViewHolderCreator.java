/*
 * Gives the article list adapter a new WikiResultListViewHolder for each row it asks for. The
 * position argument plays no part, and every row gets the same holder type.
 */
package com.wellebex.wiki.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;
import com.wellebex.wiki.v1.viewholder.WikiResultListViewHolder;

class WikiArticleViewHolderCreator implements ViewHolderCreator<WikiArticleDigestRes> {

	WikiArticleListFragment fragment;
	
	static {
		fixHelper.fixfunc(new int[]{4148, 4149});
	}
	
	WikiArticleViewHolderCreator(WikiArticleListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public ViewHolderBase<WikiArticleDigestRes> createViewHolder(int position) {
		return new WikiResultListViewHolder();
	}
	
}
