/*
 * Lets the host receive a doctor tapped in OffDocListFragment, which sets up its list only when
 * the host implements this interface.
 */
package com.wellebex.office.v1.listener;

import com.wellebex.netbus.v1.response.hos.HosDoctorListPageDocRes;

/**
 * 科室医生列表中选中一个医生
 */
public interface IOfficeDocListener {
	void onSelectOfficeDocInfo(HosDoctorListPageDocRes doc);
}
