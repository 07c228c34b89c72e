/*
 * Receives the result of an anonymous login and settles the requests that waited for it. On
 * success the user data is stored first, and then each held request is replayed with the new
 * token, user id and unicode. On a null result or a failure, each held request is told it failed.
 * Both paths walk WellebexUserManager.userManager.requestParam, a list shared with the user
 * manager, then empty it, and afterwards clear isLogining.
 */
package com.wellebex.netbus.v1.manager;

import com.wellebex.net.entity.RequestParam;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.netbus.v1.response.user.AnonymousUserRes;

import java.util.List;

/**
 * 匿名登录监听器，用于保存匿名用户登录信息并处理等待中的网络请求
 */
class AnonymousLoginRequestListener implements IHttpRequestListener<AnonymousUserRes> {

	@Override
	public void onSuccess(AnonymousUserRes data, List<AnonymousUserRes> dataList, String html) {
		if (data == null) {
			anonymousFailEvent();
			WellebexUserManager.userManager.isLogining = false;
		} else {
			WellebexUserManager.setUserInfo(data);
			anonymousSucEvent(data.getAccessToken(), data.getUsId(), data.getUnicode());
			WellebexUserManager.userManager.isLogining = false;
		}
	}

	@Override
	public void onFail(String kind, String errMsg) {
		anonymousFailEvent();
		WellebexUserManager.userManager.isLogining = false;
	}

	/**
	 * 匿名登录成功后匿名请求参数列表的处理方法
	 * 
	 * @param accessToken
	 *            登录返回信息里匿名用户的token
	 * @param usId
	 *            登录返回信息里匿名用户ID
	 * @param unicode
	 *            登录返回信息里匿名用户的unicode
	 */
	private void anonymousSucEvent(final String accessToken, final String usId, final String unicode) {
		callBack(new AnonymousLoginSuccessCallBack(this, accessToken, usId, unicode));
	}

	/**
	 * 匿名登录失败后匿名请求参数列表的处理方法
	 */
	private void anonymousFailEvent() {
		callBack(new AnonymousLoginFailCallBack(this));
	}

	/**
	 * 匿名请求列表的生命周期回调
	 * 
	 * @param event
	 *            生命周期回调实体
	 */
	private void callBack(WellebexUserManager.AnonymousLoginCallBack event) {
		List<RequestParam> requestParam = WellebexUserManager.userManager.requestParam;
		if (requestParam == null || requestParam.size() == 0) {
			return;
		}
		// Holding the list's lock while walking and clearing it means each held request is handled
		// once; null entries are skipped.
		synchronized (requestParam) {
			for (RequestParam param : requestParam) {
				if (param == null) {
					continue;
				}
				RequestEntity req = param.getRequestEntity();
				ResponseEntity res = param.getResponseEntity();
				IHttpResponseListener listener = param.getCallBack();
				DataSecurityFactory securityFactory = param.getSecurityFactory();
				if (event != null) {
					event.callBack(req, res, listener, securityFactory);
				}
			}
			// The list is cleared after the loop, so held requests leave it whether they were
			// resent or failed.
			requestParam.clear();
		}
	}
}
