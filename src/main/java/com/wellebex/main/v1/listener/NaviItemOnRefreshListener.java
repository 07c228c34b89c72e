package com.wellebex.main.v1.listener;

/**
 * 首页下拉刷新在父碎片与导航碎片之间的回调
 */
public interface NaviItemOnRefreshListener {

	/** 开始刷新 */
	void onRefreshStart();

	/** 刷新完成 */
	void onRefreshEnd();
}
