/*
 * Sends a queued request again through CloudUtil.ajax. It reuses the URL, submitted parameters and
 * context kept in the earlier ResponseEntity. The original request entity, listener and security
 * factory are passed along with them.
 */
package com.wellebex.netbus.v1.manager;

import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.util.CloudUtil;

/**
 * <b>类描述：</b>重发等待中的请求<br>
 */
public class WellebexNetworkConnection {

	private static final WellebexNetworkConnection instance = new WellebexNetworkConnection();

	public static WellebexNetworkConnection getInstance() {
		return instance;
	}

	/**
	 * <b>功能描述：</b>按原地址、原参数、原回调重发请求<br>
	 * 
	 * @param req
	 *            原请求实体(请求头数组可能已换成新的会话)
	 * @param res
	 *            原响应实体，提供地址、上下文与请求参数
	 */
	public void SendYYHRequest(RequestEntity req, ResponseEntity res, IHttpResponseListener listener, DataSecurityFactory securityFactory) {
		// 请求头数组里原地替换过的值写回发送用的 header
		req.setHeaderParamsArray(req.getHeaderParamsArray());
		// The parameters go out exactly as first submitted, so only the header values in req can
		// differ from the first attempt.
		CloudUtil.ajax(res.getUrl(), res.getJsonData(), req, res.getContext(), listener, securityFactory);
	}
}
