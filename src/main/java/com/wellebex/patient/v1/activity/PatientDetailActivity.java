/*
 * Shows one patient's details and lets the user change the default flag, relation, phone and
 * guardian ID, delete the patient, and manage the patient's cards. The patient list entry arrives
 * as the "patientDetail" intent extra or from saved state; for relation "2" the full record is
 * fetched from the server, otherwise a detail record is built from the list entry. initViewData
 * then fills the views, wires the click listeners and, unless the "isBindPatientCard" config is
 * "1", loads the card rows. Edits made in child screens return through onActivityResult, and every
 * confirmed change is announced with PatientRefreshEvent on EventBus. The activity registers with
 * the user manager and EventBus in initLayout, unregisters in onDestroy, and finishes when the
 * user logs out.
 */
package com.wellebex.patient.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.event.PatientCardRefreshEvent;
import com.wellebex.patient.v1.event.PatientDeleteEvent;
import com.wellebex.patient.v1.event.PatientRefreshEvent;
import com.wellebex.patient.v1.listener.IPatientSetDefaultListener;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.switchbtn.ToggleButton;
import com.wellebex.ui.textview.CustomTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @DESC 就诊人详细信息页
 */
public class PatientDetailActivity extends WellebexBaseActivity implements IPatientSetDefaultListener, IUserStatusListener {

    /**
     * Toolbar that gets the delete menu in initViewData, so deletion is offered only after
     * patientData has been set.
     */
    @InjectView private Toolbar wellebexToolBar;

    //关系
    @InjectView private TextView patTvDetailRelation;
    //关系layout
    @InjectView private LinearLayout patLlDetailRelation;
    //姓名
    @InjectView private TextView patTvDetailName;
    /**
     * List entry received under "patientDetail", saved and restored under that key, and passed to
     * the phone, relation and scan screens; relation and phone edits are copied into it as well as
     * into patientData.
     */
    private PatientListRes patListData;
    //身份证号
    @InjectView private CustomTextView patTvDetailIdNum;
    //出生日期
    @InjectView private TextView patTvDetailBirth;
    //性别
    @InjectView private TextView patTvDetailSex;
    //监护人姓名
    @InjectView private TextView patTvDetailGuardianName;
    //监护人身份证号码
    @InjectView private CustomTextView patTvDetailGuardianIdNum;
    //电话号码
    @InjectView private CustomTextView patTvDetailPhone;
    //子女详细
    @InjectView private LinearLayout patLlDetailChild;
    //电话号码layout
    @InjectView private LinearLayout patLlDetailPhone;
    //卡片信息
    @InjectView private LinearLayout patCardListLllist;
    //身份证号layout
    @InjectView private LinearLayout patLlDetailIdNum;
    //底部 list
    @InjectView private View patLlDetailBottom;
    //toggle button
    @InjectView
    ToggleButton patSwbDetailDefault;
    /**
     * Record the screen renders and every listener reads; it is null until initDetailView builds
     * it or, for relation "2", the detail request succeeds.
     */
    PatientDetailRes patientData;
    /**
     * 切换按钮事件
     */
    private OnClickEffectiveListener onToggleChangeListener = new OnClickEffectiveListener() {
        // A flag of "Y" opens the cancel-default dialog; any other value, including null, opens
        // the set-default dialog. This listener does not change the switch itself; the chosen
        // callback sets it only after the server reports success.
        @Override public void onClickEffective(View v) {
            //已是默认则取消默认 否则设为默认
            boolean isDefault = "Y".equals(patientData.getDefaultPatFlag());
            MaterialDialog.ButtonCallback callback = isDefault ? new CancelDefaultCallback(PatientDetailActivity.this)
                    : new SetDefaultCallback(PatientDetailActivity.this);
            new MaterialDialog.Builder(PatientDetailActivity.this)
                    .theme(Theme.LIGHT).cancelable(false)
                    .content(isDefault ? R.string.wellebex_pat_detail_cancel_default_toast
                            : R.string.wellebex_pat_detail_set_default_toast)
                    .positiveText(android.R.string.yes).negativeText(android.R.string.no)
                    .positiveColor(getResources().getColor(R.color.wellebex_pat_list_del_positive_color))
                    .negativeColor(getResources().getColor(R.color.wellebex_pat_list_del_negative_color))
                    .callback(callback).show();
        }
    };

