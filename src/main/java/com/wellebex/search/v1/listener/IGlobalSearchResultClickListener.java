/*
 * Callbacks for search result clicks. There is one per result kind, plus a show-more callback that
 * passes the category type and the keywords used.
 */
package com.wellebex.search.v1.listener;

import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.netbus.v1.response.main.OffSearchRes;

/**
 * 全文检索结果的点击
 */
public interface IGlobalSearchResultClickListener {
	/** 查看某类的更多结果 */
	void onShowMore(MainRequestManager.GlobalSearchType type, String keyWords);

	/**
	 * Called with the doctor result that was tapped.
	 */
	void onSelectDoc(DocSearchRes docSearchRes);

	void onSelectDept(DeptSearchRes deptSearchRes);

	void onSelectOff(OffSearchRes offSearchRes);
}
