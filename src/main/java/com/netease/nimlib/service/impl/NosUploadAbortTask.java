package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.AbortableTask;
import com.netease.nimlib.download.DownloadEntry;
import com.netease.nimlib.download.DownloadManager;

/**
 * Abort hook for NosServiceImpl.download: it removes the entry from DownloadManager and then calls
 * the entry options' d(), which for NosTransferTask resolves the Invocation with 400.
 */
final class NosUploadAbortTask extends AbortableTask<DownloadEntry> {

	NosServiceImpl owner;

	NosUploadAbortTask(NosServiceImpl owner, DownloadEntry param) {
		super(param);
		this.owner = owner;
	}

	@Override
	public final boolean abort() {
		DownloadManager.getInstance().removeEntry(param);
		// d() runs after the removal so that the caller's future is resolved even though the entry
		// will no longer call back.
		param.options.d();
		return true;
	}

	static {
		fixHelper.fixfunc(new int[]{283, 284});
	}
}
