/*
 * Wraps one Boolean flag telling whether the secret question is set; it is null, neither true nor
 * false, until set.
 */
package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

/**
 * 问题是否设置
 */
public class SecretQuestionSettedRes {

	/**
	 * true：已设置    false：未设置
	 */
	private Boolean flag;
	static {
		fixHelper.fixfunc(new int[]{265, 266, 267});
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}
	
}
