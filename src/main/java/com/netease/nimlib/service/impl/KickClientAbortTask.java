/*
 * Abort hook that removes its DownloadEntry from DownloadManager; the owner is stored but abort
 * does not read it.
 */
package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.AbortableTask;
import com.netease.nimlib.download.DownloadEntry;
import com.netease.nimlib.download.DownloadManager;

final class KickClientAbortTask extends AbortableTask<DownloadEntry> {

	ChatServiceImpl owner;

	KickClientAbortTask(ChatServiceImpl owner, DownloadEntry param) {
		super(param);
		this.owner = owner;
	}

	@Override
	public final boolean abort() {
		DownloadManager.getInstance().removeEntry(param);
		// Returns true every time, whether or not the entry was still queued.
		return true;
	}

	static {
		fixHelper.fixfunc(new int[]{824, 825});
	}
}
