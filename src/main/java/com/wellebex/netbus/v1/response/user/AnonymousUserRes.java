/*
 * Lombok data holder for the anonymous session's token, user id and device code.
 */
package com.wellebex.netbus.v1.response.user;

import lombok.Data;

/**
 * 匿名登录返回的会话信息
 */
@Data
public class AnonymousUserRes {
	private String accessToken;//匿名用户令牌
	private String usId;//匿名用户id
	private String unicode;//设备唯一码
}
