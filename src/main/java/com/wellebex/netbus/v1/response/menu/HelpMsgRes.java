package com.wellebex.netbus.v1.response.menu;

import lombok.Data;

/**
 * 帮助; cateValue 为帮助网页地址
 */
@Data
public class HelpMsgRes {
	private String cateValue;
}
