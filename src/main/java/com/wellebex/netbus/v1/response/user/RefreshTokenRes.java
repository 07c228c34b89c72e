/*
 * Holds the access token, refresh token and user id returned when a token is refreshed, each as a
 * plain nullable string with a getter and setter. toString prints all three values. The static
 * block passes eight ids to fixHelper when the class is first initialized.
 */
package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

public class RefreshTokenRes {
	
	private String accessToken;//用户令牌
	private String refreshToken;//刷新令牌
	private String usId;//用户唯一id
	static {
		fixHelper.fixfunc(new int[]{2449, 2450, 2451, 2452, 2453, 2454, 2455, 2456});
	}


	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public String getUsId() {
		return usId;
	}
	public void setUsId(String usId) {
		this.usId = usId;
	}
	@Override
	public String toString() {
		return "RefreshTokenRes [accessToken=" + accessToken + ", refreshToken=" + refreshToken + ", usId=" + usId + "]";
	}

	
}
