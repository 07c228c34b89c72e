/*
 * One schedule entry. docId, sectId and deptId are boxed and may be null, while schCount is a
 * primitive int that defaults to zero.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 科室排班: docId 为空时是普通号(门诊), 否则是专家
 */
@Data
public class HosGeneralSchListRes {
	private Long docId;
	private String docName;
	/** 门诊名称 */
	private String name;
	private String headPhoto;
	private String titleShown;
	private Long sectId;
	private String sectName;
	private String docSectName;
	private Long deptId;
	private String goodAt;
	/** 剩余号源数 */
	private int schCount;
}
