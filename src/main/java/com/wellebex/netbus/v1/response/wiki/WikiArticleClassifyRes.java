package com.wellebex.netbus.v1.response.wiki;

import lombok.Data;

/**
 * 知识库 文章分类(文章列表页的Tab)
 */
@Data
public class WikiArticleClassifyRes {
	/** 分类id, 0为不分类 */
	private long metaId;
	private String name;
}
