/*
 * Abort hook for a login started in AuthServiceImpl.login; it ignores its LoginInfo and returns
 * whatever LoginTaskOwner.abortLogin reports.
 */
package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.AbortableTask;
import com.netease.nimlib.sdk.auth.LoginInfo;

final class LoginAbortTask extends AbortableTask<LoginInfo> {

	AuthServiceImpl owner;

	LoginAbortTask(AuthServiceImpl owner, LoginInfo param) {
		super(param);
		this.owner = owner;
	}

	@Override
	public final boolean abort() {
		return LoginTaskOwner.getInstance().abortLogin();
	}

	static {
		fixHelper.fixfunc(new int[]{686, 687});
	}
}
