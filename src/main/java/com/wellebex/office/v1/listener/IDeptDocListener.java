package com.wellebex.office.v1.listener;

import com.wellebex.netbus.v1.response.hos.HosGeneralSchListRes;

/**
 * 门诊排班列表中选中一项(专家或普通号)
 */
public interface IDeptDocListener {
	/**
	 * @param appointDate 当前筛选的日期, 全部时为 null
	 * @param clinicId 当前门诊
	 */
	void onSelectDeptDocInfo(HosGeneralSchListRes genernalSchInfo, String appointDate, long clinicId);
}
