/*
 * Follow state and follower count for one doctor id.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 关注结果: 是否已关注及关注数
 */
@Data
public class HosDocFollowRes {
	private long docId;
	private boolean focused;
	private int focusQuantity;
}
