/*
 * Maps a response's headers and kind code to a session action number, then carries out that
 * action. needOperation picks the number. operation acts on such a number: it may show the server
 * message, clear user data, open the login or verify page, or ask WellebexUserManager to reconnect
 * or refresh the token. It returns whether the response was intercepted.
 */
package com.wellebex.netbus.v1.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.manager.SessionManager;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.netbus.R;
import com.wellebex.netbus.v1.contants.RequestHeaderContants;

import org.apache.http.Header;

/**
 * <b>类描述：</b>会话管理器</br>
 */
public class WellebexSessionManager extends SessionManager {
	private static final String TAG = WellebexSessionManager.class.getSimpleName();

	@Override
	public int needOperation(ResponseEntity res) {
		int code = 0;

		Header[] headers = res.getHeaderInfo();
		// A warnsigns header equal to "1" takes priority over the kind code and returns 3013 at
		// once.
		if (headers != null && headers.length > 0) {
			for (int i = 0; i < headers.length; i++) {
				Header header = headers[i];
				if (header.getName().equals(RequestHeaderContants.HEADER_KEY_WARNSIGN)) {
					if (header.getValue().equals("1")) {
						return 3013;
					}
				}
			}
		}

		String kind = res.getKind();
		// Examples: kind "-1" or "404" gives 4000; "3009" gives 3009; "3002" gives 0; "3ab" fails
		// to parse and gives 0; "200" or "0" gives 0.
		if ("-1".equals(kind) || kind.startsWith("4")) {
			code = 4000;
		} else if (!"0".equals(kind) && kind.startsWith("3")) {
			int errorCode = 0;
			try {
				errorCode = Integer.parseInt(kind);
			} catch (Exception ex) {
			}
			switch (errorCode) {
			// 这些错误码无需会话处理
			case 3001:
			case 3002:
			case 3004:
			case 3008:
			case 3011:
			case 3012:
				code = 0;
				break;
			default:
				code = errorCode;
			}
		}

		return code;
	}

	@Override
	public boolean operation(ResponseEntity res, IHttpResponseListener callBack, RequestEntity req, DataSecurityFactory securityFactory, int sessionOperaType) {
		boolean isIntercept = false;
		switch (sessionOperaType) {
		case 3003:
		case 3005:
		case 3006:
		case 3007:
		case 3015:
			// Flags in the response's JSON data choose the path. REQUEST_KEY_LOGIN means nothing
			// is done. REQUEST_KEY_BEGIN means the user is cleared and reconnected. Anything else
			// sends the user to the login page without intercepting.
			BaseJSONObject jsonData = (BaseJSONObject) res.getJsonData();
			if (jsonData != null && jsonData.has(RequestHeaderContants.REQUEST_KEY_LOGIN)) {
				break;
			} else if (jsonData != null && jsonData.has(RequestHeaderContants.REQUEST_KEY_BEGIN)) {
				isIntercept = true;
				showCustomToast(res);
				WellebexUserManager.clearUserInfo();
				// For 3007 the user is cleared, but the response still goes on to the caller
				// unintercepted.
				if (sessionOperaType != 3007) {
					WellebexUserManager.autoReconnect(req, res, callBack, securityFactory);
				} else {
					// 3007 不进行自动重连
					isIntercept = false;
				}
			} else {
				showCustomToast(res);
				openLoginActivity(res.getContext());
				WellebexUserManager.clearUserInfo();
			}
			break;
		case 3009:
		case 3010:
		case 3014:
			isIntercept = true;
			// A message is shown only when a real user was logged in; otherwise
			// clearUserInfo(false) is used. Either way the response is intercepted and a reconnect
			// starts.
			if (WellebexUserManager.isUserRealLogined()) {
				// 若有用真实户在登录状态，则清理用户信息提示
				showCustomToast(res);
				WellebexUserManager.clearUserInfo();
			} else {
				WellebexUserManager.clearUserInfo(false);
			}
			WellebexUserManager.autoReconnect(req, res, callBack, securityFactory);
			break;
		case 3013:
			// 3013 only asks for a token refresh and returns false, so the response still reaches
			// the caller.
			WellebexUserManager.refreshToken();
			break;
		case 3016:
			showCustomToast(res);
			Context context = res.getContext();
			if (context instanceof Activity) {
				openVerifyActivity(context);
			}
			break;
		case 3017:
			showCustomToast(res);
			break;
		case 4000:
			// REQUEST_KEY_MSG in the JSON data suppresses the message for this generic error.
			if (res.getJsonData() != null && res.getJsonData().has(RequestHeaderContants.REQUEST_KEY_MSG)) {
				break;
			}
			showCustomToast(res);
			break;
		default:
			break;
		}
		return isIntercept;
	}

	/**
	 * <b>功能描述：</b>弹出自定义Toast<br>
	 * 
	 * @param res
	 *            响应实体
	 */
	private void showCustomToast(ResponseEntity res) {
		if (res == null || res.getContext() == null) {
			return;
		}
		Context context = res.getContext();
		String msg = res.getMessage();

		// The message goes out as a broadcast with action "<package>.toast", limited to this
		// package. It is then set to null on the response, so the response no longer carries it.
		Intent intent = new Intent(context.getPackageName() + ".toast");
		intent.setPackage(context.getPackageName());
		intent.putExtra("msg", msg);
		context.sendBroadcast(intent);

		// 显示完毕就清理消息
		res.setMessage(null);
	}

	/**
	 * <b>功能描述：</b>启动登录页面<br>
	 * 
	 * @param context
	 *            上下文
	 */
	private void openLoginActivity(Context context) {
		try {
			StringBuilder action = new StringBuilder();
			action.append(context.getPackageName());
			action.append(context.getString(R.string.wellebex_app_login_activity_action));
			Intent i = new Intent(action.toString());
			i.setPackage(context.getPackageName());
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
			// action is the package name followed by the resource string, and any failure is only
			// logged.
			if (!(context instanceof Activity)) {
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(i);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * <b>功能描述：</b>启动验证页面<br>
	 * 
	 * @param context
	 *            上下文
	 */
	private void openVerifyActivity(Context context) {
		try {
			StringBuilder action = new StringBuilder();
			action.append(context.getPackageName());
			action.append(context.getString(R.string.wellebex_app_verify_activity_action));
			Intent i = new Intent(action.toString());
			i.setPackage(context.getPackageName());
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			if (!(context instanceof Activity)) {
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(i);
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
	}
}
