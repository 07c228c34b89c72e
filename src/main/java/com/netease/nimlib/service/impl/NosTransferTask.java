package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.download.DownloadOptions;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

/**
 * Receives the download callbacks for NosServiceImpl.download and keeps NosTransferInfo current:
 * b(long) stores the total size and a(long) the bytes so far. It resolves the Invocation with 200
 * from b(), 500 from c() and 400 from d().
 */
final class NosTransferTask implements DownloadOptions {

	NosTransferInfo info;

	Invocation callback;

	private long lastProgress;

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
	public final void a() {
		// Sets the last seen position back to 0 before any progress arrives.
		lastProgress = 0;
	}

	@Override
	public final void a(long pos) {
		lastProgress = pos;
		// transferred mirrors the latest position, so a reader of info sees the running byte
		// count.
		info.transferred = pos;
	}

	@Override
	public final void b() {
		info.transferred = info.size;
		callback.resolve(200, null);
	}

	@Override
	public final void b(long code) {
		// The value stored here is the total size, which b() later copies into transferred when
		// the download completes.
		info.size = code;
	}

	@Override
	public final void c() {
		// Failed after every retry; the file is left as far as it got.
		callback.resolve(500, null);
	}

	@Override
	public final void d() {
		// NosUploadAbortTask calls this after it removes the entry, so an aborted download
		// resolves with 400.
		callback.resolve(400, null);
	}

	static {
		fixHelper.fixfunc(new int[]{377, 378, 379, 380, 381, 382, 383});
	}
}
