package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

public class AuthServiceImpl extends AbstractService implements AuthService {

	static {
		// Runs once when the class is initialized, before any of the native methods below can be
		// called on an instance.
		fixHelper.fixfunc(new int[]{1259, 1260, 1261, 1262, 1263, 1264});
	}

	@Override
	public native boolean openLocalCache(String account);

	@Override
	public native AbortableFuture login(LoginInfo info);

	@Override
	public native void logout();

	@Override
	public native InvocationFuture<Void> kickOtherClient(OnlineClient client);

	@Override
	public native int getKickedClientType();
}
