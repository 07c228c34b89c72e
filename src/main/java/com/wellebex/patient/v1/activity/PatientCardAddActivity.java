/*
 * An Android screen for binding a patient card to one patient, whose id comes from the launching
 * intent or from saved state. It loads the card types into a spinner, then loads the patient's
 * existing cards grouped by type. Each type selection then fills the card number field. Submitting
 * sends the selected type and the typed number. On success it posts two refresh events and fetches
 * the new card's detail: with relation status 6 it returns that detail as the activity result, and
 * otherwise it shows an error dialog and closes. A help protocol string is read from
 * SharedPreferences and refreshed from the server, and it controls the help link. Logging out
 * closes the screen.
 */
package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.wigdet.multiWheelDialog.MultiWheelDialog;
import com.wellebex.bridge.wigdet.multiWheelDialog.adapter.base.MultiWheelBaseAdapter;
import com.wellebex.bridge.wigdet.multiWheelDialog.listener.IWheelDialogSelectListener;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientCardAddHelpRes;
import com.wellebex.netbus.v1.response.patient.PatientCardAddRes;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.netbus.v1.response.patient.PatientCardTypeListRes;
import com.wellebex.patient.v1.adapter.CardNoWheelAdapter;
import com.wellebex.patient.v1.event.PatientCardRefreshEvent;
import com.wellebex.patient.v1.event.PatientRefreshEvent;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives spinner selections through onItemSeleted and login state through the user manager. It
 * is registered with that manager in initLayout and unregistered in onDestroy.
 */
