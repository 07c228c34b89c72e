package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;
import com.netease.nimlib.service.task.RequestTask;

/**
 * Handles a logout reply: AuthTaskOwner.onLogout runs first, and then the Invocation, if present,
 * resolves with the server's code and no value.
 */
final class LogoutCallbackTask extends RequestTask {

	AuthTaskOwner owner;

	Invocation callback;

	LogoutCallbackTask(
		AuthTaskOwner owner,
		Request request,
		Invocation callback) {
		super(request);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void a(Response packet) {
		owner.onLogout();
		// A null callback only means no caller is waiting; the owner has still been told of the
		// logout.
		if (callback != null) {
			callback.resolve(packet.code, null);
		}
	}

	static {
		fixHelper.fixfunc(new int[]{108, 109});
	}
}
