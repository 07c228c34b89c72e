/*
 * Button listener for the confirm dialog that CallConfirmBridgeHandler builds. It keeps that
 * handler and the page's callback, and on each press of the positive or negative button it calls
 * the handler's callBackSuc with the string positive or negative, so the page learns the choice
 * through a success reply.
 */
package com.wellebex.article.v1.web.handler.ui;

import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.ui.materialdialogs.MaterialDialog;

/**
 * 对话框监听回调
 * 
 */
class ConfirmButtonCallback extends MaterialDialog.ButtonCallback {

	private final WellebexCallBackFunction function;

	ConfirmButtonCallback(CallConfirmBridgeHandler handler,
	        WellebexCallBackFunction function) {
		this.handler = handler;
		this.function = function;
	}
	
	/**
	 * The handler is used only to reach callBackSuc, and neither button method reads the dialog
	 * argument.
	 */
	final CallConfirmBridgeHandler handler;
	/*
	 * (non-Javadoc)
	 * @see
	 * com.wellebex.ui.materialdialogs.MaterialDialog.ButtonCallback#onPositive
	 * (com.wellebex.ui.materialdialogs.MaterialDialog)
	 */
	@Override
	public void onPositive(MaterialDialog dialog) {
		handler.callBackSuc(function, "positive");
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.wellebex.ui.materialdialogs.MaterialDialog.ButtonCallback#onNegative
	 * (com.wellebex.ui.materialdialogs.MaterialDialog)
	 */
	@Override
	public void onNegative(MaterialDialog dialog) {
		handler.callBackSuc(function, "negative");
	}

}
