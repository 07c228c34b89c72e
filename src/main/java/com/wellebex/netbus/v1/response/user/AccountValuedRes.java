package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

import java.util.List;

/**
 * 账号激活状态
 */
public class AccountValuedRes {

	private String accountValue;//账号状态
	private List<SecurityQuestionRes> secuQsList;//密保问题列表

	static {
		// Runs once at class initialization, so fixHelper gets these ids before any
		// accessor below can be called.
		fixHelper.fixfunc(new int[]{5671, 5672, 5673, 5674, 5675});
	}

	public String getAccountValue() {
		return accountValue;
	}

	public void setAccountValue(String accountValue) {
		this.accountValue = accountValue;
	}

	public List<SecurityQuestionRes> getSecuQsList() {
		return secuQsList;
	}

	public void setSecuQsList(List<SecurityQuestionRes> secuQsList) {
		this.secuQsList = secuQsList;
	}


}
