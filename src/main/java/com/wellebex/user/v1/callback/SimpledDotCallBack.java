/*
 * Lets a host screen decide whether the user-center message dot is shown from the start.
 */
package com.wellebex.user.v1.callback;

/**
 * 宿主界面决定用户中心的消息红点是否一开始就显示
 */
public interface SimpledDotCallBack {
	boolean shouldInitDot();
}
