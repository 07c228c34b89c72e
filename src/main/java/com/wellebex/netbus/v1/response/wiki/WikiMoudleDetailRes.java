/*
 * Lombok @Data generates accessors for the module's id, name and article total.
 */
package com.wellebex.netbus.v1.response.wiki;

import lombok.Data;

/**
 * 知识库 版块下的模块
 */
@Data
public class WikiMoudleDetailRes {
	/** 模块id */
	private long metaId;
	private String name;
	/** 模块下的文章数 */
	private int total;
}
