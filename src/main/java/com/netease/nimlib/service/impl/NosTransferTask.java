package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.download.DownloadOptions;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class NosTransferTask implements DownloadOptions {

	NosTransferInfo info;

	Invocation callback;

	/**
	 * Starts at 0 for each new task and is private to this class.
	 */
	private long lastProgress;

	/**
	 * Supplied at construction alongside info, and not derived from it here.
	 */
	String fileUrl;

	NosServiceImpl owner;

	NosTransferTask(
		NosServiceImpl owner,
		NosTransferInfo info,
		Invocation callback,
		String fileUrl) {
		this.owner = owner;
		this.info = info;
		this.callback = callback;
		this.fileUrl = fileUrl;
	}

	@Override
	public final native void a();

	@Override
	public final native void a(long pos);

	@Override
	public final native void b();

	@Override
	public final native void b(long code);

	@Override
	public final native void c();

	@Override
	public final native void d();

	static {
		fixHelper.fixfunc(new int[]{377, 378, 379, 380, 381, 382, 383});
	}
}
