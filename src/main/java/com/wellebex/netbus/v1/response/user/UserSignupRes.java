package com.wellebex.netbus.v1.response.user;

import lombok.Data;

/**
 * 注册结果(服务端直接登录时带会话信息)
 */
@Data
public class UserSignupRes {
	private String accessToken;//用户令牌
	private String refreshToken;//刷新令牌
	private String usId;//用户唯一id
	private String phoneNo;//手机号
}
