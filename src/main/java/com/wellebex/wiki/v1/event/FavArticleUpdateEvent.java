/*
 * Holds one int type, given to the constructor and never changed afterwards since no setter
 * exists.
 */
package com.wellebex.wiki.v1.event;

/**
 * 收藏的文章有变化: 1 收藏了一篇, 2 取消收藏了一篇
 */
public class FavArticleUpdateEvent {

	private int type;

	public FavArticleUpdateEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
