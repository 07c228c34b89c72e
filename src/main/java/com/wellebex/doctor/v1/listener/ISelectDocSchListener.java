package com.wellebex.doctor.v1.listener;

import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;

/**
 * 排班列表中点了"预约"
 */
public interface ISelectDocSchListener {
	/**
	 * @param dateInfo 排班日期 yyyy-MM-dd
	 */
	void onSelectDocSch(ScheduleListRes schedule, String dateInfo);
}
