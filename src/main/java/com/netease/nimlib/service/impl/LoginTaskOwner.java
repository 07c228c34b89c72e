/*
 * Singleton owning login status and the stored LoginInfo. login and onReconnect queue
 * connectAndLogin on the login executor, which connects the Session and sends the login request.
 * onLoginResult then ends in LOGINED, in NET_BROKEN awaiting another reconnect, or in a final
 * failure that forgets the account. Link loss, kick pushes, abortLogin and logout move the status
 * and clear or keep loginInfo, and every change reaches observers on the main thread through
 * setStatus.
 */
package com.netease.nimlib.service.impl;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.NimSdk;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.network.link.Session;
import com.netease.nimlib.network.reconnect.ReconnectManager;
import com.netease.nimlib.protocol.counter.CountPacket;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;
import com.netease.nimlib.thread.TaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录状态机：连接并登录、断线后自动重连重登、被踢、注销，并把在线状态通知观察者。
 * 协议：服务 2，命令 2 登录（属性 1 appKey、2 帐号、3 令牌、4 终端类型），3 注销，
 * 5 被踢推送（CountPacket：offset 为踢下线的终端类型），8 踢其它端。
 */
public final class LoginTaskOwner implements AuthTaskOwner, AuthServiceObserver, ReconnectManager.Callback,
		Session.Listener {

	/** 本端的终端类型 */
	public static final int CLIENT_TYPE_ANDROID = 1;

	private static LoginTaskOwner instance;

	private final TaskExecutor executor = new TaskExecutor("Login", TaskExecutor.ioConfig, false);

	private final List<Observer<StatusCode>> observers = new CopyOnWriteArrayList<Observer<StatusCode>>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private volatile StatusCode status = StatusCode.UNLOGIN;

	/** 登录中或已登录的帐号，断线后用它重登；注销、被踢或令牌错误时清空 */
	private volatile LoginInfo loginInfo;

	/**
	 * Created on the first successful login and reused; each access holds this object's lock.
	 */
	private ReconnectManager reconnectManager;

	volatile int kickedClientType;

	private LoginTaskOwner() {
		Session.getInstance().addListener(this);
	}

	public static synchronized LoginTaskOwner getInstance() {
		if (instance == null) {
			instance = new LoginTaskOwner();
		}
		return instance;
	}

	public StatusCode getStatus() {
		return status;
	}

	/**
	 * loginInfo and CONNECTING are set before the work is queued, so an abortLogin right after
	 * this call finds a login to cancel.
	 */
	void login(final LoginInfo info, final Invocation invocation) {
		loginInfo = info;
		setStatus(StatusCode.CONNECTING);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				connectAndLogin(info, invocation);
			}
		});
	}

	private void connectAndLogin(LoginInfo info, Invocation invocation) {
		Session session = Session.getInstance();
		// A failed connect is reported as 415, the same network code a broken link gives.
		if (!session.connect()) {
			onLoginResult(415, info.getAccount(), info.getToken(), invocation);
			return;
		}
		setStatus(StatusCode.LOGINING);
		Request request = new Request(2, 2);
		request.body.putString(1, NimSdk.getOptions().appKey);
		request.body.putString(2, info.getAccount());
		request.body.putString(3, info.getToken());
		request.body.putInt(4, CLIENT_TYPE_ANDROID);
		session.send(new LoginCallbackTask(this, request, info.getAccount(), info.getToken(), invocation));
	}

	/**
	 * 登录结果。callback 为空时是断线后的自动重登。
	 */
	void onLoginResult(int code, String account, String token, Invocation callback) {
		synchronized (this) {
			if (reconnectManager != null) {
				reconnectManager.reconnecting.set(false);
			}
		}
		LoginInfo info = loginInfo;
		// A late success closes the link it opened, and a waiting caller gets 415 instead of 200.
		if (info == null || !info.getAccount().equals(account)) {
			// Logged out or aborted while the reply was on its way.
			if (code == 200) {
				Session.getInstance().close();
			}
			if (callback != null) {
				callback.resolve(code == 200 ? 415 : code, null);
			}
			return;
		}
		LogUtil.info("auth", "login " + account + " result " + code);
		// 415: no link or the link broke; 408: the server did not answer in time.
		boolean network = code == 415 || code == 408;
		if (code == 200) {
			new AuthServiceImpl().openLocalCache(account);
			setStatus(StatusCode.LOGINED);
			synchronized (this) {
				if (reconnectManager == null) {
					reconnectManager = new ReconnectManager(this);
				}
				reconnectManager.start();
				// Kept inactive while the link is up; onLinkLost sets it active.
				reconnectManager.setActive(false);
			}
			if (callback != null) {
				callback.resolve(200, new LoginInfo(account, token));
			}
		} else if (network && callback == null) {
			// A reconnect that found no link: the reconnect timer or the network coming back
			// tries again.
			setStatus(StatusCode.NET_BROKEN);
		} else {
			// Final failure: a login with a caller waiting that hit a network error ends in
			// UNLOGIN, any other code in PWD_ERROR; either way the account is forgotten and
			// reconnecting stops.
			loginInfo = null;
			Session.getInstance().close();
			stopReconnect();
			setStatus(network ? StatusCode.UNLOGIN : StatusCode.PWD_ERROR);
			if (callback != null) {
				callback.resolve(code, null);
			}
		}
	}

	/**
	 * Works only while CONNECTING or LOGINING; clearing loginInfo makes onLoginResult drop the
	 * late reply. Returns false once logged in or idle.
	 */
	boolean abortLogin() {
		StatusCode current = status;
		if (current != StatusCode.CONNECTING && current != StatusCode.LOGINING) {
			return false;
		}
		loginInfo = null;
		Session.getInstance().close();
		setStatus(StatusCode.UNLOGIN);
		return true;
	}

	/**
	 * Forgets the account and stops reconnecting first, so a link loss during logout starts
	 * nothing; the logout request goes only over a live link, otherwise onLogout runs at once.
	 */
	void logout() {
		loginInfo = null;
		stopReconnect();
		setStatus(StatusCode.UNLOGIN);
		Session session = Session.getInstance();
		if (session.isConnected()) {
			session.send(new LogoutCallbackTask(this, new Request(2, 3), null));
		} else {
			onLogout();
		}
	}

	@Override
	public void onLogout() {
		Session.getInstance().close();
		NimSdk.setAccount(null);
	}

	private synchronized void stopReconnect() {
		if (reconnectManager != null) {
			reconnectManager.stop();
		}
	}

	@Override
	public boolean canReconnect() {
		StatusCode current = status;
		return loginInfo != null && current != StatusCode.LOGINED && !current.wontAutoLogin();
	}

	@Override
	public void onReconnect() {
		// Read once so a concurrent logout cannot null it mid-method; the null invocation marks
		// the retry as automatic for onLoginResult.
		final LoginInfo info = loginInfo;
		if (info == null) {
			return;
		}
		setStatus(StatusCode.CONNECTING);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				connectAndLogin(info, null);
			}
		});
	}

	@Override
	public void onLinkLost() {
		// Nothing to do once logout, a kick or a final failure has cleared the account.
		if (loginInfo == null) {
			return;
		}
		setStatus(StatusCode.NET_BROKEN);
		synchronized (this) {
			if (reconnectManager != null) {
				reconnectManager.setActive(true);
			}
		}
	}

	@Override
	public void onPush(Response response) {
		if (response instanceof CountPacket && response.service == 2) {
			// Kicked by a login of the same account elsewhere: no automatic login after this.
			kickedClientType = ((CountPacket) response).offset;
			// Clearing loginInfo first makes canReconnect false and onLinkLost a no-op for this
			// account.
			loginInfo = null;
			stopReconnect();
			Session.getInstance().close();
			setStatus(StatusCode.KICKOUT);
		}
	}

	@Override
	public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
		if (register) {
			observers.add(observer);
		} else {
			observers.remove(observer);
		}
	}

	private void setStatus(final StatusCode code) {
		// Repeats are not posted; two NET_BROKEN in a row give one event.
		if (status == code) {
			return;
		}
		status = code;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Observer<StatusCode> observer : observers) {
					observer.onEvent(code);
				}
			}
		});
	}
}
