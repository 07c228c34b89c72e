/*
 * Holds one news item's title, link URL and image URL as a mutable bean; every field starts null
 * and each setter stores its value without any check.
 */
package com.wellebex.message.v1.entity;

/**
 * 新闻类消息的内容
 */
public class NewsMsg {
	private String title;
	private String url;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
