package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.AbortableTask;
import com.netease.nimlib.net.transfer.upload.task.UploadTask;
import com.netease.nimlib.upload.NosUploadManager;

/**
 * Abort hook for an upload from NosServiceImpl.upload: it runs the given action, which drops the
 * job from the pending queue, and then cancels the job's upload task if one exists.
 */
final class NosCancelTask extends AbortableTask<Runnable> {

	NosServiceImpl owner;

	Runnable task;

	NosCancelTask(NosServiceImpl owner, Runnable action, Runnable task) {
		super(action);
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final boolean abort() {
		param.run();
		// The task must be a NosUploadManager.UploadJob, or the cast throws ClassCastException; a
		// null uploadTask leaves nothing to cancel.
		UploadTask upload = ((NosUploadManager.UploadJob) task).uploadTask;
		if (upload != null) {
			upload.cancel();
		}
		return true;
	}

	static {
		fixHelper.fixfunc(new int[]{967, 968});
	}
}
