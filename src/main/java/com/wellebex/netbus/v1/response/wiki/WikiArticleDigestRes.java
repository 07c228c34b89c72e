package com.wellebex.netbus.v1.response.wiki;

import lombok.Data;

/**
 * 知识库 文章摘要(列表的一行)
 */
@Data
public class WikiArticleDigestRes {
	/** 文章id */
	private long knlId;
	private String title;
	/** 文章所属的版块id */
	private long boardType;
	/** 摘要 */
	private String summary;
}
