/*
 * Lombok data holder for one customer-service phone entry.
 */
package com.wellebex.netbus.v1.response.menu;

import lombok.Data;

/**
 * 客服电话：名称与号码
 */
@Data
public class CallPhoneMsgRes {
	private String name;
	private String phone;
}
