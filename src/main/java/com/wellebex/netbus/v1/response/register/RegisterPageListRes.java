/*
 * Lombok data holder for one page of registration orders plus the overall count.
 */
package com.wellebex.netbus.v1.response.register;

import java.util.List;

import lombok.Data;

/**
 * 挂号订单列表的一页
 */
@Data
public class RegisterPageListRes {
	private List<RegisterListRes> list;
	private int total;
}
