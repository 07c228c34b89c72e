/*
 * Lombok data holder for one recommended outpatient department, with its campus id and name.
 */
package com.wellebex.netbus.v1.response.iguide;

import lombok.Data;

/**
 * 导诊 推荐的科室(挂号的门诊)
 */
@Data
public class IguideDeptRes {
	private long deptId;
	private String deptName;
	private long hosDistId;
	/** 院区名 */
	private String distName;
}
