/*
 * Lets a logged-in user pick a patient and one of that patient's medical cards, then hands the
 * pair to the host activity through IPatientSelectListener once the search button's checks pass.
 * The host must implement that listener, or initLayout wires nothing at all. State lives in
 * patientSelected, patientCardSelected and the isNeedBindPatCard setting. Patients come from the
 * default-patient request or from the 1001 activity result. Cards come from the patient response,
 * the card list (auto-filled or picked in a wheel dialog) or a card detail request. The psvFlag
 * and the time of the last identity check decide whether re-verification must run first, and
 * EventBus delete and refresh events clear or reload what is shown.
 */
package com.wellebex.patient.v1.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.wigdet.multiWheelDialog.MultiWheelDialog;
import com.wellebex.bridge.wigdet.multiWheelDialog.adapter.base.MultiWheelBaseAdapter;
import com.wellebex.bridge.wigdet.multiWheelDialog.listener.IWheelDialogSelectListener;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientBaseRes;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.adapter.PatientCardWheelAdapter;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.event.PatientCardDeleteEvent;
import com.wellebex.patient.v1.event.PatientCardRefreshEvent;
import com.wellebex.patient.v1.event.PatientDeleteEvent;
import com.wellebex.patient.v1.listener.IPatientSelectListener;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.textview.CustomTextView;
import com.wellebex.ui.textview.EncryptIdCardUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PatientSelectCardFragment extends WellebexBaseFragment {
	
	@InjectView
	private CustomTextView	patSelectTvName;
	@InjectView
	protected TextView	patSelectTvCard,patSelectBtnSelect;
	@InjectView
	protected View patSelectBtnCard,patSelectBtnSearch,patSelectContainerCard;
	@InjectView
	protected CustomNoticeView patSelectTvNotice;
	/**是否需要绑定就诊卡（系统配置）*/
	private String isNeedBindPatCard;
	/**
	 * The card currently shown, or null. Set by initPatientExtraInfo, setPatCardInfo and the valid
	 * re-verification path. Cleared by a matching PatientCardDeleteEvent or an empty detail
	 * result.
	 */
	protected PatientCardInfoEntity patientCardSelected;
	/**
	 * Null until a default patient loads or a selection returns. It is replaced wholesale by
	 * setPatientInfo.
	 */
	protected PatientInfoEntity patientSelected;
	/** 是否刷新就诊卡*/
	private boolean shouldRefreshCard = false;
	/**
	 * Assigned only in getInitData. Click listeners are attached only after it is found non-null,
	 * so the callbacks below call it without checks.
	 */
	private IPatientSelectListener patientSelectListener;
	OnClickEffectiveListener viewOnCliclListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			// Every button first requires a real login; a user who is not logged in is sent to the
			// login screen instead.
			if (!WellebexUserManager.isUserRealLogined()) {
				mParent.openLoginActivity();
			} else {
				if (v.getId() == R.id.patSelectBtnSelect) {//选择就诊人
					Intent intent = new Intent(PatientActionContants.ACTION_PATIENT_LIST_FOR_SELECT_V1.val());
					// Restricts the implicit intent to this app's package. Request code 1001 is
					// the one onActivityResult accepts.
					intent.setPackage(mParent.getPackageName());
					if (patientSelected!=null) {
						intent.putExtra("patientId", patientSelected.getPatId());
					}
					mParent.startActivityFromFragment(PatientSelectCardFragment.this, intent, 1001);
				} else if (v.getId() == R.id.patSelectBtnCard) {//选择就诊卡
					// With no patient chosen the card button does nothing. autoFill false shows a
					// picker, or the binding prompt when no cards exist.
					if (patientSelected!=null) {
						loadPatientCardList(patientSelected.getPatId(), false);
					}
				} else if (v.getId() == R.id.patSelectBtnSearch) {
					if (patientSelected==null) {
						ToastUtil.showCustomToast(mParent, R.string.wellebex_pat_select_no_pat_toast);
					}
					else {
						// When the setting is exactly "1", the locally shown card is ignored and
						// the server is asked for the card stored on the patient (pcId). Passing
						// false sends an expired or missing check straight to
						// gotoIdentityAuthenticate. The return keeps the psvFlag branches below
						// from running.
						if(isNeedBindPatCard!=null && "1".equals(isNeedBindPatCard)){
							loadPatientCardDetail(patientSelected.getPatId(),patientSelected.getPcId(),false);//查询就诊人默认就诊卡详情
							return;
						}
						if (patientCardSelected==null) {//无就诊卡进行请求绑定页面
							loadPatientCardList(patientSelected.getPatId(), false);
						}
						else {
							// "N" opens a dialog whose confirm goes to the card detail screen. "Y"
							// re-checks how recent the last identity check is. Any other value,
							// null included, hands the selection to the host at once.
							String psvFlag = patientCardSelected.getPsvFlag();
							if(psvFlag !=null && "N".equals(psvFlag)) {
								//认证失败不支持
								showAuthenticateDialog(R.string.wellebex_pat_select_wrong_card_toast,false,null);
							}
							else if(psvFlag !=null && "Y".equals(psvFlag)){
								//重新认证
								loadPatientCardDetail(patientSelected.getPatId(),patientCardSelected.getPcId(),true);//查询就诊卡详情
							}
							else {
								patientSelectListener.onSelectPatient(patientSelected, patientCardSelected);
							}
						}
					}
				}
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_patient_select_v1;
	}
	
	@Override
	protected void initLayout() {
		if (getInitData()) {
			EventBus.getDefault().register(this);
			patSelectBtnSelect.setOnClickListener(viewOnCliclListener);
			patSelectBtnSearch.setOnClickListener(viewOnCliclListener);
			patSelectBtnCard.setOnClickListener(viewOnCliclListener);
			patSelectTvNotice.setContent(patientSelectListener.getNoticeInfo());

			// Read once per layout setup. Only the exact string "1" counts as binding required;
			// null or any other value means cards are shown.
			isNeedBindPatCard = DynamicConfigUtil.getSysConfig("patient","2","isBindPatientCard");
			//登录状态下
			if(WellebexUserManager.isUserRealLogined()){
				PatientRequestManager.getDefaultPatientRes(mParent, new IHttpRequestListener<PatientDetailRes>() {
					@Override
					public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String html) {
						//尚未显示就诊人时才填入默认就诊人
						if (Handler_String.isBlank(String.valueOf(patSelectTvName.getText()))) {
							setPatientInfo(data);
						}
					}

					@Override
					public void onFail(String kind, String errMsg) {
						Ioc.getIoc().getLogger().d(errMsg);
					}
				});
			}
		}
	}

	@Override
	public void onResume() {
		if(shouldRefreshCard) {
			// shouldRefreshCard is set by PatientCardRefreshEvent. Clearing it first makes one
			// event trigger one reload.
			shouldRefreshCard = false;
			//不需要绑定就诊卡时重新请求就诊卡详情
			if((isNeedBindPatCard !=null && !"1".equals(isNeedBindPatCard))|| isNeedBindPatCard ==null) {
				// Id 0 means unset. With both ids known, the same card is refetched; a null result
				// drops the card from view.
				if (patientSelected != null && patientSelected.getPatId() !=0 &&  patientCardSelected!=null && patientCardSelected.getPcId() !=0) {
					mParent.showProgressDialog(mParent);
					PatientRequestManager.getPatientCardDetailRes(mParent, patientSelected.getPatId(), patientCardSelected.getPcId(), new IHttpRequestListener<PatientCardListRes>() {

						@Override
						public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html) {
							mParent.cancelProgressDialog();
							if (data != null) {
								setPatCardInfo(data);
							} else {
								patientCardSelected = null;
								patSelectTvCard.setText("");
								patSelectContainerCard.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFail(String kind, String errMsg) {
							mParent.cancelProgressDialog();
							ToastUtil.showCustomToast(mParent, errMsg);
						}
					});
				}
				else if(patientSelected !=null && patientSelected.getPatId() !=0){//无已选就诊卡时重新加载就诊卡列表
					// With a patient but no card, the first listed card is filled in silently. An
					// empty list shows no dialog here.
					loadPatientCardList(patientSelected.getPatId(),true);
				}
			}
		}
		super.onResume();
	}

	private boolean getInitData() {
		if (mParent instanceof IPatientSelectListener) {
			patientSelectListener = (IPatientSelectListener) mParent;
		}
		// True only when the host activity implements IPatientSelectListener.
		return patientSelectListener!=null;
	}

	private void loadPatientCardDetail(final long patId,long patCardId,final boolean isNeedBindCard) {
		mParent.showProgressDialog(mParent);
		// A card id of 0 is sent as null, so the server is not asked for any particular card.
		PatientRequestManager.getCardNewDetail(mParent, patId, patCardId == 0 ? null : Long.valueOf(patCardId),new IHttpRequestTimeListener<PatientCardListRes>(){

			@Override
			public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html, String msg, String nowTime) {
				mParent.cancelProgressDialog();
				if (data != null) {
					//有效期内的身份证二次验证直接返回,没有二次验证状态或超出有效期进入二次认证身份证流程
					try {
						// psvTime is the time of the last identity check; a blank value means
						// there was never one.
						if (!Handler_String.isBlank(data.getPsvTime())) {
							String currentTime = nowTime;
							// Server-supplied nowTime is compared, so the device clock plays no
							// part in expiry.
							long current = Handler_Time.getInstance(currentTime).getTimeInSeconds();
							long last = Handler_Time.getInstance(data.getPsvTime()).getTimeInSeconds();

							String identiValidTime = DynamicConfigUtil.getSysConfig("patient", "2", "identiValidTime");
							// The setting is in hours. For example, 24 gives 86400 seconds; a
							// check made 3600 seconds ago passes because 3600 < 86400. A null or
							// non-numeric setting makes parseInt throw, and the catch below
							// handles it.
							int times = Integer.parseInt(identiValidTime);
							if (current - last < times*60*60) {
								// The fresh detail replaces the previous card selection before the
								// host is notified, so the host receives the server's current
								// card.
								patientCardSelected = new PatientCardInfoEntity(data);
								patientSelectListener.onSelectPatient(patientSelected, patientCardSelected);
							} else {
								// true, from the psvFlag "Y" path, asks the user to confirm first.
								// false, from the binding-required path, goes straight to the
								// authentication flow.
								if (isNeedBindCard) {
									showAuthenticateDialog(R.string.wellebex_pat_select_authentication_outdate_toast, true, data.getPhoneNo());
								} else {
									gotoIdentityAuthenticate(data, patId);
								}
							}
						} else {
							//没有二次认证身份证重新进入认证
							if (isNeedBindCard) {
								showAuthenticateDialog(R.string.wellebex_pat_select_authentication_outdate_toast, true, data.getPhoneNo());
							} else {
								gotoIdentityAuthenticate(data, patId);
							}
						}
					} catch (Exception e) {
						// Any failure while parsing the times or the setting is treated like an
						// expired check, so the selection is never handed off unverified.
						Ioc.getIoc().getLogger().e(e);
						if (isNeedBindCard) {
							showAuthenticateDialog(R.string.wellebex_pat_select_authentication_outdate_toast, true, data.getPhoneNo());
						} else {
							gotoIdentityAuthenticate(data, patId);
						}
					}
				}
			}

			@Override
			public void onFail(String kind, String errMsg) {
				// A failed request only dismisses the progress dialog; the user sees no message.
				mParent.cancelProgressDialog();
			}
		});
	}

	/**
	 * 处理就诊卡二次身份验证失败解决方案
	 */
	private void showAuthenticateDialog(final int contentResId, final boolean isAuthenticate, final String phoneNo) {
		// A resource id of 0 shows nothing.
		if (contentResId != 0) {
			new MaterialDialog.Builder(mParent)
					.theme(Theme.LIGHT)
					.content(contentResId)
					.positiveText(R.string.wellebex_pat_select_authentication_dialog_positive_btn)
					.negativeText(android.R.string.cancel)
					.positiveColor(getResources().getColor(R.color.wellebex_pat_select_dialog_positive_color))
					.negativeColor(getResources().getColor(R.color.wellebex_pat_select_dialog_negative_color))
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							//重新认证，进入二次认证身份证界面
							if (isAuthenticate){
								BaseJSONObject json = new BaseJSONObject();
								json.put("patientId", patientSelected.getPatId());
								json.put("patientCardId",patientCardSelected.getPcId());
								json.put("patientCardPhoneNo", phoneNo);
								json.put("identityFlag", true);
								mParent.openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_AUTHENTICATE_V1.val(), json);
							}
							else {//去就诊卡详情界面
								BaseJSONObject param = new BaseJSONObject();
								param.put("patientCardId", patientCardSelected.getPcId());
								param.put("patientId", patientSelected.getPatId());
								mParent.openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_DETAIL_V1.val(), param);
							}
						}
					}).show();
		}
	}

	/**
	 * 进入二次认证身份证流程
	 */
	private void gotoIdentityAuthenticate(PatientCardListRes patientCardDetail, final long patientId) {
		final String phoneNo = patientCardDetail.getPhoneNo();
		// Authentication needs both a phone number that passes validation and verifyFlag "Y".
		// Either failure shows the same non-cancelable, one-button dialog, which has no callback.
		if (!Handler_String.isEmpty(phoneNo) && Handler_Verify.vaildPhone(phoneNo)) {//校验就诊卡手机号
			//就诊卡已认证
			if (!Handler_String.isBlank(patientCardDetail.getVerifyFlag()) && "Y".equals(patientCardDetail.getVerifyFlag())) {
				BaseJSONObject json = new BaseJSONObject();
				json.put("patientId", patientId);
				json.put("patientCardId", patientCardDetail.getPcId());
				json.put("patientCardPhoneNo", phoneNo);
				json.put("identityFlag", true);
				mParent.openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_AUTHENTICATE_V1.val(), json);
			} else {//就诊卡未认证不支持二次认证直接弹出对话框,并且无回调事件
				new MaterialDialog.Builder(mParent)
						.theme(Theme.LIGHT)
						.cancelable(false)
						.content(R.string.wellebex_pat_select_card_no_authenticate_toast)
						.positiveText(android.R.string.yes)
						.positiveColor(getResources().getColor(R.color.wellebex_par_card_positive_color)).show();
			}
		}
		else {//就诊卡里没有有效的phoneNo
			new MaterialDialog.Builder(mParent)
					.theme(Theme.LIGHT)
					.cancelable(false)
					.content(R.string.wellebex_pat_select_card_no_authenticate_toast)
					.positiveText(android.R.string.yes)
					.positiveColor(getResources().getColor(R.color.wellebex_par_card_positive_color)).show();
		}
	}

	/**
	 * 加载用户就诊卡
	 */
	protected void loadPatientCardList(final long patId, final boolean autoFill) {
		mParent.showProgressDialog(mParent);
		PatientRequestManager.getPatientCardListRes(mParent, patId,new IHttpRequestListener<PatientCardListRes>() {
			@Override
			public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html) {
				mParent.cancelProgressDialog();
				// Subclasses may narrow the list through filterPatientCardList before it is used.
				List<PatientCardListRes> list = filterPatientCardList(dataList);
				if (!Handler_Verify.isListTNull(list)) {
					if (autoFill) {
						// autoFill takes the first card without asking. It is used by onResume and
						// by initPatientExtraInfo.
						setPatCardInfo(list.get(0));
					} else {
						List<MultiWheelBaseAdapter<PatientCardListRes>> adapterList = new ArrayList<>();
						PatientCardWheelAdapter adapter = new PatientCardWheelAdapter(mParent);
						adapter.setDataList(list);
						adapterList.add(adapter);
						// The wheel starts at position "0". The callback holds the same list, so a
						// picked index maps back to its card.
						MultiWheelDialog<PatientCardListRes> patCardSelectDialog = new MultiWheelDialog<PatientCardListRes>(mParent,
								new String[] {"0"}, new SelectPatCardCallBack(list), 1);
						patCardSelectDialog.setAdapterList(adapterList);
						patCardSelectDialog.show();
					}
				} else {
					// When autoFill is on, an empty list leaves the card blank silently; only a
					// user action prompts binding.
					if (!autoFill) {
						showBindingCardDialog();
					}
				}
			}

			@Override
			public void onFail(String kind, String errMsg) {
				mParent.cancelProgressDialog();
				ToastUtil.showCustomToast(mParent, errMsg);
			}
		});
	}

	/**
	 * 子类可对查询出来的就诊卡列表进行相应的过滤
	 * 
	 * @param dataList
	 *        查询出来的就诊卡列表
	 * @return
	 */
	protected List<PatientCardListRes> filterPatientCardList(List<PatientCardListRes> dataList) {
		// Returns the list unchanged by default.
		return dataList;
	}

	/**
	 * 绑定就诊卡提示
	 */
	private void showBindingCardDialog() {
		new MaterialDialog.Builder(mParent)
				.theme(Theme.LIGHT)
				.content(getBindingCardDialogContent())
				.positiveText(R.string.wellebex_pat_select_binding_dialog_positive_btn)
				.negativeText(android.R.string.cancel)
				.positiveColor(getResources().getColor(R.color.wellebex_pat_select_dialog_positive_color))
				.negativeColor(getResources().getColor(R.color.wellebex_pat_select_dialog_negative_color))
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						// If the patient was cleared while the dialog was open, for example by
						// PatientDeleteEvent, confirming does nothing.
						if (patientSelected != null) {
							BaseJSONObject param = new BaseJSONObject();
							param.put("patientId", patientSelected.getPatId());
							param.put("patientPhone", patientSelected.getPhoneNo());
							param.put("patientIdCard",patientSelected.getIdCardNo());
							param.put("patientName",patientSelected.getPatName());
							mParent.openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_ADD_V1.val(), param);
						}
					}
				}).show();
	}

	/**
	 * Subclasses may override this to change the binding prompt text.
	 */
	protected String getBindingCardDialogContent() {
		return getString(R.string.wellebex_pat_select_no_card_toast);
	}

	// -------------------------------------------------------------------
	// 就诊人信息
	// -------------------------------------------------------------------

	private void setPatientInfo(PatientBaseRes patientInfo) {
		// A null response or name leaves the current patient and view untouched.
		if (patientInfo != null && patientInfo.getPatName() != null) {
			String patName = patientInfo.getPatName();
			if (patientInfo.getIdCardNo() != null) {
				// The ID number is shown masked by EncryptIdCardUtil, on a second line under the
				// name.
				String patCardNo =EncryptIdCardUtil.encryptIdCard(patientInfo.getIdCardNo(), true, false).toString();
				SpannableStringBuilder ssb = new SpannableStringBuilder(patName).append("\n").append(patCardNo);
				//设置patCardNo的颜色
				ForegroundColorSpan textColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.wellebex_app_color_54_black));
				// Spans start after the name and the newline. For name "Li" (length 2) they cover
				// index 3 to the end, which is just the card number.
				ssb.setSpan(textColorSpan, patName.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				//设置patCardNo大小
				AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_small_text));
				ssb.setSpan(textSizeSpan, patName.length() + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				patSelectTvName.setText(ssb);
			} else {
				patSelectTvName.setText(patName);
			}
			// When binding is required, initPatientExtraInfo is skipped and patientCardSelected
			// keeps its previous value.
			patientSelected =new PatientInfoEntity(patientInfo);
			//需要绑定就诊卡时不显示就诊卡
			if((isNeedBindPatCard !=null && !"1".equals(isNeedBindPatCard))|| isNeedBindPatCard ==null) {
				initPatientExtraInfo(patientInfo);
			}
		}
	}

	protected void initPatientExtraInfo(PatientBaseRes patientInfo) {
		// Uses card fields carried on the patient response. The label is "name:number", or just
		// the number when the card name is null.
		if (patientInfo.getPatCardNo() != null) {
			StringBuffer sb = new StringBuffer();
			if (patientInfo.getPatCardName() != null) {
				sb.append(patientInfo.getPatCardName());
				sb.append(":");
			}
			sb.append(patientInfo.getPatCardNo());
			patSelectTvCard.setText(sb.toString());
			patientCardSelected = new PatientCardInfoEntity(patientInfo);
			patSelectContainerCard.setVisibility(View.VISIBLE);
		} else {
			patSelectTvCard.setText("");
			patientCardSelected = null;
			patSelectContainerCard.setVisibility(View.GONE);
			// Relies on patientSelected having been set just before by setPatientInfo.
			loadPatientCardList(patientSelected.getPatId(),true);
		}
	}

	// -------------------------------------------------------------------
	// 就诊卡信息
	// -------------------------------------------------------------------

	private void setPatCardInfo(PatientCardListRes patCardInfo) {
		/**
		 * 需要绑定就诊卡时不显示就诊卡
		 */
		if((isNeedBindPatCard !=null && !"1".equals(isNeedBindPatCard))|| isNeedBindPatCard ==null) {
			// In binding-required mode this method changes nothing, so auto-filled and picked
			// cards are not shown.
			StringBuffer sb = new StringBuffer();
			if (patCardInfo.getPatCardName() != null) {
				sb.append(patCardInfo.getPatCardName());
				sb.append(":");
			}
			sb.append(patCardInfo.getPatCardNo());
			patSelectTvCard.setText(sb.toString());
			patientCardSelected = new PatientCardInfoEntity(patCardInfo);
			patSelectContainerCard.setVisibility(View.VISIBLE);
		}
	}

	// -------------------------------------------------------------------
	// 就诊人选择回调
	// -------------------------------------------------------------------
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Cancelled results or missing data leave the current patient unchanged.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
			// The returned PatientListRes is passed where a PatientBaseRes is expected, so it is
			// used through that base type.
			PatientListRes patient = data.getParcelableExtra("patientDetail");
			setPatientInfo(patient);
		}
	}

	// ----------------------------------------------------------
	// 就诊人删除回调
	// ----------------------------------------------------------

	public void onEventMainThread(PatientDeleteEvent event) {
		// Clears the view only when the deleted patient is the one shown, matched by id.
		if (patientSelected != null && patientSelected.getPatId()==event.getPatId()) {
			patientSelected =null;
			patientCardSelected=null;
			patSelectTvName.setText("");
			patSelectTvCard.setText("");
			patSelectContainerCard.setVisibility(View.GONE);
		}
	}

	// ----------------------------------------------------------
	// 就诊卡删除回调
	// ----------------------------------------------------------

	public void onEventMainThread(PatientCardDeleteEvent event) {
		// Clears only the card, matched by pcId; the patient stays selected.
		if (patientCardSelected != null && patientCardSelected.getPcId()==event.getPcId()) {
			patientCardSelected=null;
			patSelectTvCard.setText("");
			patSelectContainerCard.setVisibility(View.GONE);
		}
	}

	/**
	 * 标记在页面恢复时刷新就诊卡
	 */
	public void onEventMainThread(PatientCardRefreshEvent event) {
		// Only sets a flag; the reload runs in the next onResume.
		shouldRefreshCard = true;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in initLayout.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	// ----------------------------------------------------------
	// 内部类
	// ----------------------------------------------------------
	
	private class SelectPatCardCallBack implements IWheelDialogSelectListener {
		
		private List<PatientCardListRes> patCardList;

		private SelectPatCardCallBack(List<PatientCardListRes> patCardList) {
			this.patCardList = patCardList;
		}
		
		@Override
		public void onConfirmed(String text, String[] value) {
			// The index defaults to the first card. An out-of-range value also falls back to it:
			// {"5"} with 3 cards picks card 0.
			int index = 0;
			if (value != null && value.length > 0) {
				index = Handler_String.parserInt(value[0]);
				if (index < 0 || index >= patCardList.size()) {
					index = 0;
				}
			}
			setPatCardInfo(patCardList.get(index));
		}
	}
}
