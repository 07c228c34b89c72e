/*
 * Builds the account-security requests of the user centre: account grading and answer checks for
 * password recovery, plus the secret-question switch, the question list, saving answers and the
 * login-password check. Each method fills a JSON body and picks a URL from WellebexUrlManager
 * using service code 60038 and a sub code. It then hands the body to the inherited post, which
 * adds the session header and parses the response into the given class. The three recovery calls,
 * with sub codes 100 to 102, use getUdbAuthUrl. All the others use getUdbBusUrl. Calls that report
 * only a Boolean pass null as the response class.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.AccountValuedRes;
import com.wellebex.netbus.v1.response.user.SecretQuestionSettedRes;
import com.wellebex.netbus.v1.response.user.SecretQuestionSwitchRes;
import com.wellebex.netbus.v1.response.user.SecurityQuestionRes;

import org.json.JSONArray;

/**
 * 账号安全的请求(找回密码的账号等级与验证、密保问题)。
 */
public class UserSecurityRequestManager extends BaseRequestManager
{
  /**
   * Every request here shares this service code. The sub code constants below select the
   * operation, and getUdbAuthUrl or getUdbBusUrl joins the two into the URL.
   */
  private static final String SERVICE_CODE = "60038";
  private static final String SUB_CODE_ACCOUNT_VALUE = "100";
  private static final String SUB_CODE_RESET_VERIFY = "101";
  private static final String SUB_CODE_RESET_VERIFY_PATIENT = "102";
  private static final String SUB_CODE_SWITCH = "200";
  private static final String SUB_CODE_SWITCH_SET = "201";
  private static final String SUB_CODE_SETTED = "202";
  private static final String SUB_CODE_QUESTIONS = "203";
  private static final String SUB_CODE_QUESTIONS_SET = "204";
  private static final String SUB_CODE_CHECK_PSW = "205";

  /**
   * 找回密码时账号的等级(V0 仅短信，V1_1 就诊人信息，V1_2 密保问题)及密保问题
   */
  public static void accountValuedRes(Context context, String phoneNo, IHttpRequestListener<AccountValuedRes> listener)
  {
    // phoneNo is the only body field, built with the inherited one-entry param helper.
    post(WellebexUrlManager.getUdbAuthUrl(SERVICE_CODE, SUB_CODE_ACCOUNT_VALUE), context, param("phoneNo", phoneNo), listener, AccountValuedRes.class);
  }

  /**
   * 找回密码校验密保问题的答案
   *
   * @param isReset 是否用于重置密码
   */
  public static void resetPwdVerifyRes(Context context, String accountValue, String phoneNo, String questionId, String answer, boolean isReset, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("accountValue", accountValue);
    param.put("phoneNo", phoneNo);
    param.put("questionId", questionId);
    param.put("answer", answer);
    param.put("isReset", isReset);
    // Like the other recovery checks, this goes to the auth URL rather than the bus URL. The
    // response class is null because the listener only expects a Boolean.
    post(WellebexUrlManager.getUdbAuthUrl(SERVICE_CODE, SUB_CODE_RESET_VERIFY), context, param, listener, null);
  }

  /**
   * 找回密码校验就诊人信息(姓名、身份证号)
   */
  public static void resetPwdVerifyByPatientRes(Context context, String accountValue, String phoneNo, String patName, String idCardNo, IHttpRequestListener<Boolean> listener)
  {
    BaseJSONObject param = new BaseJSONObject();
    param.put("accountValue", accountValue);
    param.put("phoneNo", phoneNo);
    param.put("patName", patName);
    param.put("idCardNo", idCardNo);
    // The patient name and ID card number are sent as given. Nothing here checks their format.
    post(WellebexUrlManager.getUdbAuthUrl(SERVICE_CODE, SUB_CODE_RESET_VERIFY_PATIENT), context, param, listener, null);
  }

  /**
   * 密保问题开关状态
   */
  public static void getSecretQuestionSwitchRes(Context context, IHttpRequestListener<SecretQuestionSwitchRes> listener)
  {
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_SWITCH), context, new BaseJSONObject(), listener, SecretQuestionSwitchRes.class);
  }

  /**
   * 设置密保问题开关
   *
   * @param status 1 开启  0 关闭
   */
  public static void setSecretQuestionSwitchRes(Context context, int status, IHttpRequestListener<Boolean> listener)
  {
    // status is sent as the int the caller passes. Nothing here limits it to the 1 or 0 the
    // javadoc names.
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_SWITCH_SET), context, param("status", status), listener, null);
  }

  /**
   * 是否设置过密保问题
   */
  public static void getSecretQuestionSettedRes(Context context, IHttpRequestListener<SecretQuestionSettedRes> listener)
  {
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_SETTED), context, new BaseJSONObject(), listener, SecretQuestionSettedRes.class);
  }

  /**
   * 可选的密保问题列表
   */
  public static void getSecurityQuestionListRes(Context context, IHttpRequestListener<SecurityQuestionRes> listener)
  {
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_QUESTIONS), context, new BaseJSONObject(), listener, SecurityQuestionRes.class);
  }

  /**
   * 保存密保问题与答案(问题id与答案按位置对应)
   */
  public static void setSecretQuestionRes(Context context, String[] questionIds, String[] answers, IHttpRequestListener<Boolean> listener)
  {
    // Pairs ids and answers by index into {id, answer} objects. For example, ids {"3","7"} with
    // answers {"a","b"} send questions [{id:"3",answer:"a"},{id:"7",answer:"b"}].
    JSONArray questions = new JSONArray();
    // The loop length comes from questionIds only. A shorter answers array throws
    // ArrayIndexOutOfBoundsException, and extra answers are silently dropped. An empty questionIds
    // sends an empty list.
    for (int i = 0; i < questionIds.length; i++)
    {
      BaseJSONObject item = new BaseJSONObject();
      item.put("id", questionIds[i]);
      item.put("answer", answers[i]);
      questions.put(item);
    }
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_QUESTIONS_SET), context, param("questions", questions), listener, null);
  }

  /**
   * 校验登录密码(身份验证)
   */
  public static void checkUserPswRes(Context context, String password, IHttpRequestListener<Boolean> listener)
  {
    // The password goes into the body as passed. The default security config from the base class
    // sets the algorithm to NONE, so the body is not encrypted.
    post(WellebexUrlManager.getUdbBusUrl(SERVICE_CODE, SUB_CODE_CHECK_PSW), context, param("password", password), listener, null);
  }
}
