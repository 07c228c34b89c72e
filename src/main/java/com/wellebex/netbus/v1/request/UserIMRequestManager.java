/*
 * Fetches the IM account that links a user, a doctor and a ciden value, posting the three ids to a
 * URL that WellebexUrlManager builds from "60037" and sub-code "101". The request carries the base
 * header and security config inherited from BaseRequestManager, and the parsed UserIMAccountRes
 * reaches the caller's listener through CommonCallBack.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;

public class UserIMRequestManager extends BaseRequestManager
{
  public static final String IS_ONLINETREAT = "1";
  private static final String SUB_CODE_101 = "101";

  /**
   * The method returns nothing. Success or failure is reported only through the listener.
   */
  public static void getUserIMAccountRes(Context context, Long usId, Long docId, String ciden, IHttpRequestListener<UserIMAccountRes> listener)
  {
    String serverUrl = WellebexUrlManager.getUdbBusUrl("60037", SUB_CODE_101);
    BaseJSONObject param = new BaseJSONObject();
    param.put("usId", usId);
    param.put("docId", docId);
    param.put("ciden", ciden);
    CloudUtil.ajaxPost(serverUrl, param, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserIMAccountRes.class, getBaseSecurityConfig());
  }
}
