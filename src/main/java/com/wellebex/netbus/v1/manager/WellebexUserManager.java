/*
 * Keeps the user session in one singleton mirrored to private SharedPreferences. Every static
 * entry point goes through getInstance, which loads the stored fields on first use, and every
 * change writes all seven fields back. A real login has both a token and a phone number; an
 * anonymous session has only a token. When a request finds its session invalid, autoReconnect
 * queues it and starts an anonymous login unless one is running. The result goes to
 * AnonymousLoginRequestListener. Login and logout reach listeners through a copied list, so a
 * listener may unregister while being notified.
 */
package com.wellebex.netbus.v1.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.core.app.Ioc;
import com.wellebex.net.entity.RequestParam;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.netbus.v1.request.UserSettingRequestManager;
import com.wellebex.netbus.v1.response.user.AnonymousUserRes;
import com.wellebex.netbus.v1.response.user.RefreshTokenRes;
import com.wellebex.netbus.v1.response.user.SingleUserRes;
import com.wellebex.netbus.v1.response.user.UserInfoRes;
import com.wellebex.netbus.v1.response.user.UserSetRes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.wellebex.core.util.Handler_String.isBlank;

/**
 * <b>类描述：</b>用户会话管理器<br>
 * 保存会话(令牌、刷新令牌、用户id、手机号、昵称、头像)，会话失效时匿名登录并重发等待中的请求，
 * 登录/退出时通知 IUserStatusListener。会话保存在 SharedPreferences "WellebexUser" 中。
 */
public class WellebexUserManager {

	private static final String PREFERENCES_NAME = "WellebexUser";
	/**
	 * These keys name the stored values, so renaming one loses that value on existing installs.
	 */
	private static final String KEY_TOKEN = "accessToken";
	private static final String KEY_REFRESH_TOKEN = "refreshToken";
	private static final String KEY_USID = "usId";
	private static final String KEY_PHONE = "phoneNo";
	private static final String KEY_NICK = "nickName";
	private static final String KEY_HEAD = "headPhoto";
	private static final String KEY_UNICODE = "unicode";

	/**
	 * 匿名登录的事件回调(成功时重发，失败时回调失败)
	 */
	interface AnonymousLoginCallBack {
		/**
		 * Receives everything needed to resend or fail one queued request: both entities, its
		 * listener and its security factory.
		 */
		void callBack(RequestEntity req, ResponseEntity res, IHttpResponseListener listener, DataSecurityFactory securityFactory);
	}

	/**
	 * Package-visible, so code in this package can reach requestParam and isLogining directly
	 * without calling getInstance, and so without loading stored fields.
	 */
	static WellebexUserManager userManager = new WellebexUserManager();

	/** 是否正在匿名登录 */
	volatile boolean isLogining;
	/** 等待匿名登录后重发的请求 */
	final List<RequestParam> requestParam = new ArrayList<RequestParam>();

	/**
	 * Changed only under its own lock; notification walks a copy made by copyObservers.
	 */
	private final List<IUserStatusListener> observers = new ArrayList<IUserStatusListener>();
	/**
	 * Set before the preferences are read, inside the synchronized load, so the read happens once
	 * per process.
	 */
	private boolean isLoaded;
	/**
	 * True while a refresh request is in flight; both outcomes of that request clear it.
	 */
	private boolean isRefreshing;

	private String accessToken;
	private String refreshToken;
	private String usId;
	private String phoneNo;
	private String nickName;
	private String headPhoto;
	private String unicode;

	private WellebexUserManager() {
	}

	/**
	 * load runs on every call but returns at once after the first.
	 */
	public static WellebexUserManager getInstance() {
		userManager.load();
		return userManager;
	}

	/**
	 * <b>功能描述：</b>真实用户(手机号登录)是否已登录<br>
	 */
	public static boolean isUserRealLogined() {
		WellebexUserManager user = getInstance();
		// Both must be non-blank. An anonymous session stores phone as null, so it passes only
		// isUserLogined.
		return !isBlank(user.accessToken) && !isBlank(user.phoneNo);
	}

	/**
	 * <b>功能描述：</b>是否持有会话(匿名或真实用户)<br>
	 */
	public static boolean isUserLogined() {
		return !isBlank(getInstance().accessToken);
	}

