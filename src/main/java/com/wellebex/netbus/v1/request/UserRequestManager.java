/*
 * Builds and posts the user-account requests: anonymous and password login, token refresh, logout,
 * profile read and update, and avatar upload. Each method gets a URL from WellebexUrlManager and
 * fills a BaseJSONObject, or RequestParams for the upload. CloudUtil sends it with the header from
 * getUdbRequestHeader(true), and the reply goes to the caller's listener through CommonCallBack.
 * getLoginRequest wraps singleLogin and stores the result in WellebexUserManager. Login parameters
 * read the area id, hos id and app unicode from the server and user managers at call time.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.factory.DesDataSecurityFactory;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.param.RequestParams;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.AnonymousUserRes;
import com.wellebex.netbus.v1.response.user.RefreshTokenRes;
import com.wellebex.netbus.v1.response.user.SingleUserRes;
import com.wellebex.netbus.v1.response.user.UserInfoRes;

import java.io.File;
import java.util.List;

public class UserRequestManager extends BaseRequestManager
{
  /**
   * Sent as loginType. Both login methods post to the same URL, so this value is the only thing
   * that separates an anonymous login from a password login.
   */
  private static final int LOGIN_TYPE_ANONYMOUS = 0;
  private static final int LOGIN_TYPE_SINGLE = 1;
  private static final String SUB_CODE_100 = "100";
  private static final String SUB_CODE_101 = "101";
  private static final String SUB_CODE_102 = "102";
  private static final String SUB_CODE_200 = "200";
  /**
   * Each login request sends this as terminalType.
   */
  private static final int TERMINAL_TYPE_ANDROID = 1;

  /**
   * Sends no credentials, only the area, hos id, terminal type and app unicode with loginType 0.
   */
  public static void anonymousLogin(Context context, IHttpRequestListener<AnonymousUserRes> listener)
  {
    String serverUrl = WellebexUrlManager.getUdbAuthUrl("60032", SUB_CODE_100);
    BaseJSONObject param = new BaseJSONObject();
    param.put("loginType", LOGIN_TYPE_ANONYMOUS);
    param.put("areaId", WellebexServerManager.getWellebexAreaId());
    param.put("resourceId", WellebexServerManager.getWellebexHosId());
    param.put("terminalType", TERMINAL_TYPE_ANDROID);
    param.put("unicode", WellebexUserManager.getAppUniCode());
    CloudUtil.ajaxPost(serverUrl, param, getUdbRequestHeader(true), context, new CommonCallBack(listener), AnonymousUserRes.class, getBaseSecurityConfig());
  }

  public static void singleLogin(Context context, String userName, String password, String imageCode, IHttpRequestListener<SingleUserRes> listener)
  {
    String serverUrl = WellebexUrlManager.getUdbAuthUrl("60032", SUB_CODE_100);
    BaseJSONObject param = new BaseJSONObject();
    param.put("loginType", LOGIN_TYPE_SINGLE);
    param.put("areaId", WellebexServerManager.getWellebexAreaId());
    param.put("resourceId", WellebexServerManager.getWellebexHosId());
    param.put("terminalType", TERMINAL_TYPE_ANDROID);
    param.put("unicode", WellebexUserManager.getAppUniCode());
    // Only singleLogin sends this flag. anonymousLogin omits it.
    param.put("isAppNativieLogin", true);
    // Credentials are DES-encrypted when the server configuration asks for it
    if (isEncryptable())
    {
      // A new DesDataSecurityFactory is built for each field, and both use the same key from
      // getDesEncryptKey.
      param.put("userName", new DesDataSecurityFactory(getDesEncryptKey(), context).encryptData(userName));
      param.put("password", new DesDataSecurityFactory(getDesEncryptKey(), context).encryptData(password));
    }
    else
    {
      param.put("userName", userName);
      param.put("password", password);
    }
    param.put("imageCode", imageCode);
    // Ties the image code to the login image-code business from UserCenterRequestManager, so a
    // code issued for another purpose is sent under a different busiNo.
    param.put("busiNo", UserCenterRequestManager.ImageCodeEnum.LoginImage.val());
    CloudUtil.ajaxPost(serverUrl, param, getUdbRequestHeader(true), context, new CommonCallBack(listener), SingleUserRes.class, getBaseSecurityConfig());
  }

  /**
   * Logs in with singleLogin, stores the session (observers get onUserLogin) and reports only
   * success or failure. A login reply without a phone number keeps the phone number given here.
   */
  public static void getLoginRequest(Context context, String userName, final String phoneNo, String password, String imageCode, final IHttpRequestListener<Boolean> listener)
  {
    singleLogin(context, userName, password, imageCode, new IHttpRequestListener<SingleUserRes>()
    {
      @Override
      public void onSuccess(SingleUserRes data, List<SingleUserRes> dataList, String html)
      {
        // A null reply is reported as a failure with kind "-1", with the raw html passed as the
        // message.
        if (data == null)
        {
          listener.onFail("-1", html);
          return;
        }
        // Example: if the reply has a null or "" phone number and phoneNo is "13800000000", that
        // number is stored. A non-empty phone number from the server wins.
        if (data.getPhoneNo() == null || data.getPhoneNo().length() == 0)
        {
          data.setPhoneNo(phoneNo);
        }
        // Runs before listener.onSuccess, so the caller already sees the stored session when it is
        // told the login succeeded.
        WellebexUserManager.setUserInfo(data);
        // The caller gets only true. The list is always null, and the SingleUserRes itself is not
        // passed on.
        listener.onSuccess(true, null, html);
      }

      @Override
      public void onFail(String kind, String msg)
      {
        listener.onFail(kind, msg);
      }
    });
  }

  public static void refreshToken(Context context, IHttpRequestListener<RefreshTokenRes> listener)
  {
    String serverUrl = WellebexUrlManager.getUdbBusUrl("60036", SUB_CODE_100);
    BaseJSONObject param = new BaseJSONObject();
    // Reads the refresh token from the WellebexUserManager singleton at call time, so it is the
    // token stored by the last login.
    param.put("refreshToken", WellebexUserManager.getInstance().getRefreshToken());
    CloudUtil.ajaxPost(serverUrl, param, getUdbRequestHeader(true), context, new CommonCallBack(listener), RefreshTokenRes.class, getBaseSecurityConfig());
  }

  public static void userLogout(Context context, IHttpRequestListener<Boolean> listener)
  {
    String serverUrl = WellebexUrlManager.getUdbAuthUrl("60032", SUB_CODE_200);
    // Posts without a parameter object or response class. Only the header built by
    // getUdbRequestHeader(true) goes with the request.
    CloudUtil.ajaxPost(serverUrl, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
  }

  public static void getUserInfoRes(Context context, IHttpRequestListener<UserInfoRes> listener)
  {
    String serverUrl = WellebexUrlManager.getUdbBusUrl("60034", SUB_CODE_100);
    CloudUtil.ajaxPost(serverUrl, getUdbRequestHeader(true), context, new CommonCallBack(listener), UserInfoRes.class, getBaseSecurityConfig());
  }

  public static void updateUserInfoRes(Context context, UserInfoSexEnum userSex, String nickname, String address, String workUnit, IHttpRequestListener<Boolean> listener)
  {
    // Same as the full overload with isMarry passed as null.
    updateUserInfoRes(context, null, userSex, nickname, address, workUnit, listener);
  }

  public static void updateUserInfoRes(Context context, String isMarry, UserInfoSexEnum userSex, String nickname, String address, String workUnit, IHttpRequestListener<Boolean> listener)
  {
    String serverUrl = WellebexUrlManager.getUdbBusUrl("60034", SUB_CODE_101);
    BaseJSONObject param = new BaseJSONObject();
    // Sex is left out when null. The other fields are put as given, null included.
    if (userSex != null)
    {
      param.put("sex", userSex.val());
    }
    param.put("isMarry", isMarry);
    param.put("nickname", nickname);
    param.put("address", address);
    param.put("workUnit", workUnit);
    CloudUtil.ajaxPost(serverUrl, param, getUdbRequestHeader(true), context, new CommonCallBack(listener), null, getBaseSecurityConfig());
  }

  public static void updateUserHeadRes(Context context, File headImage, IHttpRequestListener<UserInfoRes> listener)
    throws Exception
  {
    String serverUrl = WellebexUrlManager.getUdbBusUrl("60034", SUB_CODE_102);
    RequestParams params = new RequestParams();
    params.put("file", headImage, "image/*");
    // Unlike the other calls, this goes through ajaxPostFile without getBaseSecurityConfig, and
    // the header argument comes after the callback.
    CloudUtil.ajaxPostFile(serverUrl, params, context, new CommonCallBack<>(listener), getUdbRequestHeader(true), UserInfoRes.class);
  }

  /**
   * Maps sexes to the codes sent as "sex": MALE is 1 and FEMALE is 0.
   */
  public static enum UserInfoSexEnum
  {
    MALE(1),
    FEMALE(0);

    private int sexCode;

    private UserInfoSexEnum(int sexCode)
    {
      this.sexCode = sexCode;
    }

    public int val()
    {
      return this.sexCode;
    }
  }
}
