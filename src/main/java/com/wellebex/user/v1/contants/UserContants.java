/*
 * Shared string keys and int codes for the user screens: keys for Bundle and JSON parameters
 * passed between screens, SharedPreferences keys for SMS resend cooldowns, the types of profile
 * field being edited, and activity request codes. The forgot-password fragment reads the phone key
 * from its arguments and passes the phone, SMS code and account value on to the next screen under
 * these keys.
 */
package com.wellebex.user.v1.contants;

/**
 * 用户相关常量
 */

public class UserContants {
	/**
	 * 登陆类型Action
	 */
	public static final String BUNDLE_DATA_USER_LOGIN_NAME = "userLoginName";
	/**
	 * Login password key, paired with the login name key above.
	 */
	public static final String BUNDLE_DATA_USER_LOGIN_PSW = "userLoginPsw";
	public static final String BUNDLE_DATA_USER_LOGIN_FORWARD = "userLoginForward";
	/**
	 * Carries the account value level string that the forgot-password flow passes on to the
	 * security and patient screens.
	 */
	public static final String BUNDLE_DATA_USER_ACCOUNT_VALUE = "accountValue";

	/**
	 * 注册相关Action
	 */
	public static final String BUNDLE_DATA_USER_REG_PHONE = "userRegPhoneNum";// 手机号码
	public static final String BUNDLE_DATA_USER_REG_SMS = "userRegSmsCode";// 短信验证码
	public static final String BUNDLE_DATA_USER_REG_PSW = "userRegPsw";// 密码
	public static final String BUNDLE_DATA_USER_REG_RECOMMEND = "userRegRecommend";// 推荐码
	public static final String BUNDLE_DATA_USER_REG_PROTOCOL = "userRegProtocol";// 阅读协议
	/**
	 * Has the same text as BUNDLE_DATA_USER_REG_PROTOCOL, but this one names the stored preference
	 * rather than the passed parameter.
	 */
	public static final String SHAREDPREFERENCES_USER_REG_PROTOCOL = "userRegProtocol";// 阅读协议存储

	/**
	 * Cooldown in milliseconds: 60 * 1000 = 60000, so one minute between registration SMS sends.
	 */
	public static final int USER_REG_SMS_INTERVAL = 60 * 1000;// 注册情期间说的那短信模式下点击间隔
	/**
	 * Preference keys for the last registration SMS send time and the number it went to.
	 */
	public static final String XML_USER_REG_SMSTIME = "userRegSmsTime";
	public static final String XML_USER_REG_PHONE = "userRegPhone";

	/**
	 * The forgot-password cooldown, also 60000 ms; the check-code fragment uses it both for a
	 * fresh countdown and to work out the remaining time.
	 */
	public static final int USER_FORPSW_SMS_INTERVAL = 60 * 1000;// 忘记密码情期间说的那短信模式下点击间隔
	/**
	 * 忘记密码Action
	 */
	public static final String BUNDLE_DATA_USER_FORPSW_PHONE = "userForPswPhoneNum";// 手机号码
	public static final String BUNDLE_DATA_USER_FORPSW_QUESTION = "userForPswQuestion";// 忘记密码问题
	public static final String BUNDLE_DATA_USER_FORPSW_QUESTION_LIST = "userForPswQuestionList";// 忘记密码问题列表
	public static final String BUNDLE_DATA_USER_FORPSW_SMS = "userForPswSmsCode";// 短信验证码
	public static final String BUNDLE_DATA_USER_FORPSW_ANSWER = "userForPswAnswer";// 忘记密码问题答案

	/**
	 * The forgot-password fragment stores the target phone and the send time under these two keys
	 * after a successful send, and clears both when the cooldown ends.
	 */
	public static final String XML_USER_FORPSW_PHONE = "userForPswPhone";
	public static final String XML_USER_FORPSW_SMSTIME = "userForPswSmsTime";

	/**
	 * 修改
	 */
	public static final String BUNDLE_DATA_USER_MODIFY_DATA = "userModifyData";
	public static final String BUNDLE_DATA_USER_MODIFY_TYPE = "userModifyType";
	/**
	 * Values for BUNDLE_DATA_USER_MODIFY_TYPE, choosing which profile text field an edit screen
	 * changes.
	 */
	public static final int BUNDLE_DATA_USER_MODIFY_TYPE_NICKNAME = 1;// 昵称修改
	public static final int BUNDLE_DATA_USER_MODIFY_TYPE_WORK = 2;// 职业修改
	public static final int BUNDLE_DATA_USER_MODIFY_TYPE_ADDR = 3;// 地址修改
	public static final String BUNDLE_DATA_USER_MODIFY_TITLE = "userModifyTitle";// 修改标题

	/**
	 * 请求码Action
	 */
	public static final int REQUEST_CODE_FORPSW = 1001;// 忘记密码
	/**
	 * Request codes are distinct, from 1001 to 1006, so a result handler can tell them apart; 1001
	 * is used for every forgot-password next step.
	 */
	public static final int REQUEST_CODE_MODIFY_TEXT = 1002;// 修改文字
	public static final int REQUEST_CODE_MODIFY_SEX = 1003;// 修改性别
	public static final int REQUEST_CODE_TAKE_PHOTO = 1004;// 拍照
	public static final int REQUEST_CODE_SELECT_PHOTO = 1005;// 选择手机照片
	public static final int REQUEST_CODE_RESIZE_PHOTO = 1006;// 照片裁切

}