public class PatientCardAddActivity extends WellebexBaseActivity implements CustomSpinnper.OnItemSeletedListener, IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private CustomNoticeView wellebexNoticeView;
    @InjectView
    private ImageView patIvAddCardNo;
    @InjectView
    private View patTvDetailLLBuild;
    @InjectView
    private TextView patTvAddCardSettedLabel;
    @InjectView
    private CustomSpinnper patSpnAddCardType;// 卡类型
    @InjectView
    private CustomEditText patTvAddCardNo;
    @InjectView
    private RoundCornerButton patRcbAddCard;
    @InjectView
    private TextView patTvgotoCardHandler;
    @InjectView
    private TextView patTvCardAddGetAcount;
    /** 绑定结果(status 6 的卡)放回调用者的 key */
    static final String KEY_RESULT_DATA = "resultData";
    /**
     * Zero means no patient. getInitData and initBundle load card types only when this is
     * non-zero.
     */
    private long patId;// 操作用户ID
    private String patPhone;
    /**
     * Copied into the card number field when the selected type has isIdCard "Y".
     */
    private String patIdCard;
    private String patName;

    private List<PatientCardTypeListRes> cardTypeList;// 绑卡类型列表
    /**
     * Last wheel selection. The array from onConfirmed replaces it, so the next picker opens on
     * the previous choice. Index 0 is matched against getPatCardIdno.
     */
    private String[] selectArray = new String[2];// 之前选择的选项
    /**
     * Starts from the cached preference value and is overwritten by a successful server fetch. It
     * decides whether the help link is shown and is passed to the help screen.
     */
    private String helpProtocol;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Existing cards keyed by card type, with cards whose type is null under -1. Entries are only
     * added, by queryCardListHttp. Its size counts type keys, not cards.
     */
    private SparseArray<List<PatientCardAddRes>> cardNoMap = new SparseArray<List<PatientCardAddRes>>();
    /**
     * Null until the spinner reports a selection. submitCard refuses to send while it is null.
     */
    private PatientCardTypeListRes selectedCard;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_patient_card_add_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        // Needed so onUserLogout can finish this screen. It must be paired with unRegister in
        // onDestroy.
        WellebexUserManager.getInstance().register(this);
        initWholeView();
        // The cached help protocol is used at once and refreshed in the background.
        helpProtocol = SharedPreferencesUtil.getXmlStringData("patientCardAddProtocol");
        // Passing true skips the progress dialog, so the refresh runs without blocking the screen.
        updateCardAddPotocol(true);
        wellebexNoticeView.setContent("patient", "3", "reminderBindPatientCard");
        patSpnAddCardType.setOnMyItemSeletedListener(this);
        patIvAddCardNo.setOnClickListener(viewOnClickListener);
        patTvCardAddGetAcount.setOnClickListener(viewOnClickListener);
        patTvgotoCardHandler.setOnClickListener(viewOnClickListener);
        patRcbAddCard.setOnClickListener(viewOnClickListener);
        // Without a non-zero patientId extra, no card types are requested and the build section
        // stays in its layout default.
        if (getInitData()) {
            getCardType();
        }
    }

    /**
     * Reads the four patient extras and returns true only when patientId is non-zero. A null
     * intent returns false and leaves the fields untouched.
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (null != intent) {
            patId = intent.getLongExtra("patientId", 0L);// 操作用户ID
            patPhone = intent.getStringExtra("patientPhone");
            patIdCard = intent.getStringExtra("patientIdCard");
            patName = intent.getStringExtra("patientName");
            if (patId != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the help protocol, showing a progress dialog only when isBackGround is false. On
     * success it caches the protocol under the same preference key read in initLayout. onFail does
     * nothing, so the cached value stays in use.
     */
    private void updateCardAddPotocol(boolean isBackGround) {
        if (!isBackGround) {
            showProgressDialog(this);
        }
        PatientRequestManager.getAddCardHelpRes(this, new IHttpRequestListener<PatientCardAddHelpRes>() {
            @Override
            public void onSuccess(PatientCardAddHelpRes response, List<PatientCardAddHelpRes> data, String rteMsg) {
                helpProtocol = response.getProtocol();
                SharedPreferencesUtil.saveXmlStringData("patientCardAddProtocol",
                    helpProtocol);
                // The link belongs to the type-list section, so it is shown only when types are
                // already loaded. If types arrive later, getCardType makes the same visibility
                // decision.
                if (!Handler_Verify.isListTNull(cardTypeList) && !Handler_String.isBlank(helpProtocol)) {
                    patTvgotoCardHandler.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(String rteCode, String rteMsg) {
            }
        });
    }

    /**
     * Loads card types with the page-level progress state. Success switches to the content view.
     * Failure shows the fail view, whose click calls this method again to retry.
     */
    final void getCardType() {
        startProgress();
        PatientRequestManager.getCardTypeListRes(this, null, new IHttpRequestListener<PatientCardTypeListRes>() {

            @Override
            public void onSuccess(PatientCardTypeListRes response, List<PatientCardTypeListRes> data, String arg2) {
                setViewByStatus(SUCCESS_VIEW);
                cardTypeList = data;
                // 没有返回绑卡类型
                if (Handler_Verify.isListTNull(cardTypeList)) {
                    // With no types, the whole build section and the help link are hidden and no
                    // existing cards are queried.
                    patTvDetailLLBuild.setVisibility(View.GONE);
                    patTvgotoCardHandler.setVisibility(View.GONE);
                } else {
                    patTvDetailLLBuild.setVisibility(View.VISIBLE);
                    // The help link appears if a protocol is known when the type list arrives,
                    // or once a protocol is fetched later.
                    if (!Handler_String.isBlank(helpProtocol)) {
                        patTvgotoCardHandler.setVisibility(View.VISIBLE);
                    } else {
                        patTvgotoCardHandler.setVisibility(View.GONE);
                    }
                    // Spinner labels are built in list order, so spinner position i maps to
                    // cardTypeList index i, which onItemSeleted relies on.
                    int size = cardTypeList.size();
                    String[] items = new String[size];
                    for (int i = 0; i < size; i++) {
                        items[i] = cardTypeList.get(i).getCardName();
                    }
                    typeAdapter = new ArrayAdapter<String>(PatientCardAddActivity.this, R.layout.wellebex_my_spinner_textview,
                            items);
                    typeAdapter.setDropDownViewResource(R.layout.wellebex_my_spinner_textview_dropdown);
                    patSpnAddCardType.setAdapter(typeAdapter);
                    // Existing cards are queried only after the types are set, so the map can be
                    // matched against whatever type is selected when the response arrives.
                    queryCardListHttp();
                }
            }

            @Override
            public void onFail(String rteCode, String rteMsg) {
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        getCardType();
                    }
                });
            }
        });
    }

    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            switch (v.getId()) {
            case R.id.patIvAddCardNo:// 卡号添加
                // The picker opens if any type has cards. With no cards at all, the icon leads to
                // the help screen instead.
                if (cardNoMap.size() > 0) {
                    showCardListDialog();
                }
                else {// 未绑卡去绑卡
                    openAddCardHelpActvity(helpProtocol);
                }

                break;
            case R.id.patTvCardAddGetAcount:// 添加就诊卡指导
            case R.id.patTvgotoCardHandler:
                openAddCardHelpActvity(helpProtocol);
                break;
            case R.id.patRcbAddCard:// 绑定
                submitCard();
                break;
            }
        }
    };

    /**
     * Requests the patient's existing cards and groups them into cardNoMap by card type. A failure
     * shows the server message as a toast.
     */
    private void queryCardListHttp() {
        showProgressDialog(this);

        PatientRequestManager.queryCardListRes(this, patId, null, new IHttpRequestListener<PatientCardAddRes>() {
            @Override
            public void onSuccess(PatientCardAddRes Response, List<PatientCardAddRes> data, String rteMsg) {
                cancelProgressDialog();
                // A null or empty list leaves the map empty and the number field unchanged.
                if (Handler_Verify.isListTNull(data)) {
                    return;
                }
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    PatientCardAddRes card = data.get(i);
                    Integer cardType = card.getCardType();
                    List<PatientCardAddRes> cardList = null;
                    // Cards without a type are grouped under -1. Lookups use the selected type's
                    // cardType, so this group is reached only if a type itself reports -1.
                    if (cardType == null) {
                        cardList = cardNoMap.get(-1);
                        if (cardList == null) {
                            cardList = new ArrayList<PatientCardAddRes>();
                            cardNoMap.put(-1, cardList);
                        }
                    }
                    else {
                        cardList = cardNoMap.get(cardType);
                        if (cardList == null) {
                            cardList = new ArrayList<PatientCardAddRes>();
                            cardNoMap.put(cardType, cardList);
                        }
                    }
                    cardList.add(card);// 某一卡类型的卡列表
                }
                // Applies the new map to a type selected before the response arrived. It does
                // nothing while selectedCard is null.
                setCardNoListSelectViewStatus(selectedCard);
            }

            @Override
            public void onFail(String rteCode, String rteMsg) {
                cancelProgressDialog();
                ToastUtil.showCustomToast(PatientCardAddActivity.this, rteMsg);
            }
        });
    }

    /**
     * Fills the number field for the chosen type. An ID-card type ("Y") uses patIdCard. A type
     * with no known cards clears the field. Exactly one card fills in its number and shows the
     * label. Two or more cards clear the field, show the picker icon and switch to hint2. A null
     * type changes nothing.
     */
    private void setCardNoListSelectViewStatus(PatientCardTypeListRes selectedCard) {
        if (selectedCard != null) {
            // The label is hidden first and shown again only in the single-card branch.
            patTvAddCardSettedLabel.setVisibility(View.GONE);
            if (selectedCard.getIsIdCard() != null && "Y".equals(selectedCard.getIsIdCard())) {
                patTvAddCardNo.setText(patIdCard);
                patIvAddCardNo.setVisibility(View.GONE);
                patTvAddCardNo.setHint(R.string.wellebex_pat_card_num_hint);
            }
            else {
                List<PatientCardAddRes> cardList = null;
                // A type without a cardType is treated like a type with no known cards.
                if (selectedCard.getCardType() == null) {
                    cardList = null;
                }
                else {
                    cardList = cardNoMap.get(selectedCard.getCardType());
                }
                // 没查到该卡类型数据
                if (Handler_Verify.isListTNull(cardList)) {
                    patTvAddCardNo.setText("");
                    patIvAddCardNo.setVisibility(View.GONE);
                    patTvAddCardNo.setHint(R.string.wellebex_pat_card_num_hint);
                }
                else if (cardList.size() == 1) {
                    patTvAddCardSettedLabel.setVisibility(View.VISIBLE);
                    patTvAddCardNo.setText(cardList.get(0).getPatCardNo());
                    patIvAddCardNo.setVisibility(View.GONE);
                    patTvAddCardNo.setHint(R.string.wellebex_pat_card_num_hint);
                }
                else {
                    patTvAddCardNo.setText("");
                    patIvAddCardNo.setVisibility(View.VISIBLE);
                    patTvAddCardNo.setHint(R.string.wellebex_pat_card_num_hint2);
                }
            }

        }
    }

    private void showCardListDialog() {
        // The number of wheels comes from a resource. Only one adapter is added, holding the
        // selected type's cards.
        int wheelCount = getResources().getInteger(R.integer.wellebex_patient_card_wheel_count);
        List<MultiWheelBaseAdapter<PatientCardAddRes>> adapterList = new ArrayList<MultiWheelBaseAdapter<PatientCardAddRes>>();

        CardNoWheelAdapter adapter1 = new CardNoWheelAdapter(this);
        // Uses the type selected now. The list is final so the confirm callback scans the same
        // list the wheel showed.
        final List<PatientCardAddRes> dataList1 = cardNoMap.get(selectedCard.getCardType());
        adapter1.setDataList(dataList1);

        adapterList.add(adapter1);
        MultiWheelDialog<PatientCardAddRes> addressDialog = new MultiWheelDialog<PatientCardAddRes>(PatientCardAddActivity.this,
                selectArray, new IWheelDialogSelectListener() {

                    @Override
                    public void onConfirmed(String rteCode, String[] rteMsgs) {
                        // Kept so the next picker starts on this choice.
                        selectArray = rteMsgs;
                        for (PatientCardAddRes patientCardAddRes : dataList1) {
                            // The chosen string is compared with each card's getPatCardIdno, and
                            // the matching card number is copied in. If several match, the last
                            // one wins.
                            if (Handler_String.isEquals(selectArray[0], patientCardAddRes.getPatCardIdno())) {
                                patTvAddCardNo.setText(patientCardAddRes.getPatCardNo());
                            }
                        }
                    }
                }, wheelCount,null);
        addressDialog.setAdapterList(adapterList);
        addressDialog.show();
    }

    /**
     * 绑卡：所选类型与输入的卡号，由医院核对
     */
    private void submitCard() {
        // With no type selected, only a toast is shown and no request is sent.
        if (selectedCard == null) {
            ToastUtil.showCustomToast(this, R.string.wellebex_pat_card_add_no_type_toast);
        } else {
            showProgressDialog(this);
            // The number is trimmed but not checked here. An empty string is sent as is, and a
            // failure returns through onFail as a toast.
            PatientRequestManager.addPatientCardRes(this, patId, selectedCard.getCardType(),
                    patTvAddCardNo.getText().toString().trim(), addCardResultListener);
        }
    }

    private IHttpRequestListener<PatientCardAddRes> addCardResultListener = new IHttpRequestListener<PatientCardAddRes>() {
        @Override
        public void onSuccess(PatientCardAddRes response, List<PatientCardAddRes> data, String rteMsg) {
            cancelProgressDialog();
            // Both events are posted before the detail check, so listeners refresh even if that
            // check later fails.
            EventBus.getDefault().post(new PatientRefreshEvent());
            EventBus.getDefault().post(new PatientCardRefreshEvent());
            // 绑定后向医院确认卡与就诊人的关联
            startProgress();
            // The detail is requested by the pcId of the new card. A null response sends a null
            // id.
            PatientRequestManager.getCardNewDetail(PatientCardAddActivity.this, patId,
                    response == null ? null : Long.valueOf(response.getPcId()), getCardNewDetailListener);
        }

        @Override
        public void onFail(String rteCode, String rteMsg) {
            cancelProgressDialog();
            ToastUtil.showCustomToast(PatientCardAddActivity.this, rteMsg);
        }
    };

    // 打开帮助会话
    private void openAddCardHelpActvity(String helpUrl) {
        // The help screen receives helpProtocol under the key patientCardHelpUrl and is opened by
        // its action string.
        BaseJSONObject param = new BaseJSONObject();
        param.put("patientCardHelpUrl", helpProtocol);
        openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_HELP_V1.val(), param);
    }

    /**
     * Handles the detail of the newly bound card. A null response or any status other than 6 shows
     * an error dialog. onFail only toasts, and the screen stays open.
     */
    private IHttpRequestTimeListener<PatientCardListRes> getCardNewDetailListener = new IHttpRequestTimeListener<PatientCardListRes>() {
        @Override
        public void onSuccess(PatientCardListRes response, List<PatientCardListRes> data, String rteXcode,
                String rteMsg, String currServerTime) {
            endProgress();
            if (response != null) {
                if (6 == response.getAccountRelationStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_RESULT_DATA, response);
                    // The caller reads the detail back under KEY_RESULT_DATA with RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    // Only the positive button calls finish. Back can cancel the dialog, but a
                    // touch outside cannot.
                    MaterialDialog dialog = new MaterialDialog.Builder(PatientCardAddActivity.this).autoDismiss(true)
                            .content(R.string.wellebex_dialog_error_msg).cancelable(true).canceledOnTouchOutside(false)
                            .positiveText(R.string.wellebex_dialog_I_know).callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    finish();
                                }
                            }).build();
                    dialog.show();
                }
            }
            else {
                MaterialDialog dialog = new MaterialDialog.Builder(PatientCardAddActivity.this).autoDismiss(true)
                        .content(R.string.wellebex_dialog_error_msg).cancelable(true).canceledOnTouchOutside(false)
                        .positiveText(R.string.wellebex_dialog_I_know).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                finish();
                            }
                        }).build();
                dialog.show();

            }
        }

        @Override
        public void onFail(String rteCode, String rteMsg) {
            endProgress();
            ToastUtil.showCustomToast(PatientCardAddActivity.this, rteMsg);
        }
    };

    @Override
    public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
        // Guards against selections made before types load, when cardTypeList is null, and against
        // positions past the list.
        if (cardTypeList != null && position < cardTypeList.size()) {
            selectedCard = cardTypeList.get(position);
            setCardNoListSelectViewStatus(selectedCard);
        }
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // Restores the patient fields saved in onSaveInstanceState and reloads the types when the
        // id is non-zero.
        patId = savedInstanceState.getLong("patientId");// 操作用户ID
        patPhone = savedInstanceState.getString("patientPhone");
        patIdCard = savedInstanceState.getString("patientIdCard");
        patName = savedInstanceState.getString("patientName");
        if (patId != 0L) {
            getCardType();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saved under the same keys as the intent extras, so initBundle can read them back.
        bundle.putLong("patientId", patId);// 操作用户ID
        bundle.putString("patientPhone", patPhone);
        bundle.putString("patientIdCard", patIdCard);
        bundle.putString("patientName", patName);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // After logout the screen closes, since it is bound to a patient of the logged-in user.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from initLayout.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

}
