/*
 * Lombok data holder for one registration order row; it lacks the detail-only fields such as
 * pickup password and areas.
 */
package com.wellebex.netbus.v1.response.register;

import lombok.Data;

/**
 * 挂号订单; regType 0 预约 1 当日, regStatus 见 RegisterRequestManager.RegStatusV2Enum
 */
@Data
public class RegisterListRes {
	private long regId;
	private String accessRegId;
	/**
	 * A boxed Integer, so null must be handled before comparing it with the enum values.
	 */
	private Integer regStatus;
	private String regText;
	/**
	 * Also boxed and may be null.
	 */
	private Integer regType;
	private Double cost;
	private long deptId;
	private String deptName;
	private long sectId;
	private String sectName;
	private long docId;
	private String docName;
	private String titleShown;
	private long hosDistId;
	private long patId;
	private String patName;
	private String idCardNo;
	/** 就诊日期 */
	private String schDate;
	private String createTime;
	/** 可支付起始时间 yyyy-MM-dd HH:mm:ss */
	private String payAbleStartTime;
	/** 剩余支付秒数 */
	private Long payCountDown;
	/** 1: 需在时限内支付 */
	private Integer expiredStatus;
}
