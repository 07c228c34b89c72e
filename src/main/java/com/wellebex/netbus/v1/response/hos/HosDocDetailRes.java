/*
 * Doctor detail fields with Lombok accessors. hasDis is public while every other field is private.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 医生详情; focused 为当前用户是否已关注, hasDis 为是否开通问诊
 */
@Data
public class HosDocDetailRes {
	private long docId;
	private String name;
	private String photo;
	private String headPhoto;
	private String titleShown;
	private long sectId;
	private String sectName;
	private String clinicName;
	private String goodAt;
	private int focusQuantity;
	private int regQuantity;
	private int replyQuantity;
	private String olDocFlag;
	private boolean focused;
	/**
	 * Because it is public, hasDis can be read directly as well as through the getter Lombok
	 * generates.
	 */
	public boolean hasDis;
}
