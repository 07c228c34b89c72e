/*
 * Lombok @Data gives accessors for one search term and its count.
 */
package com.wellebex.netbus.v1.response.wiki;

import lombok.Data;

/**
 * 知识库 热门搜索词
 */
@Data
public class WikiHotSearchRes {
	private String name;
	/** 被搜索的次数 */
	private int count;
}
