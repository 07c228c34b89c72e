package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;
import com.netease.nimlib.service.task.RequestTask;

/**
 * Travels with a login request and holds the account id, the token and the caller's Invocation, so
 * that when the reply arrives LoginTaskOwner.onLoginResult gets the reply code together with the
 * credentials that were sent.
 */
final class LoginCallbackTask extends RequestTask {

	String accountId;

	String token;

	Invocation callback;

	LoginTaskOwner owner;

	LoginCallbackTask(
		LoginTaskOwner owner,
		Request request,
		String accountId,
		String token,
		Invocation callback) {
		super(request);
		this.owner = owner;
		this.accountId = accountId;
		this.token = token;
		this.callback = callback;
	}

	@Override
	public final void a(Response packet) {
		// Only the reply code is passed on; the reply body is not read here.
		owner.onLoginResult(packet.code, accountId, token, callback);
	}

	static {
		fixHelper.fixfunc(new int[]{1150, 1151});
	}
}
