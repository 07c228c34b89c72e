/*
 * Failure handler run for each request that was held during an anonymous login.
 */
package com.wellebex.netbus.v1.manager;

import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;

class AnonymousLoginFailCallBack implements WellebexUserManager.AnonymousLoginCallBack {

	AnonymousLoginRequestListener listener;

	AnonymousLoginFailCallBack(AnonymousLoginRequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void callBack(RequestEntity req, ResponseEntity res, IHttpResponseListener listener, DataSecurityFactory securityFactory) {
		// The per-request response listener receives onResFail with that request's response; a
		// null listener is skipped, and the request is never resent.
		if (listener != null) {
			listener.onResFail(res);
		}
	}
}
