/*
 * Holds one result category: its type, display name, items and a flag for more results.
 */
package com.wellebex.search.v1.entity;

import com.wellebex.netbus.v1.request.MainRequestManager;

import java.util.List;

/**
 * 全文检索一类(医生、科室、专科)的结果
 */
public class GlobalSearchResultEntity {
	/**
	 * The category kind this section holds.
	 */
	private MainRequestManager.GlobalSearchType sectType;
	/** 分类名称 */
	private String sectName;
	/**
	 * Element type is not fixed. The result adapter sets a name only for DocSearchRes,
	 * DeptSearchRes and OffSearchRes elements.
	 */
	private List<?> datas;
	/** 是否还有更多 */
	private boolean hasMore;

	public MainRequestManager.GlobalSearchType getSectType() {
		return sectType;
	}

	public void setSectType(MainRequestManager.GlobalSearchType sectType) {
		this.sectType = sectType;
	}

	public String getSectName() {
		return sectName;
	}

	public void setSectName(String sectName) {
		this.sectName = sectName;
	}

	public List<?> getDatas() {
		return datas;
	}

	public void setDatas(List<?> datas) {
		this.datas = datas;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
