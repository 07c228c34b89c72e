/*
 * Sends the account requests: phone check, sign-up with SMS and invite codes, password recovery by
 * SMS or voice code, password change, invitation info and image captchas. Most calls go through
 * authPost, which builds the URL with WellebexUrlManager.getUdbAuthUrl. The password change and
 * the two invitation queries build theirs with getUdbBusUrl and call post directly. Every request
 * shares SERVICE_CODE, and the sub code picks the operation. The captcha request wraps the
 * caller's Bitmap listener in ImageCodeListener, which decodes the Base64 image before delivering
 * it.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.InvitationCodeRes;
import com.wellebex.netbus.v1.response.user.InvitationNumRes;
import com.wellebex.netbus.v1.response.user.RegedInfoRes;
import com.wellebex.netbus.v1.response.user.RegisterProRes;
import com.wellebex.netbus.v1.response.user.UserSignupRes;

import java.util.List;

/**
 * 用户中心的请求(注册、找回密码、图片验证码等)。
 */
public class UserCenterRequestManager extends BaseRequestManager
{
  /**
   * Sub codes group as 100 to 105 for sign-up, 110 to 113 for password recovery, 120 to 121 for
   * the image captcha, and 200 to 202 for the calls routed through getUdbBusUrl.
   */
  private static final String SERVICE_CODE = "60033";
  private static final String SUB_CODE_PHONE_REGED = "100";
  private static final String SUB_CODE_REG_SMS = "101";
  private static final String SUB_CODE_REG_SMS_CHECK = "102";
  private static final String SUB_CODE_SIGNUP = "103";
  private static final String SUB_CODE_REG_PROTOCOL = "104";
  private static final String SUB_CODE_INVITE_CHECK = "105";
  private static final String SUB_CODE_FORPSW_SMS = "110";
  private static final String SUB_CODE_FORPSW_SMS_CHECK = "111";
  private static final String SUB_CODE_FORPSW_VOICE = "112";
  private static final String SUB_CODE_FORPSW_MODIFY = "113";
  private static final String SUB_CODE_MODIFY_PSW = "200";
  private static final String SUB_CODE_INVITE_NUM = "201";
  private static final String SUB_CODE_INVITE_CODE = "202";
  private static final String SUB_CODE_IMAGE_CODE = "120";
  private static final String SUB_CODE_IMAGE_CODE_CHECK = "121";

  /**
   * 手机号是否已注册
   */
  public static void phoneIsReged(Context context, String phoneNo, IHttpRequestListener<RegedInfoRes> listener)
  {
    authPost(context, SUB_CODE_PHONE_REGED, param("phoneNo", phoneNo), listener, RegedInfoRes.class);
  }

  /**
   * 注册协议地址
   */
  public static void getUserRegisterProRes(Context context, IHttpRequestListener<RegisterProRes> listener)
  {
    authPost(context, SUB_CODE_REG_PROTOCOL, new BaseJSONObject(), listener, RegisterProRes.class);
  }

  /**
   * 推荐码是否有效
   *
   * @param isReg 是否注册时校验
   */
  public static void checkInviteCodeValidityRes(Context context, String inviteCode, boolean isReg, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("inviteCode", inviteCode);
    // isReg is a primitive boolean, so the check mode is always sent.
    param.put("isReg", isReg);
    // Passes null as the response class, as every Boolean request in this class does.
    authPost(context, SUB_CODE_INVITE_CHECK, param, listener, null);
  }

  /**
   * 注册发送短信验证码
   */
  public static void getRegSmsRes(Context context, String phoneNo, String appName, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("phoneNo", phoneNo);
    // The same phoneNo and appName pair is sent for the password-recovery SMS, under sub code 110
    // instead of 101.
    param.put("appName", appName);
    authPost(context, SUB_CODE_REG_SMS, param, listener, null);
  }

  /**
   * 注册校验短信验证码
   */
  public static void checkRegSmsRes(Context context, String phoneNo, String smsCode, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("phoneNo", phoneNo);
    param.put("smsCode", smsCode);
    // userSignupRes sends smsCode again, so the caller must keep the code after this check
    // succeeds.
    authPost(context, SUB_CODE_REG_SMS_CHECK, param, listener, null);
  }

  /**
   * 注册账号
   */
  public static void userSignupRes(Context context, String phoneNo, String password, String smsCode, String inviteCode, IHttpRequestListener<UserSignupRes> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("phoneNo", phoneNo);
    // The password is put into the body as given, with no hashing or trimming here.
    param.put("password", password);
    param.put("smsCode", smsCode);
    param.put("inviteCode", inviteCode);
    authPost(context, SUB_CODE_SIGNUP, param, listener, UserSignupRes.class);
  }

  /**
   * 忘记密码发送短信验证码
   */
  public static void getForPswSmsRes(Context context, String phoneNo, String appName, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("phoneNo", phoneNo);
    param.put("appName", appName);
    authPost(context, SUB_CODE_FORPSW_SMS, param, listener, null);
  }

  /**
   * 忘记密码校验短信验证码
   */
  public static void checkForPswSmsRes(Context context, String phoneNo, String smsCode, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("phoneNo", phoneNo);
    param.put("smsCode", smsCode);
    authPost(context, SUB_CODE_FORPSW_SMS_CHECK, param, listener, null);
  }

  /**
   * 忘记密码获取语音验证码
   */
  public static void findBackPasswordVoiceCodeRes(Context context, String phoneNo, IHttpRequestListener<Boolean> listener)
  {
    // The voice-code request sends only phoneNo, while the SMS request also sends appName.
    authPost(context, SUB_CODE_FORPSW_VOICE, param("phoneNo", phoneNo), listener, null);
  }

