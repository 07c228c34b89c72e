/*
 * Shows a summary of the chosen schedule slot, lets the user pick a patient and a visit card, and
 * submits the registration. The slot data comes from the launching intent, and the views are
 * filled only when it carries an appointment type and a schedule id. The patient and card are kept
 * in package-visible fields (patId, pcId and the names), which RegConfirmClickListener and the
 * card callbacks read. setPatientInfo, updatePatCardInfo, the card-list load and the EventBus
 * handlers rewrite those fields, and resetPatientInfo then redraws the patient line. After a
 * successful submit the page opens one of three result pages, chosen by payment state, and closes.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.request.RegisterRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientBaseRes;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.netbus.v1.response.register.RegisterListRes;
import com.wellebex.patient.v1.event.PatientCardDeleteEvent;
import com.wellebex.patient.v1.event.PatientCardRefreshEvent;
import com.wellebex.patient.v1.event.PatientDeleteEvent;
import com.wellebex.register.v1.entity.db.AppointNoticeDB;
import com.wellebex.register.v1.event.MyRegUpdateEvent;
import com.wellebex.register.v1.view.CustomRegInfoView;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.List;

public class RegConfirmActivity extends WellebexBaseActivity {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private CustomRegInfoView regTvDoc;
	@InjectView
	private CustomRegInfoView regTvDep;
	@InjectView
	private CustomRegInfoView regTvHosRegion;
	@InjectView
	private CustomRegInfoView regTvFee;
	@InjectView
	private CustomRegInfoView regTvWaitRegion;
	@InjectView
	private CustomRegInfoView regTvTreatRegion;
	@InjectView
	private CustomRegInfoView regTvTreatTime;
	@InjectView
	private CustomRegInfoView regTvPlanTreatTime;
	@InjectView
	private CustomRegInfoView regTvTreatNo;

	@InjectView
	private TextView regConfirmTvPatInfo;
	@InjectView
	private TextView regConfirmPatArrow;
	@InjectView
	private View regConfirmPatContainer;
	@InjectView
	private RoundCornerButton regBtnSubmitReg;
	@InjectView
	private TextView regBtnNotice;

	// regType == 1 为预约，否则为当日挂号
	private int regType = -1;
	// 注册数据
	private String docName;
	private String docTitle;
	private String offName;
	private String hosAreaName;
	private String waitArea;
	private String visitArea;
	private String visitDate;
	private String expectStime;
	private String expectEtime;
	private String takeIndex;
	/**
	 * -1 means the intent carried no fee; initViewData then shows an empty fee.
	 */
	private double regFee;
	/**
	 * 0 means missing, and getInitData then refuses to set up the page.
	 */
	private long schId;
	private String signalId;

	// -------病人信息
	long patId;
	/**
	 * Selected card id. 0 means none: submitReg sends it as a null card id, and CardTypeCallback
	 * treats the patient as having no card.
	 */
	long pcId;
	private String patName;
	private String patPhone;
	private String patIdCard;
	private String pcName;
	private String pcNum;

	// 重新获取卡信息的标记
	private boolean shouldRefreshCard = false;
	/**
	 * Read by CardTypeCallback to choose between the optional and the mandatory card prompt.
	 */
	boolean canRegisterNoCard = true;			// 是否允许无卡挂号
	/**
	 * When false, the card is left out of the patient line and submit skips the card-type request.
	 */
	boolean isNeedBindPatCard = true;			// 是否需要绑定就诊卡

	/**
	 * A single listener serves the notice link, the patient row and the submit button, branching
	 * on view id.
	 */
	private OnClickEffectiveListener viewOnClickListener = new RegConfirmClickListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_reg_confirm_v1;
	}

	@Override
	protected void initLayout() {
		setBackAwayMode(BackAwayContants.Confirm);
		setToolBar(wellebexToolBar);
		// 注册事件总线
		EventBus.getDefault().register(this);

		// The bus is registered above even when the intent data is invalid. In that case the views
		// stay unfilled and no click listeners are attached.
		if (getInitData()) {
			initViewData();
		}
	}

	@Override
	protected void backConfirmEvent() {
		// Leaving asks for confirmation, and only the positive button finishes the page.
		new MaterialDialog.Builder(this)
						  .theme(Theme.LIGHT)
						  .content(R.string.wellebex_reg_confirm_back_toast)
						  .positiveText(android.R.string.yes)
						  .negativeText(android.R.string.cancel)
						  .positiveColor(getResources().getColor(R.color.wellebex_reg_confirm_back_positive_color))
						  .negativeColor(getResources().getColor(R.color.wellebex_reg_confirm_back_negative_color))
						  .callback(new MaterialDialog.ButtonCallback() {
							  @Override
							  public void onPositive(MaterialDialog dialog) {
								  finish();
							  }
						  })
						  .show();
	}

	@Override
	public void onResume() {
		// The card list is reloaded on return after a card delete or a refresh event. The flag is
		// cleared first, so one event causes one reload.
		if (shouldRefreshCard) {
			shouldRefreshCard = false;
			loadPatientCardList(patId);
		}
		super.onResume();
	}

	/**
	 * 从intent中获取传递过来的参数
	 *
	 * @return
	 */
	private boolean getInitData() {
		// Missing string extras stay null; the fee defaults to -1, schId to 0 and regType to -1.
		// Only regType and schId decide success.
		Intent intent = getIntent();
		if (intent != null) {
			docName = intent.getStringExtra("docName");
			docTitle = intent.getStringExtra("docTitle");
			offName = intent.getStringExtra("sectionName");
			hosAreaName = intent.getStringExtra("hosAreaName");
			waitArea = intent.getStringExtra("schWaitArea");
			visitArea = intent.getStringExtra("schVisitArea");
			visitDate = intent.getStringExtra("schVisitDate");
			expectStime = intent.getStringExtra("expectStime");
			expectEtime = intent.getStringExtra("expectEtime");
			takeIndex = intent.getStringExtra("takeIndex");
			regFee = intent.getDoubleExtra("schRegFee", -1);
			schId = intent.getLongExtra("schId", 0);
			regType = intent.getIntExtra("appointmentDayType", -1);
			signalId = intent.getStringExtra("signalId");

			if (regType != -1 && schId != 0) {
				return true;
			}
		}

		return false;
	}


	/**
	 * 刷新数据
	 */
	private void initViewData() {
		// 是否允许不用就诊卡挂号
		String registerNoCardConfig = DynamicConfigUtil.getSysConfig("register", "2", "isRegisterNoCard");
		// Only the value "0" disables no-card registration; null or any other value keeps the
		// default of true.
		if (registerNoCardConfig != null && registerNoCardConfig.equals("0")) {
			canRegisterNoCard = false;
		}

		// 是否需要绑定就诊卡
		String bindCardMode = DynamicConfigUtil.getSysConfig("patient", "2", "isBindPatientCard");
		// Only the value "1" turns card binding off.
		if (bindCardMode != null && "1".equals(bindCardMode)) {
			isNeedBindPatCard = false;
		}

		// 根据是预约还是挂号设置btn提示
		if (regType == 1) {
			regBtnSubmitReg.setButtonText(getString(R.string.wellebex_reg_comfirm_btn_hint));
		} else {
			regBtnSubmitReg.setButtonText(getString(R.string.wellebex_reg_comfirm_today_btn_hint));
		}

		// 设置挂号预览信息
		StringBuilder docInfoSb = new StringBuilder();
		// The doctor line is the name, two spaces, then the title; a null part is skipped, so when
		// both are null the line is empty.
		if (docName != null) {
			docInfoSb.append(docName);
		}
		if (docTitle != null) {
			docInfoSb.append("  ").append(docTitle);
		}
		regTvDoc.setContentText(docInfoSb.toString());
		regTvDep.setContentText(offName);
		regTvHosRegion.setContentText(hosAreaName);
		regTvFee.setContentTextColor(getResources().getColor(R.color.wellebex_app_color_emphasize));
		// The fee gets exactly two decimals after a full-width yen sign, so 12.5 shows as ¥12.50,
		// with grouping per the default locale. The -1 sentinel jumps to the catch and shows an
		// empty fee.
		try {
			if (regFee == -1)
				throw new IllegalArgumentException();
			NumberFormat nbf = NumberFormat.getNumberInstance();
			nbf.setMaximumFractionDigits(2);
			nbf.setMinimumFractionDigits(2);
			String cost = nbf.format(regFee);

			regTvFee.setContentText(new StringBuffer("\uFFE5").append(cost).toString());
		} catch (Exception e) {
			regTvFee.setContentText("");
		}

		// The wait area row is hidden entirely when the intent gave none.
		if (waitArea == null) {
			regTvWaitRegion.setVisibility(View.GONE);
		} else {
			regTvWaitRegion.setContentText(waitArea);
			regTvWaitRegion.setVisibility(View.VISIBLE);
		}
		regTvTreatRegion.setContentText(visitArea);
		regTvTreatTime.setContentText(visitDate);
		// 处理就诊时间显示的格式问题
		StringBuffer timeBuffer = null;
		if (Handler_String.isBlank(expectStime) && Handler_String.isBlank(expectEtime)) {
			try {
				regTvPlanTreatTime.setContentText(getString(R.string.wellebex_reg_confirm_plan_treat_time_default));
			} catch (Exception e) {

			}
		} else {
			// 当起始时间 和 截止时间都不为空的时候
			if (!Handler_String.isBlank(expectStime) && !Handler_String.isBlank(expectEtime)) {
				timeBuffer = new StringBuffer();
				// A time with two or more colons loses its last three characters, so 08:30:00
				// becomes 08:30, while 08:30 (one colon) is kept as is.
				if (expectStime.contains(":") && (expectStime.indexOf(":") != (expectStime.lastIndexOf(":")))) {
					timeBuffer.append(expectStime.substring(0, expectStime.length() - 3));
				} else {
					timeBuffer.append(expectStime);
				}
				// Both ends are joined with a dash, for example 08:30-09:00.
				timeBuffer.append("-");
				if (expectEtime.contains(":") && (expectEtime.indexOf(":") != (expectEtime.lastIndexOf(":")))) {
					timeBuffer.append(expectEtime.substring(0, expectEtime.length() - 3));
				} else {
					timeBuffer.append(expectEtime);
				}
			} else if (!Handler_String.isBlank(expectStime) && Handler_String.isBlank(expectEtime)) {
				// 当起始时间不为空、截止时间为空的时候
				timeBuffer = new StringBuffer();
				if (expectStime.contains(":") && (expectStime.indexOf(":") != (expectStime.lastIndexOf(":")))) {
					timeBuffer.append(expectStime.substring(0, expectStime.length() - 3));
				} else {
					timeBuffer.append(expectStime);
				}
			} else if (Handler_String.isBlank(expectStime) && !Handler_String.isBlank(expectEtime)) {
				// 当截止时间不为空、起始时间为空的时候
				timeBuffer = new StringBuffer();
				if (expectEtime.contains(":") && (expectEtime.indexOf(":") != (expectEtime.lastIndexOf(":")))) {
					timeBuffer.append(expectEtime.substring(0, expectEtime.length() - 3));
				} else {
					timeBuffer.append(expectEtime);
				}
			}
			// At least one time is non-blank here, so one of the three branches above built
			// timeBuffer and it is not null.
			regTvPlanTreatTime.getContentView().setSingleLine(false);
			SpannableStringBuilder ssb = new SpannableStringBuilder(timeBuffer.toString()).append("\n").append(getString(R.string.wellebex_reg_confrim_visit_date_notice));
			ForegroundColorSpan textColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.wellebex_app_color_54_black));
			// The spans start just past the time and its newline, so only the notice line is
			// greyed and shrunk; for 08:30-09:00 (11 characters) they begin at index 12.
			ssb.setSpan(textColorSpan, timeBuffer.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_wee_text));
			ssb.setSpan(textSizeSpan, timeBuffer.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			regTvPlanTreatTime.setContentText(ssb);
		}

		// 设置排队号
		if (takeIndex != null) {
			// The queue number gets 号 appended, so 5 shows as 5号.
			regTvTreatNo.setContentText(new StringBuilder(String.valueOf(takeIndex)).append("号").toString());
		} else {
			regTvTreatNo.setContentText("");
		}

		try{
			SpannableString regNoticeLabel = new SpannableString(regBtnNotice.getText());
			// Colors the notice label from index 8 to its end. For a label shorter than 8
			// characters, setSpan throws; the catch ignores it and the label stays unstyled.
			regNoticeLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wellebex_app_color_text)), 8, regBtnNotice.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			regBtnNotice.setText(regNoticeLabel);
		}catch(Exception e){

		}

		// 添加事件
		regConfirmPatContainer.setOnClickListener(viewOnClickListener);
		regBtnSubmitReg.setOnClickListener(viewOnClickListener);
		regBtnNotice.setOnClickListener(viewOnClickListener);

		// 初始化默认联系人
		if (WellebexUserManager.isUserRealLogined()) {
			PatientRequestManager.getDefaultPatientRes(this, new IHttpRequestListener<PatientDetailRes>() {
				@Override
				public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String html) {
					setPatientInfo(data);
				}

				@Override
				public void onFail(String kind, String errMsg) {
				}
			});
		}
	}

	/**
	 * 根据PatientBaseRes对象设置病人信息
	 *
	 * @param patient
	 */
	private void setPatientInfo(PatientBaseRes patient) {
		// A null patient or a patient id of 0 is ignored, and the current selection stays.
		if (patient != null && patient.getPatId() != 0) {
			patId = patient.getPatId();
			patPhone = patient.getPhoneNo();
			patName = patient.getPatName();
			patIdCard = patient.getIdCardNo();
			resetPatientInfo();

			// A patient that carries a card id uses that card. Otherwise the card is cleared first
			// and the flagged default card is fetched from the patient's card list.
			if (patient.getPcId() != 0) {
				updatePatCardInfo(patient.getPcId(), patient.getPatCardName(), patient.getPatCardNo());
			} else {
				updatePatCardInfo(0, null, null);
				loadPatientCardList(patient.getPatId());
			}
		}
	}

	/**
	 * 更新就诊卡信息
	 *
	 * @param pcId
	 * @param patCardName
	 * @param patCardNo
	 */
	private void updatePatCardInfo(long pcId, String patCardName, String patCardNo) {
		this.pcId = pcId;
		pcName = patCardName;
		pcNum = patCardNo;

		// Every card change redraws the patient line.
		resetPatientInfo();
	}

	/**
	 * 刷新病人信息显示区域
	 */
	private void resetPatientInfo() {
		// Builds "<name> (<card name>: <card no>)". The bracket part appears only when binding is
		// needed and a card field is set, and a newline follows when anything was written.
		StringBuilder patientInfo = new StringBuilder();
		// 设置姓名和就诊卡
		if (patName != null) {
			patientInfo.append(patName).append(" ");
		}
		if (isNeedBindPatCard && (pcName != null || pcNum != null)) {
			patientInfo.append("(");
			if (pcName != null) {
				patientInfo.append(pcName);
				if (pcNum != null) {
					patientInfo.append(": ").append(pcNum);
				}
			} else if (pcNum != null) {
				patientInfo.append(pcNum);
			}
			patientInfo.append(")");
		}
		if (patientInfo.length() > 0) {
			patientInfo.append("\n");
		}
		// 设置电话
		if (patPhone != null) {
			// The phone line comes next, then a warning line. From just past the phone text, that
			// warning part is greyed and set in the smallest size.
			patientInfo.append(getString(R.string.wellebex_reg_confirm_patient_phone_hint)).append(" ").append(patPhone);
			SpannableStringBuilder ssb = new SpannableStringBuilder(patientInfo).append("\n").append(getString(R.string.wellebex_reg_confirm_warning_hint));
			ForegroundColorSpan textColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.wellebex_app_color_54_black));
			ssb.setSpan(textColorSpan, patientInfo.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			if (patName != null) {
				AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_small_text));
				// With a name, everything after the name and its space gets the small size; the
				// warning part also gets the smaller wee size below.
				ssb.setSpan(textSizeSpan, patName.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_wee_text));
			ssb.setSpan(textSizeSpan, patientInfo.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			regConfirmTvPatInfo.setText(ssb);
		} else if (patName != null) {
			// 如果没有电话且已经获取到了patName，那么对patName增加样式
			SpannableStringBuilder ssb = new SpannableStringBuilder(patientInfo);
			AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_small_text));
			ssb.setSpan(textSizeSpan, patName.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			regConfirmTvPatInfo.setText(ssb);
		} else {
			regConfirmTvPatInfo.setText(patientInfo);
		}

		// The arrow hint is cleared once a patient is shown; the patient-delete handler puts it
		// back.
		regConfirmPatArrow.setText("");
	}

	/**
	 * 获取病人卡片列表，并设置为默认就诊卡项
	 *
	 * @param patId
	 */
	private void loadPatientCardList(long patId) {
		// An id of 0 means there is no patient, so nothing is requested.
		if (patId != 0) {
			showProgressDialog(this);
			PatientRequestManager.getPatientCardListRes(this, patId, new IHttpRequestListener<PatientCardListRes>() {
				@Override
				public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html) {
					cancelProgressDialog();

					// 如果默认卡存在，那么赋值
					if (!Handler_Verify.isListTNull(dataList)) {
						// The first card flagged "Y" becomes the selection. If none is flagged,
						// the current selection stays, which may be no card.
						for (int i = 0; i < dataList.size(); i++) {
							if (dataList.get(i).getCanDefaultFlag() != null && dataList.get(i).getCanDefaultFlag().equals("Y")) {
								updatePatCardInfo(dataList.get(i).getPcId(), dataList.get(i).getPatCardName(), dataList.get(i).getPatCardNo());
								break;
							}
						}
					}
				}

				@Override
				public void onFail(String kind, String errMsg) {
					cancelProgressDialog();
				}
			});
		}
	}

	/**
	 * 提交挂号请求
	 */
	final void submitReg() {
		showProgressDialog(this);
		// A pcId of 0 is sent as null. regType is shifted down by one, so an appointment (1) is
		// sent as 0.
		RegisterRequestManager.submitRegV2Res(this, schId, patId, pcId == 0 ? null : Long.valueOf(pcId), expectStime, expectEtime, regType - 1, takeIndex, signalId, new IHttpRequestListener<RegisterListRes>() {
			@Override
			public void onSuccess(RegisterListRes data, List<RegisterListRes> dataList, String html) {
				cancelProgressDialog();
				// 发送更新消息
				EventBus.getDefault().post(new MyRegUpdateEvent());
				if (data != null) {
					// Unpaid with expired status 1 leads to a payment page; every other state goes
					// to the plain success page in the else branch.
					if (data.getRegStatus() != null && data.getRegStatus().intValue() == RegisterRequestManager.RegStatusV2Enum.UnPay.getCode() &&
							data.getExpiredStatus() != null && data.getExpiredStatus().intValue() == 1) {
						try {
							// The thrown exceptions steer into the catch. A missing or unparsable
							// payable start time, or one already reached, opens the pay page; only
							// a start time still in the future opens the not-yet-payable page.
							Handler_Time ht = Handler_Time.getInstance(data.getPayAbleStartTime());
							if (ht == null)
								throw new NullPointerException();
							if (System.currentTimeMillis() >= ht.getTimeInMillis())
								throw new IllegalArgumentException();
							//未支付，且未到支付时间
							BaseJSONObject param = new BaseJSONObject();
							param.put("regDetailId", data.getRegId());
							param.put("appointmentDayType", regType);

							openNewActivity(RegisterActionContants.ACTION_REGISTER_REGSUCCESSCANTPAY_V1.val(), param);
						} catch (Exception e) {
							//未支付，已到支付时间/缺少时间字段
							BaseJSONObject param = new BaseJSONObject();
							param.put("patientId", patId);
							param.put("patientCardId", pcId);
							param.put("patientName", patName);
							param.put("patientCardName", pcName);
							param.put("patientCardNum", pcNum);
							param.put("regDetailId", data.getRegId());
							param.put("regDetailAccessId", data.getAccessRegId());
							param.put("regDetailCost", data.getCost());
							// A missing countdown is passed as Long.MAX_VALUE.
							param.put("regDetailCount", data.getPayCountDown() == null ? Long.MAX_VALUE : data.getPayCountDown().longValue());
							param.put("appointmentDayType", regType);

							openNewActivity(RegisterActionContants.ACTION_REGISTER_REGSUCCESSPAY_V1.val(), param);
						}
					} else {
						BaseJSONObject param = new BaseJSONObject();
						param.put("regDetailId", data.getRegId());
						param.put("appointmentDayType", regType);

						openNewActivity(RegisterActionContants.ACTION_REGISTER_REGSUCCESS_V1.val(), param);
					}
				} else {
					ToastUtil.showCustomToast(RegConfirmActivity.this, R.string.wellebex_reg_confirm_no_reg_toast);
				}
				// The page closes after every successful reply, including a null one after its
				// toast.
				finish();
			}

			@Override
			public void onFail(String kind, String errMsg) {
				cancelProgressDialog();
				// On failure the page stays open so the user can retry.
				ToastUtil.showCustomToast(RegConfirmActivity.this, errMsg);
			}
		});
	}

	/**
	 * 从数据库中获取预约须知的缓存
	 *
	 * @return
	 */
	final String loadNoticeCache() {
		// Reads the first cached notice row, which AppointNoticeCallback saves after clearing the
		// table; returns null when nothing is cached.
		Selector selector = Selector.from(AppointNoticeDB.class);
		selector.select("*");
		AppointNoticeDB appointNotice = (AppointNoticeDB) Ioc.getIoc().getDb().findFirst(selector);
		return appointNotice != null ? appointNotice.getNoticeContent() : null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the request code the click listener uses when it opens the patient-select page.
		// Results without data are ignored.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			if (data != null) {
				PatientListRes patient = (PatientListRes) data.getParcelableExtra("patientDetail");

				setPatientInfo(patient);
			}
		}
	}

	/**
	 * 当病人被删除时，将所有有关病人的信息清空，如果被删除的用户和本次预约用户一致
	 *
	 * @param event
	 */
	public void onEventMainThread(PatientDeleteEvent event) {
		// Acts only when the deleted patient is the selected one. All patient and card fields are
		// cleared and the hint texts restored, so submit then reports that no patient is chosen.
		if (patId != 0 && event.getPatId() == patId) {
			patId = 0;
			patName = null;
			patIdCard = null;
			patPhone = null;
			pcId = 0;
			pcName = null;
			pcNum = null;

			regConfirmPatArrow.setText(R.string.wellebex_reg_confirm_patient_info_hint);
			regConfirmTvPatInfo.setText(R.string.wellebex_reg_confirm_patient_hint);
		}
	}

	/**
	 * 当就诊卡发生删除的时候，额外把就诊卡信息置空
	 *
	 * @param event
	 */
	public void onEventMainThread(PatientCardDeleteEvent event) {
		// Matches on card id only while a patient is set. After the card is cleared, the list is
		// reloaded on the next resume to pick a new default.
		if (patId != 0 && event.getPcId() == pcId) {
			pcId = 0;
			pcName = null;
			pcNum = null;

			resetPatientInfo();
			shouldRefreshCard = true;
		}
	}

	public void onEventMainThread(PatientCardRefreshEvent event) {
		// Only sets the flag; onResume does the reload.
		shouldRefreshCard = true;
	}

	@Override
	public void onDestroy() {
		// Matches the registration in initLayout, which happens even when the intent data is
		// invalid.
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}
}
