/*
 * Lets the host receive a clinic chosen in the department list. DeptChildItemClickListener calls
 * it only for non-null rows.
 */
package com.wellebex.office.v1.listener;

import com.wellebex.netbus.v1.response.hos.HosClinicListRes;

/**
 * 挂号科室列表中选中一个门诊
 */
public interface IDeptListListener {
	void onSelectDeptInfo(HosClinicListRes deptData);
}
