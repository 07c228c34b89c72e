/*
 * Lombok data holder for the number of friends invited; count is boxed and may be null.
 */
package com.wellebex.netbus.v1.response.user;

import lombok.Data;

/**
 * 邀请好友人数
 */
@Data
public class InvitationNumRes {
	private Integer count;//已邀请人数
}
