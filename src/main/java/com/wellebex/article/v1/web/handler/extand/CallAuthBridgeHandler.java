/*
 * Answers a JavaScript bridge call with the REST request headers that the native side builds.
 * After checkHosId, it takes the map from BaseRequestManager.getRestRequestHeader(true), strips
 * two entries, adds the phone number when one is known, and returns the map through callBackSuc.
 * Any exception becomes callBackFail with the exception's message.
 */
package com.wellebex.article.v1.web.handler.extand;

import com.wellebex.article.v1.web.handler.base.BaseBridgeHandler;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

import java.util.HashMap;

/**
 * JS获取服务器鉴权
 * 
 */
public class CallAuthBridgeHandler extends BaseBridgeHandler
{

    public CallAuthBridgeHandler(
            CustomWebView webView, WellebexBaseActivity parent)
    {
        super(webView, parent);
    }

    @Override
    public void handler(String data, WellebexCallBackFunction function)
    {
        try
        {
            checkHosId(data, function);
            HashMap<String, String> header = BaseRequestManager
                    .getRestRequestHeader(true);
            // Cache-Control and Accept are removed from the map before it is returned, so the page
            // never receives those two entries.
            header.remove("Cache-Control");
            header.remove("Accept");
            // phoneNo is added only when the user manager holds a non-blank number; otherwise the
            // key is absent rather than empty.
            if (!Handler_String.isBlank(WellebexUserManager.getInstance()
                    .getPhoneNo()))
            {
                header.put("phoneNo", WellebexUserManager.getInstance()
                        .getPhoneNo());
            }
            callBackSuc(function, header);
        }
        catch (Exception e)
        {
            callBackFail(function, e.getMessage());
        }
    }
}