  /**
   * 忘记密码设置新密码(短信验证码，密保找回时带问题与答案)
   */
  public static void setForModifyPswRes(Context context, String phoneNo, String smsCode, String questionId, String answer, String newPsw, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("phoneNo", phoneNo);
    param.put("smsCode", smsCode);
    param.put("questionId", questionId);
    param.put("answer", answer);
    // newPsw goes out under the key newPassword, the same key that setOldModifyPswRes uses.
    param.put("newPassword", newPsw);
    authPost(context, SUB_CODE_FORPSW_MODIFY, param, listener, null);
  }

  /**
   * 登录后修改密码
   */
  public static void setOldModifyPswRes(Context context, String oldPsw, String newPsw, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("oldPassword", oldPsw);
    param.put("newPassword", newPsw);
    // Builds the URL with getUdbBusUrl instead of authPost's getUdbAuthUrl under the same
    // SERVICE_CODE. Note that post takes the URL first and the context second.
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_MODIFY_PSW), context, param, listener, null);
  }

  /**
   * 已邀请好友人数
   */
  public static void getInvitationNumRes(Context context, IHttpRequestListener<InvitationNumRes> listener)
  {
    // Uses the same getUdbBusUrl route as the password change, with an empty body.
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_INVITE_NUM), context, new BaseJSONObject(), listener, InvitationNumRes.class);
  }

  /**
   * 我的邀请码
   */
  public static void getInvitationCodeRes(Context context, IHttpRequestListener<InvitationCodeRes> listener)
  {
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_INVITE_CODE), context, new BaseJSONObject(), listener, InvitationCodeRes.class);
  }

  /**
   * 图片验证码(服务端返回 Base64 的图片，转为 Bitmap)
   *
   * @param size 验证码图片的高度(dp)
   */
  public static void getImageCodeRes(Context context, ImageCodeEnum imageCodeEnum, String width, String height, String length, int size, IHttpRequestListener<Bitmap> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    // busiNo is the enum's val(), for example LoginImage gives "1". width, height and length stay
    // strings, while size is an int.
    param.put("busiNo", imageCodeEnum.val());
    param.put("width", width);
    param.put("height", height);
    param.put("length", length);
    param.put("size", size);
    // The caller's Bitmap listener is wrapped, and ImageCodeRes.class fixes authPost's type
    // parameter to ImageCodeRes so the wrapper and the class line up.
    authPost(context, SUB_CODE_IMAGE_CODE, param, new ImageCodeListener(listener), ImageCodeRes.class);
  }

  /**
   * 校验图片验证码
   */
  public static void checkImageCodeRes(Context context, String imageCode, ImageCodeEnum imageCodeEnum, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("imageCode", imageCode);
    // busiNo is sent again, so the check names the same captcha kind that was passed to
    // getImageCodeRes.
    param.put("busiNo", imageCodeEnum.val());
    authPost(context, SUB_CODE_IMAGE_CODE_CHECK, param, listener, null);
  }

  /**
   * 图片验证码的返回: image 为 Base64 编码的图片
   */
  public static class ImageCodeRes
  {
    /**
     * Base64 text of the captcha image, which ImageCodeListener decodes.
     */
    private String image;

    public String getImage()
    {
      return image;
    }

    public void setImage(String image)
    {
      this.image = image;
    }
  }

  /**
   * 把返回的 Base64 图片解码为 Bitmap 交给调用方; 解码失败时为 null
   */
  private static class ImageCodeListener implements IHttpRequestListener<ImageCodeRes>
  {
    /**
     * The caller's listener, which receives every callback of this wrapper.
     */
    private final IHttpRequestListener<Bitmap> listener;

    ImageCodeListener(IHttpRequestListener<Bitmap> listener)
    {
      this.listener = listener;
    }

    @Override
    public void onSuccess(ImageCodeRes data, List<ImageCodeRes> dataList, String html)
    {
      // bitmap stays null when the reply or its image is null. BitmapFactory.decodeByteArray also
      // returns null when the bytes are not a decodable image. The caller must therefore handle a
      // null Bitmap inside onSuccess.
      Bitmap bitmap = null;
      if (data != null && data.getImage() != null)
      {
        // Base64.decode throws IllegalArgumentException if the text is not valid Base64.
        byte[] bytes = Base64.decode(data.getImage(), Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      }
      // dataList is always null for the caller, and html is passed through unchanged.
      listener.onSuccess(bitmap, null, html);
    }

    @Override
    public void onFail(String kind, String msg)
    {
      // Failures pass straight through with kind and message unchanged.
      listener.onFail(kind, msg);
    }
  }

  /**
   * Routes a request to getUdbAuthUrl with this class's SERVICE_CODE. The listener and class share
   * T, so a null class is accepted for any T.
   */
  private static <T> void authPost(Context context, String subCode, BaseJSONObject param, IHttpRequestListener<T> listener, Class<T> classBean)
  {
    post(WellebexUrlManager.getUdbAuthUrl(SERVICE_CODE, subCode), context, param, listener, classBean);
  }

  /**
   * 图片验证码的业务类型，val() 作为 busiNo 发送
   */
  public static enum ImageCodeEnum
  {
    /**
     * The val() strings, not the constant names, go out as busiNo.
     */
    LoginImage("1"),
    OtherImage("2");

    private String busiNo;

    private ImageCodeEnum(String busiNo)
    {
      this.busiNo = busiNo;
    }

    public String val()
    {
      return this.busiNo;
    }
  }
}
