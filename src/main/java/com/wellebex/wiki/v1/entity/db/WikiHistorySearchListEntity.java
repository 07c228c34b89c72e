/*
 * Holds one past wiki search term as a stored row, with localId marked as its @Id. The empty
 * constructor allows an instance to be created first and filled through the setters.
 */
package com.wellebex.wiki.v1.entity.db;

import com.ali.fixHelper;
import com.wellebex.core.db.annotation.Id;

/**
 * <p>
 * 描述: wiki历史搜索结果存储实体
 * </p>
 * 
 */
public class WikiHistorySearchListEntity {
	
	@Id
	private int localId;
	
	private String searchItem;

	static {
		fixHelper.fixfunc(new int[]{5526, 5527, 5528, 5529, 5530, 5531});
	}

	public WikiHistorySearchListEntity() {
	}
	
	public WikiHistorySearchListEntity(String searchItem) {
		this.searchItem = searchItem;
	}

	public int getLocalId() {
		return localId;
	}
	
	public void setLocalId(int localId) {
		this.localId = localId;
	}
	
	public String getSearchItem() {
		return searchItem;
	}
	
	public void setSearchItem(String searchItem) {
		this.searchItem = searchItem;
	}

	
	

}
