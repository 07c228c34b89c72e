/*
 * Inflates one row view per holder, keeps its title and summary TextViews, and refills them on
 * every bind from a WikiArticleDigestRes.
 */
package com.wellebex.wiki.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;

/**
 * wiki文章列表的一行: 标题与摘要
 */
public class WikiResultListViewHolder extends ViewHolderBase<WikiArticleDigestRes> {

	private TextView wikiArticleItemTitle;

	private TextView wikiArticleItemSummary;

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.wellebex_item_wiki_article_v1, null);
		wikiArticleItemTitle = findViewById(view, R.id.wikiArticleItemTitle);
		wikiArticleItemSummary = findViewById(view, R.id.wikiArticleItemSummary);
		return view;
	}

	@Override
	public void showData(int position, WikiArticleDigestRes itemData, View convertView) {
		wikiArticleItemTitle.setText(itemData.getTitle());
		wikiArticleItemSummary.setText(itemData.getSummary());
		// Visibility is set on every bind in both directions, so a reused row hidden for a null
		// summary shows again for the next item; only null hides it, and an empty summary stays
		// visible.
		wikiArticleItemSummary.setVisibility(itemData.getSummary() == null ? View.GONE : View.VISIBLE);
	}
}
