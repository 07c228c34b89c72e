/*
 * Fetches and uploads user profile data for service 60034 on the user centre. getUserInfoRes wraps
 * the caller's listener. On success with a non-null result, the wrapper first refreshes the head
 * photo and nickname held by WellebexUserManager and then passes the data on unchanged. Failures
 * are forwarded as they arrive. updateUserHeadRes bypasses the inherited post and calls
 * CloudUtil.ajaxPostFile with a multipart body and the user-centre header, without the security
 * config that post supplies.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.param.RequestParams;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.UserInfoRes;

import java.io.File;
import java.util.List;

/**
 * 用户资料的请求(查询、上传头像)。
 */
public class UserSystemRequestManager extends BaseRequestManager
{
  private static final String SERVICE_CODE = "60034";
  private static final String SUB_CODE_INFO = "100";
  private static final String SUB_CODE_HEAD = "102";

  /**
   * 用户资料；成功时头像与昵称存入 WellebexUserManager
   *
   * @param isQueryByServer 是否从服务器查询
   */
  public static void getUserInfoRes(Context context, boolean isQueryByServer, final IHttpRequestListener<UserInfoRes> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("isQueryByServer", isQueryByServer);
    // The anonymous listener must forward both callbacks, or the caller would never hear back.
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_INFO), context, param, new IHttpRequestListener<UserInfoRes>()
    {
      @Override
      public void onSuccess(UserInfoRes data, List<UserInfoRes> dataList, String html)
      {
        // A null result still reaches the caller; only the cache update is skipped.
        if (data != null)
        {
          WellebexUserManager.updateUserInfo(data.getHeadPhoto(), data.getNickname());
        }
        // Runs after the cache update, so when the caller is notified, WellebexUserManager already
        // holds the new photo and nickname.
        listener.onSuccess(data, dataList, html);
      }

      @Override
      public void onFail(String kind, String msg)
      {
        listener.onFail(kind, msg);
      }
    }, UserInfoRes.class);
  }

  /**
   * 上传头像(multipart，字段 file)
   */
  public static void updateUserHeadRes(Context context, File headImage, IHttpRequestListener<UserInfoRes> listener)
  {
    String serverUrl = WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_HEAD);
    RequestParams params = new RequestParams();
    // The image goes under the form field name file with a wildcard image content type.
    params.put("file", headImage, "image/*");
    // getUdbRequestHeader(true) adds the token, user id and unicode, each sent as an empty string
    // when absent.
    CloudUtil.ajaxPostFile(serverUrl, params, context, new CommonCallBack<UserInfoRes>(listener), getUdbRequestHeader(true), UserInfoRes.class);
  }
}
