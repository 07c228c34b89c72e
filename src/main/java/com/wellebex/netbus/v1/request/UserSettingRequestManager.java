package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

/**
 * 用户设置的请求(推送开关等)。读取设置见 WellebexUserManager.updatePushSetting。
 */
public class UserSettingRequestManager extends BaseRequestManager
{
  private static final String SERVICE_CODE = "60035";
  private static final String SUB_CODE_SAVE = "101";

  /**
   * 保存一项设置
   *
   * @param currentStat 新的状态，0 为开启
   */
  public static void saveUserSettingRes(Context context, Long setId, int currentStat, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("setId", setId);
    param.put("currentStat", currentStat);
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_SAVE), context, param, listener, null);
  }
}
