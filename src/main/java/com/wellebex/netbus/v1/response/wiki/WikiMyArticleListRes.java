package com.wellebex.netbus.v1.response.wiki;

import lombok.Data;

/**
 * 知识库 用户收藏的一篇文章
 */
@Data
public class WikiMyArticleListRes {
	private long knlId;
	private String title;
	private long boardType;
	/** 收藏时间 yyyy-MM-dd HH:mm:ss */
	private String favTime;
}
