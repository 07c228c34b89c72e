/*
 * Database row storing one search term.
 */
package com.wellebex.search.v1.entity.db;

import com.wellebex.core.db.annotation.Id;

/**
 * 全局搜索历史(数据库表)，localId 越大越新
 */
public class GlobalHistorySearchListEntity {
	@Id
	private int localId;

	private String searchItem;

	public GlobalHistorySearchListEntity() {
	}

	public GlobalHistorySearchListEntity(String searchItem) {
		this.searchItem = searchItem;
	}

	public String getSearchItem() {
		return searchItem;
	}
}
