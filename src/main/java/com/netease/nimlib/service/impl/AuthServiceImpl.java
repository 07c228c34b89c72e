package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.NimSdk;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.network.link.Session;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;
import com.netease.nimlib.service.task.RequestTask;

public class AuthServiceImpl extends AbstractService implements AuthService {

	static {
		// Runs once when the class is initialized, before any of the methods below can be called
		// on an instance.
		fixHelper.fixfunc(new int[]{1259, 1260, 1261, 1262, 1263, 1264});
	}

	/**
	 * Opens the account's local message database; false when it cannot be opened.
	 */
	@Override
	public boolean openLocalCache(String account) {
		NimSdk.setAccount(account);
		return DatabaseManager.getInstance().open(NimSdk.getContext(), account);
	}

	/**
	 * Connects and logs in off the main thread; the future gets the LoginInfo on code 200, else
	 * the server's code (302 wrong account or token) or 415 when no link could be made.
	 */
	@Override
	public AbortableFuture login(LoginInfo info) {
		Invocation invocation = new Invocation();
		invocation.abortTask = new LoginAbortTask(this, info);
		LoginTaskOwner.getInstance().login(info, invocation);
		return invocation;
	}

	@Override
	public void logout() {
		LoginTaskOwner.getInstance().logout();
	}

	/**
	 * Asks the server to log out the account's other clients of the given type.
	 */
	@Override
	public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
		final Invocation invocation = new Invocation();
		Request request = new Request(2, 8);
		request.body.putInt(1, client.getClientType());
		Session.getInstance().send(new RequestTask(request) {
			@Override
			public void a(Response packet) {
				invocation.resolve(packet.code, null);
			}
		});
		return invocation;
	}

	/**
	 * The client type whose login kicked this one out, 0 before any kick.
	 */
	@Override
	public int getKickedClientType() {
		return LoginTaskOwner.getInstance().kickedClientType;
	}
}
