/*
 * Implemented by HosBuildActivity, which shows the clicked area's name as a toast.
 */
package com.wellebex.hosnavi.v1.view;

/**
 * 导航图上的区域被点击
 */
public interface IHosGraphCliclListener {
	void onHosGraphClicked(long graphPartId, String graphName);
}
