/*
 * Lets the host receive an office chosen in the office list. OfficeChildItemClickListener calls it
 * only for non-null rows.
 */
package com.wellebex.office.v1.listener;

import com.wellebex.netbus.v1.response.hos.HosOffListRes;

/**
 * 科室列表中选中一个科室
 */
public interface IOfficeListListener {
	void onSelectOfficeInfo(HosOffListRes officeItem);
}