	/**
	 * <b>功能描述：</b>清理用户信息并通知退出<br>
	 */
	public static void clearUserInfo() {
		clearUserInfo(true);
	}

	/**
	 * <b>功能描述：</b>清理用户信息(设备唯一码保留)<br>
	 * 
	 * @param isNotify
	 *            是否通知监听者 onUserLogout
	 */
	public static void clearUserInfo(boolean isNotify) {
		// unicode is not cleared, so getAppUniCode returns the same code after logout.
		WellebexUserManager user = getInstance();
		user.accessToken = null;
		user.refreshToken = null;
		user.usId = null;
		user.phoneNo = null;
		user.nickName = null;
		user.headPhoto = null;
		user.save();
		if (isNotify) {
			// Listeners run on the calling thread after the cleared session is saved, so they
			// already see the logged-out state.
			for (IUserStatusListener listener : user.copyObservers()) {
				listener.onUserLogout();
			}
		}
	}

	/**
	 * <b>功能描述：</b>保存匿名会话<br>
	 */
	public static void setUserInfo(AnonymousUserRes data) {
		WellebexUserManager user = getInstance();
		user.accessToken = data.getAccessToken();
		user.usId = data.getUsId();
		// Dropping refreshToken and phone makes refreshToken() a no-op and isUserRealLogined
		// false. Nickname and head photo are left as they were.
		user.refreshToken = null;
		user.phoneNo = null;
		// A blank unicode from the server keeps the local code.
		if (!isBlank(data.getUnicode())) {
			user.unicode = data.getUnicode();
		}
		user.save();
	}

	/**
	 * <b>功能描述：</b>保存登录用户的会话并通知登录<br>
	 */
	public static void setUserInfo(SingleUserRes data) {
		WellebexUserManager user = getInstance();
		user.accessToken = data.getAccessToken();
		user.refreshToken = data.getRefreshToken();
		user.usId = data.getUsId();
		user.phoneNo = data.getPhoneNo();
		user.save();
		// onUserLogin fires after save, so listeners read the new token and phone. Nickname, head
		// photo and unicode are left as they were.
		for (IUserStatusListener listener : user.copyObservers()) {
			listener.onUserLogin();
		}
	}

	/**
	 * <b>功能描述：</b>当前用户信息(UserInfoRes)<br>
	 */
	public static Object getUserInfo() {
		WellebexUserManager user = getInstance();
		// Builds a new UserInfoRes each call. The phone number fills both the phone and the
		// user-name fields.
		UserInfoRes info = new UserInfoRes();
		info.setUsId(user.usId);
		info.setPhoneNoStr(user.phoneNo);
		info.setUserName(user.phoneNo);
		info.setNickname(user.nickName);
		info.setHeadPhoto(user.headPhoto);
		return info;
	}

	/**
	 * <b>功能描述：</b>更新头像与昵称<br>
	 */
	public static void updateUserInfo(String headPhoto, String nickName) {
		WellebexUserManager user = getInstance();
		user.headPhoto = headPhoto;
		user.nickName = nickName;
		user.save();
	}

	/**
	 * <b>功能描述：</b>读取或更新推送设置<br>
	 * 
	 * @param isUpdate
	 *            false 只读取当前设置
	 */
	public static void updatePushSetting(Context context, boolean isUpdate, IHttpRequestListener<UserSetRes> listener) {
		UserSettingRequestManager.getUserSettingRes(context, isUpdate, listener);
	}

	/**
	 * <b>功能描述：</b>刷新令牌(响应头 warnsigns=1 时)，同一时间只刷新一次<br>
	 */
	public static void refreshToken() {
		final WellebexUserManager user = getInstance();
		// Skips when a refresh is already running or there is no refresh token, which is always so
		// for anonymous sessions.
		if (user.isRefreshing || isBlank(user.refreshToken)) {
			return;
		}
		user.isRefreshing = true;
		UserRequestManager.refreshToken(Ioc.getIoc().getApplication(), new IHttpRequestListener<RefreshTokenRes>() {
			@Override
			public void onSuccess(RefreshTokenRes data, List<RefreshTokenRes> dataList, String html) {
				// A success reply without a token leaves the stored session unchanged but still
				// ends the refresh.
				if (data != null && !isBlank(data.getAccessToken())) {
					user.accessToken = data.getAccessToken();
					user.refreshToken = data.getRefreshToken();
					user.usId = data.getUsId();
					user.save();
				}
				// Cleared in both callbacks so that a later warning can start a new refresh.
				user.isRefreshing = false;
			}

			@Override
			public void onFail(String kind, String msg) {
				user.isRefreshing = false;
			}
		});
	}

