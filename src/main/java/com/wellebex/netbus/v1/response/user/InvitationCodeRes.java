package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

/**
 * 邀请码
 */
public class InvitationCodeRes {

	private String invitedCode;
	static {
		// Runs at class initialization, before any accessor can be called.
		fixHelper.fixfunc(new int[]{5540, 5541, 5542});
	}


	public String getInvitedCode() {
		return invitedCode;
	}
	public void setInvitedCode(String invitedCode) {
		this.invitedCode = invitedCode;
	}
}
