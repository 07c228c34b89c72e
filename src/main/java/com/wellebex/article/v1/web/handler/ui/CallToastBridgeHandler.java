/*
 * Shows an orange SuperToast with a warning icon for the page's message. The message must be a
 * non-blank String read from the JSON data; otherwise callBackFail gets the error text.
 * callBackSuc is called right after show, and ToastDismissCallback calls callBackSuc again with
 * null when the toast goes away.
 */
package com.wellebex.article.v1.web.handler.ui;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.article.R;
import com.wellebex.article.v1.web.handler.base.BaseBridgeHandler;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.util.Handler_String;
import com.wellebex.ui.supertoasts.SuperToast;

/**
 * 消息提示
 * 
 */
public class CallToastBridgeHandler extends BaseBridgeHandler {

	public CallToastBridgeHandler(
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
			if (Handler_String.isBlank(message)) {
				throw new IllegalArgumentException(
				        "The message In Param Is Null");
			}
			SuperToast toast = new SuperToast(mParent);
			toast.setText(message);
			toast.setDuration(SuperToast.Duration.SHORT);
			// Resources.getColor(int) resolves the color resource without a theme.
			toast.setTextColor(mParent.getResources().getColor(
			        R.color.article_super_white));
			toast.setIcon(R.drawable.article_toast_warn, SuperToast.IconPosition.LEFT);
			toast.setBackground(SuperToast.Background.ORANGE);
			toast.setAnimations(SuperToast.Animations.FLYIN);
			toast.setOnDismissListener(new ToastDismissCallback(this, function));
			toast.show();
			callBackSuc(function, null);
		}
		catch (Exception e) {
			callBackFail(function, e.getMessage());
		}
	}
}
