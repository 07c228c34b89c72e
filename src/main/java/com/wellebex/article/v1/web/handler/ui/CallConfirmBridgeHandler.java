/*
 * Shows a confirm dialog with the page's message and reports the pressed button back to
 * JavaScript. The message must be a non-blank String, and isCanCancel controls whether back or an
 * outside touch may dismiss the dialog. callBackSuc is called as soon as the dialog is shown, and
 * ConfirmButtonCallback later calls callBackSuc again with positive or negative when a button is
 * pressed.
 */
package com.wellebex.article.v1.web.handler.ui;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.article.v1.web.handler.base.BaseBridgeHandler;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.util.Handler_String;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

/**
 * 调用系统对话框
 * 
 */
public class CallConfirmBridgeHandler extends BaseBridgeHandler {

	/**
	 * These hold the same strings that ConfirmButtonCallback sends back for the two buttons.
	 */
	private static final String JS_DIALOG_BTN_POSITIVE = "positive";

	private static final String JS_DIALOG_BTN_NEGATIVE = "negative";

	public CallConfirmBridgeHandler(
	        CustomWebView webView, WellebexBaseActivity parent) {
		super(webView, parent);
	}

	@Override
	public void handler(String data, WellebexCallBackFunction function) {
		try {
			checkHosId(data, function);
			JSONObject param = JSONObject.parseObject(data);
			String message = null;
			try {
				// A non-String message throws ClassCastException, which is swallowed and leaves
				// message null for the blank check.
				message = (String) param.get("message");
			}
			catch (Exception e) {

			}
			// message为空，抛异常返回
			if (Handler_String.isBlank(message)) {
				throw new IllegalArgumentException(
				        "The message In Param Is Null");
			}
            boolean needCancel = true;
            try {
                // The cast unboxes the raw value: a missing key yields null and a
                // NullPointerException, and a string such as "false" yields ClassCastException;
                // both are swallowed and leave the dialog cancelable.
                needCancel = (boolean) param.get("isCanCancel");
            }
            catch (Exception e) {

            }
			MaterialDialog dialog = new MaterialDialog.Builder(mParent)
			        .theme(Theme.LIGHT).canceledOnTouchOutside(needCancel)
                    .cancelable(needCancel).content(message).negativeText("取消")
			        .positiveText("确定")
                    .callback(new ConfirmButtonCallback(this, function)).build();
			dialog.show();
			callBackSuc(function, null);
		}
		catch (Exception e) {
			callBackFail(function, e.getMessage());
		}
	}
}
