/*
 * Success handler that takes each request held during an anonymous login, writes the new
 * credentials into its headers and sends it again.
 */
package com.wellebex.netbus.v1.manager;

import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.netbus.v1.contants.RequestHeaderContants;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 
 * 匿名登陆成功后的事件处理
 */
class AnonymousLoginSuccessCallBack implements WellebexUserManager.AnonymousLoginCallBack {

	AnonymousLoginRequestListener	listener;

	AnonymousLoginSuccessCallBack(AnonymousLoginRequestListener listener, String accessToken, String usId, String unicode) {
		this.listener = listener;
		this.accessToken = accessToken;
		this.usId = usId;
		this.unicode = unicode;
	}

	private String					accessToken;

	private String					usId;

	private String					unicode;

	@Override
	public void callBack(RequestEntity req, ResponseEntity res, IHttpResponseListener listener, DataSecurityFactory securityFactory) {
		if (req.isAnonymousReq()) {
			// Only headers that already exist are rewritten and none are added, so a request with
			// no accessToken header is resent without one.
			if (req.getHeaderParamsArray() == null) {
				req.setHeaderParamsArray(new Header[0]);
			}
			Header[] headers = req.getHeaderParamsArray();
			// 用新的匿名用户信息替换请求头
			for (int i = 0; i < headers.length; i++) {
				// For example, headers [accessToken=old, Accept=application/json] become
				// [accessToken=<new token>, Accept=application/json]; usId and unicode are
				// replaced the same way.
				String name = headers[i].getName();
				if (RequestHeaderContants.HEADER_KEY_TOKEN.equals(name)) {
					headers[i] = new BasicHeader(name, accessToken);
				} else if (RequestHeaderContants.HEADER_KEY_USERID.equals(name)) {
					headers[i] = new BasicHeader(name, usId);
				} else if (RequestHeaderContants.HEADER_KEY_UNICODE.equals(name)) {
					headers[i] = new BasicHeader(name, unicode);
				}
			}
		}
		// Every held request is resent here, whether anonymous or not, with its original listener
		// and security factory.
		WellebexNetworkConnection.getInstance().SendYYHRequest(req, res, listener, securityFactory);
	}
}
