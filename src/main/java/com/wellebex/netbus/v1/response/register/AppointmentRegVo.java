package com.wellebex.netbus.v1.response.register;

/**
 * 挂号类型(界面间传递的 appointmentDayType)
 */
public class AppointmentRegVo {
	/** 预约挂号 */
	public static final int REG_TYPE_APPOINT = 1;
}
