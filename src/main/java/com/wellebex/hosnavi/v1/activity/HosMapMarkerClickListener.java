/*
 * Shows a marker's title, which for the hospital pin is locName, as a toast on HosMapActivity.
 */
package com.wellebex.hosnavi.v1.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.wellebex.base.util.ToastUtil;

/**
 * 标注点击
 * 
 */
class HosMapMarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final HosMapActivity activity;

	HosMapMarkerClickListener(HosMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		ToastUtil.showCustomToast(activity, marker.getTitle());
		return false;
	}
}
