/*
 * Registration SMS step. It reads the phone and referral code from its arguments and, on open,
 * sends a code unless a send to the same phone is still inside the cooldown; the cooldown is then
 * counted down on the send button. The time and phone of the last send are kept in shared
 * preferences, so reopening the screen resumes the countdown instead of sending again. On Next the
 * typed code is checked with the server; if the host implements IUserRegisterListener, the phone,
 * code and referral code go back to it as the next step's Bundle.
 */
package com.wellebex.user.v1.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.user.v1.contants.UserContants;
import com.wellebex.user.v1.listener.IUserRegisterListener;

import java.util.List;

/**
 * 注册填写短信验证码界面: 打开时发送验证码(同一手机号60秒内不重发), 校验通过后交给注册界面
 */
public class RegCheckCodeFragment extends WellebexBaseFragment {
	@InjectView
	private CustomEditText userEtSms; // 验证码
	@InjectView
	private TextView userTvSend; // 发送验证码
	@InjectView
	private View userBtnNext; // 下一步
	@InjectView
	private TextView userTvTip; // 已发送到的手机号
	@InjectView
	private TextView userTvVoiceCode; // 语音验证码(注册不提供)
	@InjectView
	private LinearLayout userVoiceCodeContainer;

	private String phoneNumber; // 手机号
	private String inviteCode; // 推荐码
	private CountDownTimer countDown;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_user_register_sms_v1;
	}

	@Override
	protected void initLayout() {
		Bundle bundle = getArguments();
		// Without a phone argument the method returns before any listener is set, so the send
		// button and Next do nothing.
		if (bundle == null || Handler_String.isBlank(bundle.getString(UserContants.BUNDLE_DATA_USER_REG_PHONE))) {
			return;
		}
		phoneNumber = bundle.getString(UserContants.BUNDLE_DATA_USER_REG_PHONE);
		inviteCode = bundle.getString(UserContants.BUNDLE_DATA_USER_REG_RECOMMEND);
		userTvTip.setText(getString(R.string.wellebex_user_forpsw_sms_tip_label, phoneNumber));
		userTvVoiceCode.setVisibility(View.GONE);
		userVoiceCodeContainer.setVisibility(View.GONE);
		userTvSend.setOnClickListener(viewOnClickListener);
		userBtnNext.setOnClickListener(viewOnClickListener);

		// 同一手机号的倒计时未结束时继续倒计时, 否则立即发送
		long lastTime = SharedPreferencesUtil.getXmlLongData(UserContants.XML_USER_REG_SMSTIME);
		// Example, if the interval were 60000 ms and a send was recorded 20000 ms ago: left is
		// 40000, so the countdown resumes at 40 s. Once more than the interval has passed, left is
		// zero or negative and a new code is sent.
		long left = UserContants.USER_REG_SMS_INTERVAL - (System.currentTimeMillis() - lastTime);
		// A lastTime of 0 means no send was ever recorded. The stored phone must match, so
		// changing to a different number sends at once.
		if (lastTime != 0 && phoneNumber.equals(SharedPreferencesUtil.getXmlStringData(UserContants.XML_USER_REG_PHONE))
				&& left > 0) {
			startCountDown(left);
		} else {
			sendSmsCode();
		}
	}

	OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			if (v.getId() == R.id.userTvSend) {
				sendSmsCode();
			} else if (v.getId() == R.id.userBtnNext) {
				checkSmsCode();
			}
		}
	};

	private void sendSmsCode() {
		// The button is disabled before the request so repeated taps cannot send again while it is
		// in flight. onFail enables it again at once; on success the countdown keeps it disabled.
		userTvSend.setEnabled(false);
		userTvSend.setText(R.string.wellebex_progress_loading_hint);
		UserCenterRequestManager.getRegSmsRes(mParent, phoneNumber, getString(R.string.wellebex_app_name),
				new IHttpRequestListener<Boolean>() {
					@Override
					public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
						ToastUtil.showCustomToast(mParent, R.string.wellebex_user_forpsw_sms_send_suc_toast);
						// Time and phone are stored only after the server accepts the send, so a
						// failed send never starts a cooldown.
						SharedPreferencesUtil.setData(UserContants.XML_USER_REG_SMSTIME, System.currentTimeMillis());
						SharedPreferencesUtil.setData(UserContants.XML_USER_REG_PHONE, phoneNumber);
						// 界面已关闭(onDestroy 之后)时不再倒计时
						if (isAdded()) {
							startCountDown(UserContants.USER_REG_SMS_INTERVAL);
						}
					}

					@Override
					public void onFail(String kind, String errMsg) {
						userTvSend.setEnabled(true);
						userTvSend.setText(R.string.wellebex_user_forpsw_sms_getsms_btn);
						ToastUtil.showCustomToast(mParent, errMsg);
					}
				});
	}

	private void startCountDown(long millis) {
		userTvSend.setEnabled(false);
		// The timer ticks every 1000 ms and the label shows whole seconds, so 59999 ms left reads
		// as 59.
		countDown = new CountDownTimer(millis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				userTvSend.setText(getString(R.string.wellebex_user_forpsw_sms_count_down_btn, millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				userTvSend.setEnabled(true);
				userTvSend.setText(R.string.wellebex_user_forpsw_sms_regetsms_btn);
			}
		}.start();
	}

	private void checkSmsCode() {
		final String smsCode = userEtSms.getText().toString().trim();
		if (Handler_String.isBlank(smsCode)) {
			ToastUtil.showCustomToast(mParent, R.string.wellebex_user_forpsw_sms_no_sms_toast);
			userEtSms.requestFocus();
			return;
		}
		mParent.showProgressDialog(mParent);
		UserCenterRequestManager.checkRegSmsRes(mParent, phoneNumber, smsCode, new IHttpRequestListener<Boolean>() {
			@Override
			public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
				mParent.cancelProgressDialog();
				// If the host does not implement IUserRegisterListener, the verified code goes
				// nowhere after the dialog closes.
				if (mParent instanceof IUserRegisterListener) {
					Bundle param = new Bundle();
					param.putString(UserContants.BUNDLE_DATA_USER_REG_PHONE, phoneNumber);
					param.putString(UserContants.BUNDLE_DATA_USER_REG_SMS, smsCode);
					param.putString(UserContants.BUNDLE_DATA_USER_REG_RECOMMEND, inviteCode);
					((IUserRegisterListener) mParent).onDoRegisterEvent(param);
				}
			}

			@Override
			public void onFail(String kind, String errMsg) {
				mParent.cancelProgressDialog();
				ToastUtil.showCustomToast(mParent, errMsg);
			}
		});
	}

	@Override
	public void onDestroy() {
		// countDown is null when no countdown was started. Cancelling stops further onTick calls
		// from touching the button once the fragment is gone.
		if (countDown != null) {
			countDown.cancel();
		}
		super.onDestroy();
	}
}
