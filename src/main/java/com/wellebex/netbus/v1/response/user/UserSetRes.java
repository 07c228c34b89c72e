package com.wellebex.netbus.v1.response.user;

import lombok.Data;

/**
 * 用户设置项（推送开关）
 */
@Data
public class UserSetRes {
	private Long id;//设置项id
	private int currentStat;//当前状态，0 为开启
}
