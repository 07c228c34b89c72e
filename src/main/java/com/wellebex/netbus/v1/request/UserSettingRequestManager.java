/*
 * Sends the user-setting requests of service 60035 to the user centre through getUdbBusUrl. One
 * request reads the settings, optionally as an update, parsed into UserSetRes. The other saves a
 * single setting by id and state and reports only a Boolean. Both go through the inherited post,
 * so each one carries the session header.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.UserSetRes;

/**
 * 用户设置的请求(推送开关等)。
 */
public class UserSettingRequestManager extends BaseRequestManager
{
  private static final String SERVICE_CODE = "60035";
  private static final String SUB_CODE_LIST = "100";
  private static final String SUB_CODE_SAVE = "101";

  /**
   * 读取或更新推送设置(经 WellebexUserManager.updatePushSetting)
   *
   * @param isUpdate false 只读取当前设置
   */
  public static void getUserSettingRes(Context context, boolean isUpdate, IHttpRequestListener<UserSetRes> listener)
  {
    // isUpdate is the whole body. It is forwarded unchanged as a JSON boolean.
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_LIST), context, param("isUpdate", isUpdate), listener, UserSetRes.class);
  }

  /**
   * 保存一项设置
   *
   * @param currentStat 新的状态，0 为开启
   */
  public static void saveUserSettingRes(Context context, Long setId, int currentStat, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    // setId is a boxed Long and is put into the body as given.
    param.put("setId", setId);
    // currentStat is sent as an int with no range check here.
    param.put("currentStat", currentStat);
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_SAVE), context, param, listener, null);
  }
}
