/*
 * Carries one Boolean flag saying whether an entered phone number is registered; it stays null
 * until setFlag is called.
 */
package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

/**
 * 输入的手机号是否注册
 */
public class RegedInfoRes {

	/**
	 * true：已注册    false：未注册
	 */
	private Boolean flag;
	static {
		fixHelper.fixfunc(new int[]{4199, 4200, 4201});
	}


	public Boolean getFlag() {
		return flag;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
	}
	
}
