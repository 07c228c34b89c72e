package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.protocol.response.RecordListPacket;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;
import com.netease.nimlib.service.task.RequestTask;
import com.netease.nimlib.service.task.TaskHandler;

/**
 * Finishes a request whose reply should be a RecordListPacket: on success its records become
 * messages through the owning ChatServiceImpl and are passed to the caller's Invocation with code
 * 200.
 */
final class DownloadCallbackTask extends RequestTask {

	ChatServiceImpl owner;

	Invocation callback;

	DownloadCallbackTask(
		ChatServiceImpl owner,
		Request request,
		TaskHandler handler,
		Invocation callback) {
		// The handler goes to RequestTask unchanged, and this class does not read it afterwards.
		super(request, handler);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void a(Response packet) {
		if (packet.isSuccess() && packet instanceof RecordListPacket) {
			callback.resolve(200, owner.toMessages(((RecordListPacket) packet).records));
		} else {
			// A reply that reports success but is not a RecordListPacket resolves with 1000
			// instead of 200, while a failed reply passes the server's code through, so 408 stays
			// 408.
			callback.resolve(packet.isSuccess() ? 1000 : packet.code, null);
		}
	}

	static {
		fixHelper.fixfunc(new int[]{888, 889});
	}
}
