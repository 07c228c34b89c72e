/*
 * Lombok data holder for the security-question switch; status is boxed and may be null.
 */
package com.wellebex.netbus.v1.response.user;

import lombok.Data;

/**
 * 密保问题开关状态
 */
@Data
public class SecretQuestionSwitchRes {
	private Integer status;//1 开启  0 关闭
}
