/*
 * One page of followed doctors plus a total, with Lombok accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import java.util.List;

import lombok.Data;

/**
 * 我关注的医生的一页
 */
@Data
public class HosMyDocListPageRes {
	private List<HosMyDocListRes> list;
	private int total;
}
