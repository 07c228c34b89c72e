/*
 * One page of consultation doctors: list holds the current page and total the overall count.
 */
package com.wellebex.netbus.v1.response.interrogationnet;

import java.util.List;

import lombok.Data;

/**
 * 在线问诊医生(分页)
 */
@Data
public class InterrogationnetDocPageListRes {
	private List<InterrogationnetDocListRes> list;
	private int total;
}
