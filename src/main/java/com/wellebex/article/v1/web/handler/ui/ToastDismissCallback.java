/*
 * Dismiss listener for the toast that CallToastBridgeHandler shows. It holds that handler and the
 * page's callback, and when the toast's view is dismissed it calls the handler's callBackSuc with
 * a null payload.
 */
package com.wellebex.article.v1.web.handler.ui;

import android.view.View;

import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.ui.supertoasts.SuperToast;

/**
 * 提示消失监听回调
 * 
 */
class ToastDismissCallback implements SuperToast.OnDismissListener {

	private final WellebexCallBackFunction function;

	ToastDismissCallback(CallToastBridgeHandler handler,
	        WellebexCallBackFunction function) {
		this.handler = handler;
		this.function = function;
	}
	
	final CallToastBridgeHandler handler;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.wellebex.ui.supertoasts.SuperToast.OnDismissListener#onDismiss(android
	 * .view.View)
	 */
	@Override
	public void onDismiss(View view) {
		// The view argument is ignored, and only the stored function receives the reply.
		handler.callBackSuc(function, null);
	}

}
