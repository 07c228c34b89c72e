/*
 * Singleton message service for sending, history pulls and pushed messages. sendMessage marks a
 * message sending and either sends it at once or, when its file attachment has no url yet, parks
 * it in uploading under a fresh key and uploads first. Successful sends and every pushed message
 * are written locally by save, and pushes reach observers on the main thread.
 */
package com.netease.nimlib.service.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.network.link.Session;
import com.netease.nimlib.protocol.property.SparseProperties;
import com.netease.nimlib.protocol.response.RecordListPacket;
import com.netease.nimlib.protocol.response.TextPacket;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;
import com.netease.nimlib.service.task.RequestTask;
import com.netease.nimlib.session.MessageImpl;
import com.netease.nimlib.upload.NosUploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息服务。协议：服务 6，命令 5 发消息（回包 TextPacket：服务器时间），
 * 命令 1 拉历史（属性 1 会话、2 起始时间、3 结束时间、4 条数；回包 RecordListPacket）；
 * 序号为 0 的 RecordListPacket 是服务器推来的新消息。收发的消息都存入本地 msghistory。
 */
public final class ChatServiceImpl extends AbstractService implements MsgService, MsgServiceObserve, Session.Listener {

	private static ChatServiceImpl instance;

	/**
	 * Copy-on-write so observers can be added or removed while a posted delivery loop iterates.
	 */
	private final List<Observer<List<IMMessage>>> observers = new CopyOnWriteArrayList<Observer<List<IMMessage>>>();

	/**
	 * Bound to the main looper, so observers run there whatever thread onPush uses.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 正在上传附件的消息，键为 KickClientCallback 的 index */
	final SparseArray<MessageImpl> uploading = new SparseArray<MessageImpl>();

	private final AtomicInteger uploadIndex = new AtomicInteger();

	/**
	 * Volatile so a parser set on one thread is seen when pushes are parsed; null leaves custom
	 * attachments empty.
	 */
	private volatile MsgAttachmentParser parser;

	private ChatServiceImpl() {
		Session.getInstance().addListener(this);
	}

	public static synchronized ChatServiceImpl getInstance() {
		if (instance == null) {
			instance = new ChatServiceImpl();
		}
		return instance;
	}

	@Override
	public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
		MessageImpl msg = (MessageImpl) message;
		Invocation invocation = new Invocation();
		// Set first on both paths, so the caller sees sending while the upload or request is
		// outstanding.
		msg.setStatus(MsgStatusEnum.sending);
		// A file attachment that already has a url is sent directly without another upload.
		if (msg.getAttachment() instanceof FileAttachment && ((FileAttachment) msg.getAttachment()).getUrl() == null) {
			// The file goes up first; KickClientCallback sends the message once it has the URL.
			FileAttachment file = (FileAttachment) msg.getAttachment();
			int index = uploadIndex.incrementAndGet();
			synchronized (uploading) {
				uploading.put(index, msg);
			}
			// The path's last segment is the upload name; the callback gets the byte size, the key
			// and the invocation.
			NosUploadManager.getInstance().upload(file.getPath(), new File(file.getPath()).getName(), null,
					new KickClientCallback(this, file.getSize(), index, invocation));
		} else {
			send(msg, invocation);
		}
		return invocation;
	}

	/**
	 * Writes msg into a service 6, command 5 request. A successful TextPacket reply sets the
	 * server time and success status and saves the message; any other reply sets fail. Both
	 * branches resolve the invocation with the reply code and a null result.
	 */
	void send(final MessageImpl msg, final Invocation invocation) {
		Request request = new Request(6, 5);
		msg.writeTo(request.body);
		Session.getInstance().send(new RequestTask(request) {
			@Override
			public void a(Response packet) {
				if (packet.isSuccess() && packet instanceof TextPacket) {
					// Parsed as a long, so the stored time is the server's rather than the local
					// creation time.
					msg.setTime(Long.parseLong(((TextPacket) packet).text));
					msg.setStatus(MsgStatusEnum.success);
					save(msg);
				} else {
					msg.setStatus(MsgStatusEnum.fail);
				}
				invocation.resolve(packet.code, null);
			}
		});
	}

	@Override
	public InvocationFuture<List<IMMessage>> pullMessageHistory(String sessionId, long fromTime, long toTime, int limit) {
		Invocation invocation = new Invocation();
		Request request = new Request(6, 1);
		request.body.putString(1, sessionId);
		request.body.putLong(2, fromTime);
		request.body.putLong(3, toTime);
		request.body.putInt(4, limit);
		Session.getInstance().send(new DownloadCallbackTask(this, request, null, invocation));
		return invocation;
	}

	@Override
	public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
		this.parser = parser;
	}

	@Override
	public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
		// Adding the same observer twice delivers each batch twice; one remove drops one copy.
		if (register) {
			observers.add(observer);
		} else {
			observers.remove(observer);
		}
	}

	List<IMMessage> toMessages(List<SparseProperties> records) {
		List<IMMessage> messages = new ArrayList<IMMessage>();
		for (SparseProperties record : records) {
			messages.add(MessageImpl.fromProperties(record, parser));
		}
		return messages;
	}

	@Override
	public void onPush(Response response) {
		if (!(response instanceof RecordListPacket) || response.service != 6) {
			return;
		}
		final List<IMMessage> messages = toMessages(((RecordListPacket) response).records);
		for (IMMessage message : messages) {
			// Saving happens on this thread before the batch is posted, so inserts are attempted
			// before any observer runs.
			save((MessageImpl) message);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Observer<List<IMMessage>> observer : observers) {
					observer.onEvent(messages);
				}
			}
		});
	}

	@Override
	public void onLinkLost() {
	}

	/**
	 * Stores the message in the account's msghistory; the lastMsg trigger keeps the session list.
	 * Skipped while no account database is open.
	 */
	private void save(MessageImpl msg) {
		DatabaseManager manager = DatabaseManager.getInstance();
		// With no account database open the message is not stored, for example before a login has
		// opened the local cache.
		if (!manager.isOpen()) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("messageid", msg.getUuid());
		values.put("id", msg.getSessionId());
		values.put("fromid", msg.getFromAccount());
		// Stored by ordinal, so P2P is 0 and Team is 1; reordering SessionTypeEnum changes the
		// stored values.
		values.put("sessiontype", msg.getSessionType().ordinal());
		values.put("msgtype", msg.getMsgType().getValue());
		values.put("direct", msg.isIncoming() ? 1 : 0);
		values.put("status", msg.getStatus().ordinal());
		values.put("time", msg.getTime());
		values.put("content", msg.getContent());
		values.put("attach", msg.getAttachment() == null ? null : msg.getAttachment().toJson(false));
		SparseProperties properties = new SparseProperties();
		// Property 8 from writeTo is the same extension JSON that goes to the server.
		msg.writeTo(properties);
		values.put("remoteext", properties.getString(8));
		try {
			// CONFLICT_IGNORE skips a row that breaks a table constraint rather than failing the
			// insert.
			manager.getUserDatabase().getWritableDatabase().insertWithOnConflict("msghistory", null, values,
					SQLiteDatabase.CONFLICT_IGNORE);
		} catch (Exception e) {
			LogUtil.error("msg", "save message failed: " + e);
		}
	}
}
