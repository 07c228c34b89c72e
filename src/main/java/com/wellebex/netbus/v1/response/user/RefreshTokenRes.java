package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

public class RefreshTokenRes {
	
	private String accessToken;//用户令牌
	private String refreshToken;//刷新令牌
	private String usId;//用户唯一id
	static {
		// Class initialization passes these ids to fixHelper before any accessor or toString can
		// run.
		fixHelper.fixfunc(new int[]{2449, 2450, 2451, 2452, 2453, 2454, 2455, 2456});
	}


	public native String getAccessToken();
	public native void setAccessToken(String accessToken);
	public native String getRefreshToken();
	public native void setRefreshToken(String refreshToken);
	public native String getUsId();
	public native void setUsId(String usId);
	@Override
	public native String toString();

	
}