	/**
	 * <b>功能描述：</b>会话失效：排队等待重发，并在未登录中时发起匿名登录<br>
	 */
	public static void autoReconnect(RequestEntity req, ResponseEntity res, IHttpResponseListener callBack, DataSecurityFactory securityFactory) {
		// 自动恢复的只能是匿名会话，重发时换上新的匿名 token/usId/unicode
		req.setAnonymousReq(true);
		// Appending under the list's lock stops concurrent callers from losing entries while the
		// queue waits for the anonymous login.
		synchronized (userManager.requestParam) {
			userManager.requestParam.add(new RequestParam(req, res, callBack, securityFactory));
		}
		// Only a caller that finds the flag false starts a login. Requests that fail while a login
		// is running are only queued and wait for that login's result.
		if (!userManager.isLogining) {
			userManager.isLogining = true;
			// res.getContext() must be non-null here. The login runs with its application context.
			UserRequestManager.anonymousLogin(res.getContext().getApplicationContext(), new AnonymousLoginRequestListener());
		}
	}

	/**
	 * <b>功能描述：</b>设备唯一码，首次使用时生成并保存<br>
	 */
	public static String getAppUniCode() {
		WellebexUserManager user = getInstance();
		if (isBlank(user.unicode)) {
			// A random UUID with the dashes removed gives 32 lowercase hex characters. It is saved
			// at once, so later calls return the same value.
			user.unicode = UUID.randomUUID().toString().replace("-", "");
			user.save();
		}
		return user.unicode;
	}

	/**
	 * <b>功能描述：</b>移除观察者<br>
	 */
	public static void removeAppObserver(Object observer) {
		// An object that does not implement IUserStatusListener is ignored.
		if (observer instanceof IUserStatusListener) {
			getInstance().unRegister((IUserStatusListener) observer);
		}
	}

	public void register(IUserStatusListener listener) {
		synchronized (observers) {
			// Null and already-registered listeners (by equals) are ignored, so registering twice
			// still gives one notification.
			if (listener != null && !observers.contains(listener)) {
				observers.add(listener);
			}
		}
	}

	public void unRegister(IUserStatusListener listener) {
		synchronized (observers) {
			// Removing a listener that is not registered changes nothing.
			observers.remove(listener);
		}
	}

	private List<IUserStatusListener> copyObservers() {
		synchronized (observers) {
			return new ArrayList<IUserStatusListener>(observers);
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getUsId() {
		return usId;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	/**
	 * <b>功能描述：</b>登录的真实用户，未登录时为 null<br>
	 */
	public Object getCurrentUser() {
		// Returns a UserInfoRes only for a real login; an anonymous session gives null.
		return isUserRealLogined() ? getUserInfo() : null;
	}

	/**
	 * synchronized so that concurrent first calls read the preferences only once.
	 */
	private synchronized void load() {
		if (isLoaded) {
			return;
		}
		isLoaded = true;
		SharedPreferences sp = getPreferences();
		accessToken = sp.getString(KEY_TOKEN, null);
		refreshToken = sp.getString(KEY_REFRESH_TOKEN, null);
		usId = sp.getString(KEY_USID, null);
		phoneNo = sp.getString(KEY_PHONE, null);
		nickName = sp.getString(KEY_NICK, null);
		headPhoto = sp.getString(KEY_HEAD, null);
		unicode = sp.getString(KEY_UNICODE, null);
	}

	private void save() {
		// All seven fields are written in one editor. putString with null removes that key, and
		// apply updates memory at once and writes to disk in the background.
		getPreferences().edit().putString(KEY_TOKEN, accessToken).putString(KEY_REFRESH_TOKEN, refreshToken)
				.putString(KEY_USID, usId).putString(KEY_PHONE, phoneNo).putString(KEY_NICK, nickName)
				.putString(KEY_HEAD, headPhoto).putString(KEY_UNICODE, unicode).apply();
	}

	private static SharedPreferences getPreferences() {
		// Ioc's application must be set before any user call.
		return Ioc.getIoc().getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
