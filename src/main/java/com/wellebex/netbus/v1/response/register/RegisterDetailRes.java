/*
 * Lombok data holder for one registration order's full detail. It covers the same core fields as
 * the list item, plus contact details, time window, waiting and visit areas and the ticket-pickup
 * data. The boxed Integer, Double and Long fields may be null, while the primitive ids read as 0
 * when absent.
 */
package com.wellebex.netbus.v1.response.register;

import lombok.Data;

/**
 * 挂号订单详情
 */
@Data
public class RegisterDetailRes {
	private long regId;
	private String accessRegId;
	/**
	 * Uses the same status codes as the list item.
	 */
	private Integer regStatus;
	private String regText;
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
	private String hosDistName;
	private long patId;
	private String patName;
	private String idCardNo;
	private String phoneNo;
	private long pcId;
	private String patCardNo;
	private String patCardName;
	private String schDate;
	private String expectStime;
	private String expectEtime;
	private String takeIndex;
	private String waitArea;
	private String visitArea;
	private String createTime;
	/** 取号密码及其二维码类型 */
	private String takePsw;
	/**
	 * Goes with takePsw and says how its QR code is encoded.
	 */
	private String codeType;
	private String payAbleStartTime;
	/**
	 * Remaining payment seconds; null when no countdown applies.
	 */
	private Long payCountDown;
}
