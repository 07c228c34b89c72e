package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.session.MessageImpl;
import com.netease.nimlib.upload.UploadListener;

/**
 * Listens to the upload of a message's file attachment while the message waits in owner.uploading
 * under index. Whichever of onSuccess or onError ends the upload first takes the message out of
 * that map. On success the URL is set on the attachment and the message goes to owner.send with
 * the same Invocation. On error the message is marked failed and the Invocation resolves with the
 * code and no value.
 */
final class KickClientCallback implements UploadListener {

	Invocation callback;

	long size;

	int index;

	ChatServiceImpl owner;

	/**
	 * The clientType argument is stored as index, which is the key into owner.uploading.
	 */
	KickClientCallback(ChatServiceImpl owner, long size, int clientType, Invocation callback) {
		this.owner = owner;
		this.size = size;
		this.index = clientType;
		this.callback = callback;
	}

	@Override
	public final void onCancel() {
		// A cancel is reported as error 400 and takes the same path as any other upload error.
		onError(400);
	}

	/**
	 * The attachment could not be uploaded, so the message fails without being sent.
	 */
	@Override
	public final void onError(int type) {
		MessageImpl message = take();
		if (message != null) {
			message.setStatus(MsgStatusEnum.fail);
		}
		callback.resolve(type, null);
	}

	@Override
	public final void onProgress(long progress, long currentTime) {
	}

	/**
	 * The attachment is up: its URL goes into the message, which is sent now.
	 */
	@Override
	public final void onSuccess(String url) {
		MessageImpl message = take();
		// Null means the message was already taken from the map, so it is not sent a second time.
		if (message == null) {
			return;
		}
		((FileAttachment) message.getAttachment()).setUrl(url);
		owner.send(message, callback);
	}

	private MessageImpl take() {
		// The get and the remove happen under the map's own lock, so of two racing callbacks only
		// one receives the message.
		synchronized (owner.uploading) {
			MessageImpl message = owner.uploading.get(index);
			owner.uploading.remove(index);
			return message;
		}
	}

	static {
		fixHelper.fixfunc(new int[]{837, 838, 839, 840, 841});
	}
}
