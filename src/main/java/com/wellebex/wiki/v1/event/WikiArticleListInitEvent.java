/*
 * Carries a page position and, from the three-argument constructor, a batch of article digests
 * with their total; the one-argument constructor leaves the list null and the total 0. No field
 * changes after construction.
 */
package com.wellebex.wiki.v1.event;

import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;

import java.util.List;

/**
 * 通知文章列表的第position页加载数据; 带有文章时直接作为该页的第一页数据
 */
public class WikiArticleListInitEvent {

	private int position;

	private List<WikiArticleDigestRes> wikiArticleDigestList;

	private int total;

	public WikiArticleListInitEvent(int position) {
		this.position = position;
	}

	public WikiArticleListInitEvent(int position, List<WikiArticleDigestRes> wikiArticleDigestList, int total) {
		this.position = position;
		this.wikiArticleDigestList = wikiArticleDigestList;
		this.total = total;
	}

	public int getPosition() {
		return position;
	}

	public List<WikiArticleDigestRes> getWikiArticleDigestList() {
		return wikiArticleDigestList;
	}

	public int getTotal() {
		return total;
	}
}
