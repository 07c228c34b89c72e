package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.upload.UploadListener;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

/**
 * Typed as UploadListener<Invocation>, unlike KickClientCallback, which uses the raw type.
 */
final class NosTransferListener implements UploadListener<Invocation> {

	NosTransferInfo info;

	Invocation callback;

	NosServiceImpl owner;

	NosTransferListener(
		NosServiceImpl owner,
		NosTransferInfo info,
		Invocation callback) {
		this.owner = owner;
		this.info = info;
		this.callback = callback;
	}

	@Override
	public final native void a();

	@Override
	public final native void a(int code);

	@Override
	public final native void a(long progress, long currentTime);

	@Override
	public final native void a(String url);

	/**
	 * Private, so only this listener's own methods can reach it.
	 */
	private native void b(int code);

	static {
		fixHelper.fixfunc(new int[]{254, 255, 256, 257, 258, 259});
	}
}
