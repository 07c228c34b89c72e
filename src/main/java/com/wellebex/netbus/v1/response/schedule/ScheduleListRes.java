package com.wellebex.netbus.v1.response.schedule;

/**
 * 排班(一天一个门诊); 调用方直接读字段
 */
public class ScheduleListRes {
	public long schId;
	/** 就诊日期 yyyyMMdd */
	public String scheDate;
	/** 门诊类型 1 普通 2 专家 3 特需 */
	public String cliType;
	/** 挂号费 */
	public double fee;
	public String deptName;
	/** 就诊地点 */
	public String clinicAddr;
	public String hosDistName;
	/** 剩余号源数 */
	public int remainNo;
}
