/*
 * Callback receiving the hospital area picked from a list.
 */
package com.wellebex.district.v1.listener;

import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

/**
 * 院区列表中选中一个院区
 */
public interface IDistrictSelectListener {
	void onSelectDistriceInfo(HosAreaListRes hosAreaInfo);
}
