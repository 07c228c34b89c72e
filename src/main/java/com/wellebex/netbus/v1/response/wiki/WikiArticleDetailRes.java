package com.wellebex.netbus.v1.response.wiki;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 知识库 文章详情: 标题、来源信息与分段的正文(每段 {title, content}, content 为HTML)
 */
@Data
public class WikiArticleDetailRes {
	private long knlId;
	private long boardType;
	private String title;
	/** 文章信息: 来源、更新时间等, 按序显示 */
	private Map<String, String> columnInfo;
	/** 正文各段 */
	private List<Map<String, String>> contentList;
}
