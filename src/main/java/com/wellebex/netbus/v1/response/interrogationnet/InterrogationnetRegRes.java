/*
 * Lombok data holder for one consultation order. It carries two parallel field groups: docId,
 * patId and consStatus for the chat view, and doctorId, patientId and consultationStatus for the
 * order list.
 */
package com.wellebex.netbus.v1.response.interrogationnet;

import java.util.List;

import lombok.Data;

/**
 * 问诊单. 聊天界面与问诊单列表各用一套字段名, 服务端两套都填
 */
@Data
public class InterrogationnetRegRes {
	/**
	 * The id shared by both field groups.
	 */
	private long consId;//问诊单id
	private String createTime;
	private String expectTime;
	private String expireTime;//支付/问诊过期时间
	private String endTime;
	/**
	 * A double in this group, whereas consultationFee below is a String.
	 */
	private double cost;//应付费用
	private String patWords;//病情描述
	private List<String> imagePaths;//病情图片
	// 聊天界面
	private long docId;
	private long patId;
	private String docName;
	private String patName;
	private String titleShown;
	private String headPhoto;
	private String mediLevelName;
	private String hosName;
	private String consStatus;
	/**
	 * An int, unlike consStatus and consultationStatus, which are Strings.
	 */
	private int payStatus;//0未支付 1已支付
	// 问诊单列表
	private long doctorId;
	private long patientId;
	private String doctorName;
	private String patientName;
	private String doctorTitle;
	private String hosDepaName;
	private String picAddr;
	private String consultationStatus;//-1关闭 0待支付 1已支付 4提示
	private String consultationFee;
	private String consultationServiceDate;
	private String serviceName;
	private long bsnInstId;
	private String recipePicAddr;
	private String recipePath;
}
