package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.download.DownloadEntry;
import com.netease.nimlib.download.DownloadManager;
import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;
import com.netease.nimlib.upload.NosUploadManager;

import java.io.File;

public class NosServiceImpl extends AbstractService implements NosService {

	static {
		// Runs once at class initialization, before either method can be called.
		fixHelper.fixfunc(new int[]{936, 937, 938});
	}

	/**
	 * Downloads url (its thumbnail when thumbParam is given) to path through DownloadManager;
	 * abort() drops this download.
	 */
	@Override
	public AbortableFuture<Void> download(String url, NosThumbParam thumbParam, String path) {
		Invocation invocation = new Invocation();
		String fileUrl = thumbParam == null ? url
				: url + (url.contains("?") ? "&" : "?") + "thumbnail=" + thumbParam.width + "x" + thumbParam.height;
		NosTransferInfo info = new NosTransferInfo();
		info.url = url;
		info.path = path;
		DownloadEntry entry = new DownloadEntry(fileUrl, path, new NosTransferTask(this, info, invocation, fileUrl));
		invocation.abortTask = new NosUploadAbortTask(this, entry);
		DownloadManager.getInstance().addEntry(entry);
		return invocation;
	}

	/**
	 * Returns a raw AbortableFuture, while download is typed Void.
	 */
	@Override
	public AbortableFuture upload(File file, String ext) {
		Invocation invocation = new Invocation();
		NosTransferInfo info = new NosTransferInfo();
		info.path = file.getPath();
		info.size = file.length();
		info.extension = ext;
		final NosUploadManager manager = NosUploadManager.getInstance();
		final NosUploadManager.UploadJob job = manager.upload(file.getPath(), file.getName(), ext,
				new NosTransferListener(this, info, invocation));
		// A job still waiting for a token is dropped from the queue; a running one is cancelled.
		Runnable dequeue = new Runnable() {
			@Override
			public void run() {
				synchronized (manager.pendingTasks) {
					manager.pendingTasks.remove(job);
				}
			}
		};
		invocation.abortTask = new NosCancelTask(this, dequeue, job);
		return invocation;
	}
}
