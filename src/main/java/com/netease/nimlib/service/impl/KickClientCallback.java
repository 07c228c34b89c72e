package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.upload.UploadListener;

/**
 * Implements the raw UploadListener type, without a type argument.
 */
final class KickClientCallback implements UploadListener {

	Invocation callback;

	long size;

	int index;

	ChatServiceImpl owner;

	KickClientCallback(ChatServiceImpl owner, long size, int clientType, Invocation callback) {
		this.owner = owner;
		this.size = size;
		// The clientType argument is stored in index; there is no field named clientType.
		this.index = clientType;
		this.callback = callback;
	}

	@Override
	public final native void a();

	@Override
	public final native void a(int type);

	@Override
	public final native void a(long progress, long currentTime);

	@Override
	public final native void a(String url);

	static {
		fixHelper.fixfunc(new int[]{837, 838, 839, 840, 841});
	}
}