    /**
     * view统一点击事件处理
     */
    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
        // Dispatches on the clicked view's id; each branch opens a child screen with the request
        // code that onActivityResult matches, and any other id does nothing.
        @Override
        public void onClickEffective(View v) {
            String actionId;
            BaseJSONObject param;
            switch (v.getId()) {
                case R.id.patLlDetailPhone:
                    //修改手机号
                    actionId = PatientActionContants.ACTION_PATIENT_PHONE.val();
                    param = new BaseJSONObject();
                    param.put("patientDetail", patListData);
                    // Request codes 1002 (phone), 1003 (card info), 1004 (relation) and 1005 (id
                    // scan) are matched in onActivityResult. 1003 is not handled there.
                    openNewActivityForResult(actionId, param, 1002);
                    break;
                // Sends the list entry; the relation screen returns a "relation" extra under
                // request code 1004.
                case R.id.patLlDetailRelation:
                    //修改关系
                    param = new BaseJSONObject();
                    param.put("patientDetail", patListData);
                    openNewActivityForResult(PatientActionContants.ACTION_PATIENT_RELATION_V1.val(), param, 1004);
                    break;
                // The card-info screen receives only the patient id, not the list entry.
                case R.id.patLlDetailBottom:
                    //跳转到卡片详情页
                    actionId = PatientActionContants.ACTION_PATIENT_CARD_INFO.val();
                    param = new BaseJSONObject();
                    param.put("patientId", patientData.getPatId());
                    openNewActivityForResult(actionId, param, 1003);
                    break;
                // Reachable only when initViewData made the ID row clickable, i.e. a child patient
                // with both guardian fields filled; it sends the guardian ID from getTrueText, and
                // the scan screen returns "patientIdCard" under code 1005.
                case R.id.patLlDetailIdNum:
                    //监护人身份证号码
                    actionId = PatientActionContants.ACTION_PATIENT_SCAN.val();
                    param = new BaseJSONObject();
                    param.put("patientDetail", patListData);
                    param.put("pageType", 0);
                    param.put("patIdCardNo", patTvDetailGuardianIdNum.getTrueText());
                    param.put("isIntentResult", true);
                    openNewActivityForResult(actionId, param, 1005);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_patient_detail_v1;
    }

    /**
     * Registration with the user manager and EventBus happens before any data is loaded. If the
     * intent carries no "patientDetail" parcel, initDetailView is skipped and only initWholeView's
     * state is shown.
     */
    @Override
    protected void initLayout() {
        //设置toolbar
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        EventBus.getDefault().register(this);
        initWholeView();
        if (getInitData()) {
            initDetailView();
        }
    }

    /**
     * 获取转跳传参
     *
     * @return 是否获取成功
     */
    private boolean getInitData() {
        // Returns true only when the intent and its "patientDetail" parcel are both non-null.
        Intent intent = getIntent();
        if (null != intent) {
            patListData = intent.getParcelableExtra("patientDetail");
            if (null != patListData) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化信息
     */
    private void initDetailView() {
        // Relation "2" needs the server record because the list entry has no birthday or guardian
        // fields; any other relation, including null, is rendered from the list entry alone.
        if (patListData.getRelation() != null && patListData.getRelation().equals("2")) {
            //子女就诊人
            getHttpPatDetail();
        } else {
            //根据列表的数据来进行
            patientData = new PatientDetailRes();
            patientData.setAddr("");
            patientData.setBirthday("");
            patientData.setDefaultPatFlag(patListData.getDefaultPatFlag());
            patientData.setEmail("");
            patientData.setGuardianIdCardNo("");
            patientData.setGuardianName("");
            patientData.setIdCardNo(patListData.getIdCardNo());
            patientData.setIsMarry("");
            patientData.setPatCardName(patListData.getPatCardName());
            patientData.setPatCardNo(patListData.getPatCardNo());
            patientData.setPatId(patListData.getPatId());
            patientData.setPatName(patListData.getPatName());
            patientData.setPcId(patListData.getPcId());
            patientData.setPhoneNo(patListData.getPhoneNo());
            patientData.setPostNo("");
            patientData.setPsvFlag(patListData.getPsvFlag());
            patientData.setRelation(patListData.getRelation());
            patientData.setSex(patListData.getSex());
            patientData.setWorkUnit("");

            initViewData();

        }


    }

    /**
     * 获取就诊人详情
     */
    final void getHttpPatDetail() {
        // startProgress is paired with endProgress in both callbacks. A null body shows the empty
        // view; a failure shows the fail view, whose click re-runs this method through
        // RetryClickListener.
        startProgress();
        PatientRequestManager.getPatientDetailRes(this, patListData.getPatId(),
                new IHttpRequestListener<PatientDetailRes>() {

                    @Override
                    public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String html) {
                        endProgress();
                        if (null != data) {
                            patientData = data;
                            setViewByStatus(SUCCESS_VIEW);
                            initViewData();
                        } else {
                            setViewByStatus(EMPTY_VIEW);
                        }
                    }

                    @Override
                    public void onFail(String kind, String err_msg) {
                        endProgress();
                        //失败页点击重试
                        setViewByStatus(FAIL_VIEW).setOnClickListener(new RetryClickListener(PatientDetailActivity.this));
                    }
                });
    }

    /**
     * 数据处理
     */
    private void initViewData() {
        //删除就诊人
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_delete);
        // Attached here rather than in initLayout so the delete dialog can only be reached once
        // patientData exists.
        wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);
        // getChkRelation maps the relation key to its display text, falling back to the
        // add-relation label.
        patTvDetailRelation.setText(getChkRelation(patientData.getRelation()));
        patTvDetailName.setText(patientData.getPatName());
        patTvDetailIdNum.setIdCardText(patientData.getIdCardNo(), true);
        patTvDetailPhone.setText(patientData.getPhoneNo());


        //出生日期
        if (patientData.getRelation() != null && patientData.getRelation().equals("2") && !Handler_String
                .isBlank(patientData.getGuardianName()) && !Handler_String.isBlank(patientData.getGuardianIdCardNo())) {
            // The child section shows only when relation is "2" and both guardian name and
            // guardian ID are non-blank; for example relation "2" with a blank guardian ID takes
            // the else branch. If sex matches neither enum value, the sex text is left unchanged.
            patLlDetailChild.setVisibility(View.VISIBLE);
            patTvDetailBirth.setText(patientData.getBirthday());
            //性别
            if (patientData.getSex() == UserRequestManager.UserInfoSexEnum.MALE.val()) {
                //男
                patTvDetailSex.setText(getResources().getString(R.string.wellebex_pat_sex_male));
            } else if (patientData.getSex() == UserRequestManager.UserInfoSexEnum.FEMALE.val()) {
                //女
                patTvDetailSex.setText(getResources().getString(R.string.wellebex_pat_sex_female));
            }

            //监护人
            patTvDetailGuardianName.setText(Handler_String.isBlank(patientData.getGuardianName()) ? "" : patientData.getGuardianName());
            //监护人id
            patTvDetailGuardianIdNum
                    .setIdCardText(Handler_String.isBlank(patientData.getGuardianIdCardNo()) ? "" : patientData.getGuardianIdCardNo(),
                            true);
            //让可点击
            patLlDetailIdNum.setClickable(true);
            Drawable drawable = getResources().getDrawable(R.drawable.wellebex_right_arrow);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The right arrow on the ID text marks the row as tappable for the scan screen.
            patTvDetailIdNum.setCompoundDrawables(null, null, drawable, null);
            patLlDetailIdNum.setOnClickListener(viewOnClickListener);

        } else {
            // Reverses the clickable flag, arrow and child section from the other branch, because
            // initViewData can run again with different data.
            patLlDetailIdNum.setClickable(false);
            patTvDetailIdNum.setCompoundDrawables(null, null, null, null);
            patLlDetailChild.setVisibility(View.GONE);
        }


        //是否默认 Y/N
        if ("Y".equals(patientData.getDefaultPatFlag())) {
            // Flag "Y" turns the switch on; "N", null or any other value turns it off.
            patSwbDetailDefault.setToggleOn(false);
        } else {
            patSwbDetailDefault.setToggleOff(false);
        }
        // All row listeners are attached here, after patientData is set, since each handler reads
        // it.
        patSwbDetailDefault.setOnClickListener(onToggleChangeListener);
        //手机
        patLlDetailPhone.setOnClickListener(viewOnClickListener);
        patLlDetailRelation.setOnClickListener(viewOnClickListener);
        patLlDetailBottom.setOnClickListener(viewOnClickListener);

        //获取系统参数 是否强制绑定 1 不显示就诊卡 其他 显示就诊卡
        String isNeedBindPatCard = DynamicConfigUtil
                .getSysConfig("patient", "2",
                        "isBindPatientCard");
        // A config value of "1" hides both the card list and the card-info row and skips the
        // request; null or any other value loads the cards.
        if (null != isNeedBindPatCard && isNeedBindPatCard.equals("1")) {
            patCardListLllist.setVisibility(View.GONE);
            patLlDetailBottom.setVisibility(View.GONE);
        } else {
            //请求数据
            getPatCardList();
        }

    }



