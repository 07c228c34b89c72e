/*
 * One page of consultation orders: list holds the current page and total the overall count.
 */
package com.wellebex.netbus.v1.response.interrogationnet;

import java.util.List;

import lombok.Data;

/**
 * 问诊单(分页)
 */
@Data
public class InterrogationnetRegListRes {
	private List<InterrogationnetRegRes> list;
	private int total;
}
