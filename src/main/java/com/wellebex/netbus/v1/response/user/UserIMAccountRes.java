/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for both fields.
 */
package com.wellebex.netbus.v1.response.user;

import lombok.Data;

/**
 * 用户的即时通讯账号
 */
@Data
public class UserIMAccountRes {
	private String accid;//IM账号
	private String token;//IM令牌
}
