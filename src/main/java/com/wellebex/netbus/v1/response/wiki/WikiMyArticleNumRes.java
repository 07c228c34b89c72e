/*
 * Wraps a single total field, with accessors generated by Lombok @Data.
 */
package com.wellebex.netbus.v1.response.wiki;

import lombok.Data;

/**
 * 知识库 用户收藏的文章数
 */
@Data
public class WikiMyArticleNumRes {
	private int total;
}
