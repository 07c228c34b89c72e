/*
 * Starts a route search from the device's first location fix to the hospital, choosing the route
 * type by which button was clicked.
 */
package com.wellebex.hosnavi.v1.activity;

import android.view.View;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;

/**
 * 公共点击事件
 * 
 */
class HosMapRouteClickListener extends OnClickEffectiveListener {

	final HosMapActivity activity;

	HosMapRouteClickListener(HosMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickEffective(View v) {
		// No fix yet means there is no start point, so the user gets a toast and no search is
		// sent.
		if (activity.myLatLng == null) {
			ToastUtil.showCustomToast(activity,
					R.string.wellebex_navi_error_no_user_location_toast);
		} else {/* 发送搜索请求 */
			PlanNode stNode = PlanNode.withLocation(activity.myLatLng);
			PlanNode enNode = PlanNode.withLocation(activity.hosLatLng);
			// Driving and walking need only the two nodes; transit also needs a non-blank hosCity,
			// and without one a bus click does nothing.
			if (v.getId() == R.id.hMapCarBtn) {// 驾车搜索路线
				activity.mSearch.drivingSearch(new DrivingRoutePlanOption()
						.from(stNode).to(enNode));
			} else if (v.getId() == R.id.hMapBusBtn
					&& !Handler_String.isBlank(activity.hosCity)) {
				activity.mSearch.transitSearch(new TransitRoutePlanOption()
						.from(stNode).city(activity.hosCity).to(enNode));
			} else if (v.getId() == R.id.hMapWalkBtn) {
				activity.mSearch.walkingSearch(new WalkingRoutePlanOption()
						.from(stNode).to(enNode));
			}
		}
	}
}
