/*
 * Holds a single url string with a getter and setter; fixHelper receives three ids at class
 * initialization.
 */
package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

/**
 * 注册协议url
 */
public class RegisterProRes {

	private String url;
	static {
		fixHelper.fixfunc(new int[]{5760, 5761, 5762});
	}


	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
