/*
 * Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI) and for the
 * platform clients behind it. A platform's client counts as installed when the package manager
 * knows its package (WeChat com.tencent.mm, QQ com.tencent.mobileqq, Weibo com.sina.weibo; a test
 * installs them through Robolectric's package manager shadow); SMS and e-mail need none.
 * Authorising needs the client and answers at once through the callback on the main thread, with
 * a uid fixed per platform and app and a fresh token.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UMShareAPI {
	private static UMShareAPI instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

	private UMShareAPI(Context context) {
		this.context = context;
	}

	/** One per application (a test's new application gets a new one). */
	public static synchronized UMShareAPI get(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new UMShareAPI(app);
		}
		return instance;
	}

	/** Package of the platform's client app, or null where the platform needs none. */
	static String clientPackage(SHARE_MEDIA platform) {
		switch (platform) {
			case WEIXIN:
			case WEIXIN_CIRCLE:
				return "com.tencent.mm";
			case QQ:
			case QZONE:
				return "com.tencent.mobileqq";
			case SINA:
				return "com.sina.weibo";
			default:
				return null;
		}
	}

	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		String pkg = clientPackage(platform);
		if (pkg == null) {
			return true;
		}
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
		return authorized.contains(platform);
	}

	public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		final Throwable failure = clientPackage(platform) == null ? new Throwable("该平台不支持授权")
				: !isInstall(activity, platform) ? new Throwable("没有安装应用") : null;
		final Map<String, String> data = new HashMap<String, String>();
		if (failure == null) {
			authorized.add(platform);
			data.put("uid", platform.name().toLowerCase() + "_" + Integer.toHexString(context.getPackageName().hashCode()));
			data.put("access_token", UUID.randomUUID().toString());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (failure == null) {
					listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, data);
				} else {
					listener.onError(platform, UMAuthListener.ACTION_AUTHORIZE, failure);
				}
			}
		});
	}

	/** The stand-in clients answer at once, so no result is ever waiting for the activity's. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	Handler handler() {
		return handler;
	}
}
