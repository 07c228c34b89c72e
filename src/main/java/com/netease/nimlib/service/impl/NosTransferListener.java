package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.upload.UploadListener;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

/**
 * Upload listener for NosServiceImpl.upload that keeps NosTransferInfo current and resolves the
 * Invocation once: with 200 and the URL on success, or with the code and null on error or cancel.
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
	public final void onCancel() {
		// A cancel resolves as code 400, through the same helper as an error.
		b(400);
	}

	@Override
	public final void onError(int code) {
		b(code);
	}

	@Override
	public final void onProgress(long progress, long currentTime) {
		info.transferred = progress;
	}

	@Override
	public final void onSuccess(String url) {
		info.url = url;
		// info.size was set from File.length() in upload, so copying it into transferred marks the
		// file as fully sent.
		info.transferred = info.size;
		callback.resolve(200, url);
	}

	private void b(int code) {
		callback.resolve(code, null);
	}

	static {
		fixHelper.fixfunc(new int[]{254, 255, 256, 257, 258, 259});
	}
}