    /**
     * 关系获取
     */
    private String getChkRelation(String patRelation) {
        // The default is the add-relation string, returned when the enum list is empty,
        // patRelation is null, no key matches, or the lookup throws (the exception is logged).
        // Example: patRelation "2" returns the value of the enum entry whose key is "2".
        String relationStr = getString(R.string.wellebex_pat_add_relation_btn);
        try {
            List<SysEnumDB> relations = DynamicConfigUtil.getSysEnumConfig(MainRequestManager.SysEnumType.Relation);
            if (!Handler_Verify.isListTNull(relations)) {
                for (int i = 0; i < relations.size(); i++) {
                    if (null != patRelation && patRelation.equals(relations.get(i).getKey())) {
                        relationStr = relations.get(i).getValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        return relationStr;
    }

    /**
     * 菜单点击事件
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        // Only the delete item is consumed; the patient is deleted only if the user confirms in
        // DeletePatientCallback.
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.delete) {
                //删除确认
                new MaterialDialog.Builder(PatientDetailActivity.this).theme(Theme.LIGHT)
                        .content(R.string.wellebex_pat_detail_delete_toast)
                        .positiveText(android.R.string.yes).negativeText(android.R.string.cancel)
                        .positiveColor(getResources().getColor(R.color.wellebex_pat_list_del_positive_color))
                        .negativeColor(getResources().getColor(R.color.wellebex_pat_list_del_negative_color))
                        .callback(new DeletePatientCallback(PatientDetailActivity.this)).show();
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 获取卡片信息
     */
    private void getPatCardList() {
        //弹窗
        showProgressDialog(PatientDetailActivity.this);
        // Called from initViewData, after a card delete, after a default change and on
        // PatientCardRefreshEvent. On failure the dialog closes and the existing card rows are
        // left as they were.
        PatientRequestManager.getPatientCardListRes(this, patientData.getPatId(), new IHttpRequestListener<PatientCardListRes>() {

            @Override
            public void onSuccess(final PatientCardListRes data, final List<PatientCardListRes> dataList, String html) {
                // The rows are built from dataList; the single data object is not used.
                cancelProgressDialog();
                doResultEvent(dataList);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                //失败
                cancelProgressDialog();
            }
        });

    }

    /**
     * 刷新数据
     */
    protected void doResultEvent(final List<PatientCardListRes> dataList) {
        // Clearing first makes each refresh rebuild the rows, so repeated loads never duplicate
        // them.
        patCardListLllist.removeAllViews();
        // A null or empty list produces one no-data row instead of card rows.
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                final PatientCardListRes item = dataList.get(i);
                // Null entries are skipped, so the row count can be smaller than the list size.
                if (null != item) {
                    View itemView = getLayoutInflater().inflate(R.layout.wellebex_item_patient_card_list_v1, null);
                    TextView patCardName = (TextView) itemView.findViewById(R.id.patTvCardItemName);
                    TextView patCardNo = (TextView) itemView.findViewById(R.id.patTvCardItemNo);//就诊卡号
                    TextView patCardState = (TextView) itemView.findViewById(R.id.patTvCardItemInsurence);//就诊卡状态
                    ImageView patCardDefault = (ImageView) itemView.findViewById(R.id.patIvCardItemDefault);//就诊卡默认状态

                    patCardName.setText(item.getPatCardName());//就诊卡名字
                    patCardNo.setText(item.getPatCardNo());//就诊卡号

                    // The default icon appears only when canDefaultFlag is "Y"; then defaultFlag
                    // "Y" shows the selected icon with cancel-on-click, and any other value shows
                    // the normal icon with set-on-click. Each listener captures its own row's
                    // item.
                    if ("Y".equals(item.getCanDefaultFlag())) {
                        //可以设置
                        patCardDefault.setVisibility(View.VISIBLE);
                        if ("Y".equals(item.getDefaultFlag())) {
                            patCardDefault.setBackgroundResource(R.drawable.wellebex_patient_defaultpatient_selected);
                            //已是默认 点击取消默认
                            patCardDefault.setOnClickListener(new OnClickEffectiveListener() {
                                @Override public void onClickEffective(View v) {
                                    //取消默认功能
                                    cancelDefault(item);
                                }
                            });
                        } else {
                            patCardDefault.setBackgroundResource(R.drawable.wellebex_patient_defaultpatient_normal);
                            //正常状态 设置为默认功能
                            patCardDefault.setOnClickListener(new OnClickEffectiveListener() {
                                @Override public void onClickEffective(View v) {
                                    //设置默认功能
                                    setDefault(item);
                                }
                            });
                        }
                    } else {
                        //不能设置
                        patCardDefault.setVisibility(View.GONE);

                    }

                    //设置就诊卡状态 psvFlag Y/N
                    if (Handler_String.isBlank(item.getPsvFlag())) {
                        // INVISIBLE keeps the status badge's space, so rows stay aligned whether
                        // or not a status exists.
                        patCardState.setVisibility(View.INVISIBLE);
                    } else {
                        patCardState.setVisibility(View.VISIBLE);
                        patCardState.setText("Y".equals(item.getPsvFlag()) ? R.string.wellebex_pat_list_state_insurenced :
                                R.string.wellebex_pat_list_state_uninsurenced);
                        patCardState.setBackgroundResource(
                                "Y".equals(item.getPsvFlag()) ? R.drawable.wellebex_shape_pat_square_enable :
                                        R.drawable.wellebex_shape_pat_square_disenable);
                        // Net result: "Y" shows the insured text on the enabled shape, "N" hides
                        // the badge, and any other non-blank value shows the uninsured text on the
                        // disabled shape.
                        if ("N".equals(item.getPsvFlag())) {
                            patCardState.setVisibility(View.INVISIBLE);
                        }
                    }


                    // A tap opens the card detail screen for this row's card.
                    itemView.setOnClickListener(new OnClickEffectiveListener() {
                        @Override public void onClickEffective(View v) {
                            //点击事件
                            onItemClickListener(item);
                        }
                    });

                    // Returning true consumes the long press, so the tap listener does not fire
                    // after it.
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //长按删除就诊卡
                            itemOnLongClickListener(item);
                            return true;
                        }
                    });

                    patCardListLllist.addView(itemView);
                }
            }
        } else {
            //没有数据
            View itemView = getLayoutInflater().inflate(R.layout.wellebex_include_patient_card_list_no_data_v1, null);
            // A click listener makes the no-data row take taps, which then do nothing.
            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override public void onClickEffective(View v) {
                }
            });
            patCardListLllist.addView(itemView);

        }
    }

    /**
     * 就诊卡item点击事件
     */
    private void onItemClickListener(PatientCardListRes item) {
        // Opens the card detail screen without a request code, so nothing from it passes through
        // onActivityResult.
        if (item != null) {
            //跳转到就诊卡详情页
            //获取就诊卡id 获取就诊人id 传递参数
            BaseJSONObject param = new BaseJSONObject();
            param.put("patientCardId", item.getPcId());
            param.put("patientId", patientData.getPatId());
            openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_DETAIL_V1.val(), param);

        }
    }

    /**
     * The card id is read before the dialog is shown, and the delete request is sent only on the
     * positive button; DeleteCardListener then reloads the list or shows the server message.
     */
    private void itemOnLongClickListener(final PatientCardListRes data) {
        final long patCardId = data.getPcId();
            //对话框
            new MaterialDialog.Builder(this).theme(Theme.LIGHT).content(R.string.wellebex_pat_detail_card_delete_toast)
                    .positiveText(android.R.string.yes).negativeText(android.R.string.cancel)
                    .positiveColor(getResources().getColor(R.color.wellebex_pat_list_del_positive_color))
                    .negativeColor(getResources().getColor(R.color.wellebex_pat_list_del_negative_color)).callback(
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            //调用接口删除
                            PatientRequestManager.deletePatientCardRes(PatientDetailActivity.this, patCardId, new DeleteCardListener(PatientDetailActivity.this,patCardId));
                        }
                    }).show();

    }

    /**
     * 卡片删除监听器
     */
    private static class DeleteCardListener implements IHttpRequestListener<Boolean> {
        /**
         * Being a static class, the listener reaches the activity only through this reference.
         */
        private final PatientDetailActivity activity;
        private final long patCardId;

        public DeleteCardListener(PatientDetailActivity activity, long patCardId) {
            this.activity = activity;
            this.patCardId = patCardId;
        }

        /**
         * Reloads the card list so the deleted card's row disappears.
         */
        @Override public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
            //刷新就诊卡
            activity.getPatCardList();
        }

        /**
         * No progress dialog is shown for card deletion, so a failure only shows the server's
         * message as a toast.
         */
        @Override public void onFail(String kind, String errMsg) {
            ToastUtil.showCustomToast(activity, errMsg);
        }
    }

    /**
     * The three checks are independent; each requires RESULT_OK, a non-null intent and its own
     * extra. Results only come from screens opened after initViewData, so patientData is set when
     * they arrive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new ID number updates patientData and the ID text; patListData is not changed in this
        // branch.
        if (requestCode == 1005) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                String patientIdCard = data.getStringExtra("patientIdCard");
                if (null != patientIdCard) {
                    patientData.setIdCardNo(patientIdCard);
                    patTvDetailIdNum.setIdCardText(patientIdCard, true);
                    EventBus.getDefault().post(new PatientRefreshEvent());
                }
            }
        }
        // Updates both copies, redraws the relation text through getChkRelation and notifies other
        // screens.
        if (requestCode == 1004 && Activity.RESULT_OK == resultCode && null != data
                && null != data.getStringExtra("relation")) {
            patientData.setRelation(data.getStringExtra("relation"));
            patListData.setRelation(data.getStringExtra("relation"));
            patTvDetailRelation.setText(getChkRelation(patientData.getRelation()));
            EventBus.getDefault().post(new PatientRefreshEvent());
        }
        // Updates both copies and shows the number through setPhoneText.
        if (requestCode == 1002) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                String patientPhone = data.getStringExtra("patientPhone");
                if (null != patientPhone) {
                    patientData.setPhoneNo(patientPhone);
                    patListData.setPhoneNo(patientPhone);
                    patTvDetailPhone.setPhoneText(patientPhone);
                    EventBus.getDefault().post(new PatientRefreshEvent());
                }
            }
        }
    }

    /**
     * 设置默认就诊卡
     */
    @Override
    public void setDefault(final PatientCardListRes itemData) {
        // The dialog cannot be dismissed by tapping outside it; on the positive button the card's
        // pcId goes to the server and the shared listener handles the reply.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT).cancelable(false).content(R.string.wellebex_pat_detail_card_set_default_toast)
                .positiveText(android.R.string.yes).negativeText(android.R.string.no)
                .positiveColor(getResources().getColor(R.color.wellebex_pat_list_del_positive_color))
                .negativeColor(getResources().getColor(R.color.wellebex_pat_list_del_negative_color))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        showProgressDialog(PatientDetailActivity.this);
                        PatientRequestManager.setDefaultPatientCardRes(PatientDetailActivity.this, itemData.getPcId(),
                                operationDefaultCardListener);
                    }
                }).show();
    }

    /**
     * 取消设置默认就诊卡
     */
    @Override
    public void cancelDefault(final PatientCardListRes itemData) {
        // Mirrors setDefault, calling the cancel endpoint with the same listener.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT).cancelable(false).content(R.string.wellebex_pat_detail_card_cancel_default_toast)
                .positiveText(android.R.string.yes).negativeText(android.R.string.no)
                .positiveColor(getResources().getColor(R.color.wellebex_pat_list_del_positive_color))
                .negativeColor(getResources().getColor(R.color.wellebex_pat_list_del_negative_color))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        showProgressDialog(PatientDetailActivity.this);
                        PatientRequestManager.cancelDefaultPatientCardRes(PatientDetailActivity.this, itemData.getPcId(),
                                operationDefaultCardListener);
                    }
                }).show();
    }

    /**
     * 设置/取消默认就诊卡结果
     */
    private IHttpRequestListener<Boolean> operationDefaultCardListener = new IHttpRequestListener<Boolean>() {
        // Success reloads the whole card list instead of patching one row, so every row's flags
        // come from the server; failure closes the dialog and toasts the message.
        @Override
        public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
            cancelProgressDialog();
            getPatCardList();
        }

        @Override
        public void onFail(String kind, String errMsg) {
            cancelProgressDialog();
            ToastUtil.showCustomToast(PatientDetailActivity.this, errMsg);
        }
    };

    /**
     * 保存状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the list entry is saved; the detail record is rebuilt on restore.
        super.onSaveInstanceState(outState);
        outState.putParcelable("patientDetail", patListData);

    }

    /**
     * 从保存的状态恢复
     */
    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // Rebuilds the screen from the saved list entry; for relation "2" this sends a fresh
        // detail request.
        patListData = savedInstanceState.getParcelable("patientDetail");
        if (patListData != null) {
            initDetailView();
        }
    }

    /**
     * Login needs no action on this screen.
     */
    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        // A logout closes the screen, since every action here is tied to the signed-in user.
        finish();
    }
    /**
     * 就诊卡刷新事件
     */
    public void onEventMainThread(PatientCardRefreshEvent event) {
        //刷新就诊卡
        getPatCardList();
    }

    /**
     * Sets this patient as default on the server; only on success does it store "Y" in
     * patientData, turn the switch on and post PatientRefreshEvent. A failure leaves flag and
     * switch unchanged and toasts the message.
     */
    private static class SetDefaultCallback extends MaterialDialog.ButtonCallback {
        private final PatientDetailActivity activity;

        SetDefaultCallback(PatientDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            activity.showProgressDialog(activity);
            PatientRequestManager.setDefaultPatientRes(activity, activity.patientData.getPatId(),
                    new IHttpRequestListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                            activity.cancelProgressDialog();
                            activity.patientData.setDefaultPatFlag("Y");
                            activity.patSwbDetailDefault.setToggleOn(false);
                            EventBus.getDefault().post(new PatientRefreshEvent());
                        }

                        @Override
                        public void onFail(String kind, String err_msg) {
                            activity.cancelProgressDialog();
                            ToastUtil.showCustomToast(activity,err_msg);

                        }
                    });
        }
    }

    /**
     * Counterpart of SetDefaultCallback: on success stores "N", turns the switch off and posts
     * PatientRefreshEvent; a failure only toasts.
     */
    private static class CancelDefaultCallback extends MaterialDialog.ButtonCallback {
        private final PatientDetailActivity activity;

        CancelDefaultCallback(PatientDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            activity.showProgressDialog(activity);
            PatientRequestManager
                    .cancelDefaultPatientRes(activity, activity.patientData.getPatId(), new IHttpRequestListener<Boolean>() {


                        @Override
                        public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                            activity.cancelProgressDialog();
                            activity.patientData.setDefaultPatFlag("N");
                            activity.patSwbDetailDefault.setToggleOff(false);
                            EventBus.getDefault().post(new PatientRefreshEvent());

                        }

                        @Override
                        public void onFail(String kind, String err_msg) {
                            activity.cancelProgressDialog();
                            ToastUtil.showCustomToast(activity, err_msg);

                        }
                    });
        }
    }


    /**
     * Attached to the fail view; each click repeats the detail request from the start.
     */
    private static class RetryClickListener extends OnClickEffectiveListener {
        private final PatientDetailActivity activity;

        RetryClickListener(PatientDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClickEffective(View v) {
            activity.getHttpPatDetail();
        }
    }

    /**
     * On success posts PatientRefreshEvent and then PatientDeleteEvent with the patient id, and
     * finishes the activity last. A failure keeps the screen open and toasts the server message.
     */
    private static class DeletePatientCallback extends MaterialDialog.ButtonCallback {
        private final PatientDetailActivity activity;

        DeletePatientCallback(PatientDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            activity.showProgressDialog(activity);
            PatientRequestManager
                    .deletePatientRes(activity, activity.patientData.getPatId(), new IHttpRequestListener<Boolean>() {

                        @Override
                        public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                            activity.cancelProgressDialog();
                            EventBus.getDefault().post(new PatientRefreshEvent());
                            EventBus.getDefault().post(new PatientDeleteEvent(activity.patientData.getPatId()));
                            activity.finish();
                        }

                        @Override
                        public void onFail(String kind, String err_msg) {
                            activity.cancelProgressDialog();
                            ToastUtil.showCustomToast(activity, err_msg);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initLayout; without this, the user manager and
        // EventBus would keep calling into the destroyed activity.
        WellebexUserManager.getInstance().unRegister(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
