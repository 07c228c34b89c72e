/*
 * Screen for applying for a patient card. Its data comes from the "patientId" extra or the
 * restored bundle. Patient details load first, and only after they succeed are the button
 * listeners attached and card types fetched. The first card type whose canCreateCard is "Y" is
 * preselected. The address flow sends the stored MD5 of the area config; if the server returns a
 * URL, it downloads pipe-separated lines, replaces the AreaItemDB table and then opens the area
 * dialog. Dialog selections fill patCardType and province, city and region, which
 * PatientCardClickListener reads on submit.
 */
package com.wellebex.transact.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.MD5;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.main.AreaConfigRes;
import com.wellebex.netbus.v1.response.patient.PatientCardTypeListRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.transact.v1.dialog.TransactAreaDialog;
import com.wellebex.transact.v1.dialog.TransactCardDialog;
import com.wellebex.transact.v1.entity.db.AreaItemDB;
import com.wellebex.ui.textview.CustomTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 就诊卡办理
 */
public class PatientCardTransactMainActivity extends WellebexBaseActivity implements
    IUserStatusListener,
    TransactAreaDialog.OnAreaSelectListener, TransactCardDialog.OnCardTypeSelectListener {

    @InjectView
    private Toolbar wellebexToolBar;

    /**
     * 患者就诊卡办理提示信息
     */
    @InjectView
    private CustomNoticeView wellebexNoticeView;

    // 监护人信息父容器,动态对其隐藏显示
    @InjectView
    private View patCardTransactGuardianContainer;

    @InjectView
    private View patCardTransactBtnAddr;

    @InjectView
    private View patCardTransactBtnCard;

    @InjectView
    private View patCardTransactBtnSubmit;

    @InjectView
    private CustomTextView patCardTransactTvName;

    @InjectView
    private CustomTextView patCardTransactTvSex;

    @InjectView
    private CustomTextView patCardTransactTvBrithDay;

    @InjectView
    private CustomTextView patCardTransactTvIdCard;

    @InjectView
    private CustomTextView patCardTransactTvPhone;

    //卡片类别
    @InjectView
    private CustomTextView patCardTransactTvCard;
    //配送地址
    @InjectView
    CustomTextView patCardTransactTvAddr;

    /**  监护人信息  **/
    // 监护人名字
    @InjectView
    private CustomTextView patCardTransactTvGuardianName;
    // 监护人身份证号
    @InjectView
    private CustomTextView patCardTransactTvGuardianIdCard;
    // 监护人关系
    @InjectView
    private CustomTextView patCardTransactTvGuardianRelation;

    private String patIdCard;
    private String patPhone;
    private String patName;
    //地址对话框
    private TransactAreaDialog transactAreaDialog = null;
    //卡片类型对话框
    private TransactCardDialog transactCardDialog = null;
    // 是否已经加载地址信息
    private boolean hasLoadAddrInfo = false;

    /**
     * Zero means no patient. Set from the intent or the restored bundle and saved again in
     * onSaveInstanceState.
     */
    long patId;

    /**
     * Stays null until a card-type reply holds at least one entry with canCreateCard "Y", and
     * changeCardType treats null as a reason to fetch again. Each successful fetch appends to this
     * list, and nothing here clears it.
     */
    private List<PatientCardTypeListRes> patCardTypeList = null;

    /**
     * These three parts stay null until the area dialog reports a selection; they are sent as-is
     * on submit.
     */
    String province = null;
    String city = null;
    String region = null;
    /**
     * Boxed so that null can mean no card type is chosen yet.
     */
    Integer patCardType;

    /**
     * 界面控件的点击事件对象
     */
    OnClickEffectiveListener viewOnClickListener = new PatientCardClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_patient_card_transact_main_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        // Registers for login and logout callbacks; onDestroy unregisters, so the manager does not
        // keep a finished activity.
        WellebexUserManager.getInstance().register(this);

        this.initWholeView();

        // 初始化医院提示信息模块
        wellebexNoticeView
                .setTitle(getString(R.string.wellebex_pat_card_transact_notice_label));
        wellebexNoticeView.setContent("patient", "3",
                "reminderCreatePatientCard");

        // Without a nonzero patientId nothing is requested, and the view status is left unchanged.
        if (this.getInitData()) {
            this.loadPatientInfo();
        }
    }

    /**
     * The extra defaults to 0, so a missing key and an explicit 0 are handled the same way and
     * both return false.
     */
    private boolean getInitData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            patId = intent.getLongExtra("patientId", 0);
            if (patId != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 加载患者信息
     */
    private void loadPatientInfo() {
        startProgress();
        PatientRequestManager.getPatientDetailRes(this, patId,
                new IHttpRequestListener<PatientDetailRes>() {

                    @Override
                    public void onSuccess(final PatientDetailRes data, List<PatientDetailRes> results,
                                          String responseString) {
                        endProgress();
                        if (data != null) {
                            setViewByStatus(SUCCESS_VIEW);

                            patPhone = data.getPhoneNo();
                            patIdCard = data.getIdCardNo();
                            patName = data.getPatName();
                            patCardTransactTvName.setText(data.getPatName());

                            // A null ID number shows a placeholder label instead.
                            patCardTransactTvIdCard.setIdCardText(data.getIdCardNo() == null ? getString(R.string.wellebex_pat_card_transact_no_data_label) : data
                                    .getIdCardNo(), true, true);

                            patCardTransactTvPhone.setPhoneText(data.getPhoneNo());

                            // Listeners are attached only after details load, so the buttons do
                            // nothing during loading or after a failure.
                            patCardTransactBtnSubmit.setOnClickListener(viewOnClickListener);
                            patCardTransactBtnAddr.setOnClickListener(viewOnClickListener);
                            patCardTransactBtnCard.setOnClickListener(viewOnClickListener);

                            // The guardian section appears only when both the guardian's name and
                            // ID number are non-blank. Birthday and sex are filled only in that
                            // case.
                            if (Handler_String.isBlank(data.getGuardianName())
                                    || Handler_String.isBlank(data
                                    .getGuardianIdCardNo())) {// 无监护人
                                patCardTransactGuardianContainer.setVisibility(View.GONE);
                            } else {// 有监护人
                                patCardTransactTvBrithDay.setText(data.getBirthday());
                                if (data.getSex() != null) {
                                    // 0 shows 女, any other value shows 男, and null shows empty
                                    // text.
                                    patCardTransactTvSex.setText(data.getSex() == 0 ? "女" : "男");
                                } else {
                                    patCardTransactTvSex.setText("");
                                }

                                patCardTransactTvGuardianName.setText(data.getGuardianName());
                                patCardTransactTvGuardianIdCard.setIdCardText(
                                        data.getGuardianIdCardNo(), true, true);
                                patCardTransactTvGuardianRelation.setText(getChkRelation(data
                                        .getRelation()));

                                // After either branch the card-type list is fetched.
                                patCardTransactGuardianContainer.setVisibility(View.VISIBLE);
                            }

                            //加载卡片类别
                            getCardType();

                        } else {
                            // A successful call with a null body shows the empty state, and
                            // getCardType is not called.
                            setViewByStatus(EMPTY_VIEW);
                        }
                    }

                    @Override
                    public void onFail(String kind, String msg) {
                        endProgress();
                        // Tapping the failure view repeats the whole load, including the card-type
                        // fetch on success.
                        setViewByStatus(FAIL_VIEW).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                loadPatientInfo();
                            }
                        });
                    }
                });
    }

    /**
     * 获取就诊卡办理条件的卡片类型列表
     */
    private void getCardType() {
        showProgressDialog(this);
        PatientRequestManager.getCardTypeListRes(this, null,
                new IHttpRequestListener<PatientCardTypeListRes>() {
                    @Override
                    public void onSuccess(final PatientCardTypeListRes data,
                                          List<PatientCardTypeListRes> results,
                                          String responseString) {
                        cancelProgressDialog();
                        // Entries that are null, have no flag, or whose flag is not exactly "Y"
                        // (case-sensitive) are dropped. For example, flags Y, N, Y give two
                        // entries, so the button is enabled and the first one is preselected.
                        if (!Handler_Verify.isListTNull(results)) {
                            for (int i = 0; i < results.size(); i++) {
                                PatientCardTypeListRes tmp = results.get(i);
                                if (tmp != null && tmp.getCanCreateCard() != null && tmp.getCanCreateCard().equals("Y")) {
                                    if (patCardTypeList == null) {
                                        patCardTypeList = new ArrayList<PatientCardTypeListRes>();
                                    }
                                    patCardTypeList.add(tmp);
                                }
                            }
                            if (!Handler_Verify.isListTNull(patCardTypeList)) {
                                // With a single usable type there is nothing to switch to, so the
                                // arrow drawable is removed and the button is disabled.
                                if (patCardTypeList.size() == 1) {
                                    patCardTransactTvCard.setCompoundDrawables(null, null, null, null);
                                    patCardTransactBtnCard.setEnabled(false);
                                } else {
                                    patCardTransactBtnCard.setEnabled(true);
                                }
                                patCardTransactTvCard.setText(patCardTypeList.get(0).getCardName());
                                // The first usable type becomes the default, so submit can proceed
                                // without opening the dialog.
                                patCardType = patCardTypeList.get(0).getCardType();
                            }
                        }
                    }

                    @Override
                    public void onFail(String kind, String msg) {
                        cancelProgressDialog();
                        // On failure the list stays null, so the next tap on the card button
                        // retries the fetch.
                        ToastUtil.showCustomToast(PatientCardTransactMainActivity.this, msg);
                    }
                });
    }

    /**
     * 获取监护人的关系描述
     *
     * @param relation 关系代码
     */
    private String getChkRelation(String relation) {
        // Looks up the code in the locally cached Relation enum. It returns "" when there is no
        // match or an empty config. A null relation makes equals throw, and the catch turns that
        // into "" as well.
        String result = "";
        try {
            List<SysEnumDB> sysEnumDBList = DynamicConfigUtil
                    .getSysEnumConfig(MainRequestManager.SysEnumType.Relation);
            if (!Handler_Verify.isListTNull(sysEnumDBList)) {
                for (int i = 0; i < sysEnumDBList.size(); i++) {
                    if (relation.equals(sysEnumDBList.get(i).getKey())) {
                        result = sysEnumDBList.get(i).getValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 切换卡片类型
     */
    final void changeCardType() {
        // The dialog is built once and gets the list as it stands at that moment.
        if (patCardTypeList != null) {
            if (transactCardDialog == null) {
                transactCardDialog = new TransactCardDialog(PatientCardTransactMainActivity.this);
                transactCardDialog.setOnCardTypeSelectListener(this);
                transactCardDialog.setCardTypeList(patCardTypeList);
            }
            // The check prevents a second show while the dialog is already open.
            if (!transactCardDialog.isShowing()) {
                transactCardDialog.show();
            }
        } else {
            getCardType();
        }
    }

    @Override
    public void onSelect(String cardName, Integer cardType) {
        // Overwrites the default card type; submit sends this value.
        patCardType = cardType;
        patCardTransactTvCard.setText(cardName);
    }

    /**
     * 检查是否需要更新地址信息
     */
    final void checkAreaConfig() {
        // After a load that marked the data as current, the network check is skipped for the rest
        // of this screen's life.
        if (hasLoadAddrInfo) {
            showAreaSelectDialog();
        } else {
            String md5 = SharedPreferencesUtil.getXmlStringData("hundsunAreaConfigMd5");
            // A stored empty MD5 is sent as null.
            if (md5 != null && md5.equals("")) {
                md5 = null;
            }

            showProgressDialog(this);
            MainRequestManager.getAreaConfigRes(this, md5,
                    new IHttpRequestListener<AreaConfigRes>() {

                        @Override
                        public void onSuccess(AreaConfigRes data, List<AreaConfigRes> dataList,
                                              String html) {
                            // No URL means the local area data is current. Any other reply keeps
                            // the progress dialog open until updateAreaConfig ends.
                            if (data == null || Handler_String.isBlank(data.getUrl())) {
                                cancelProgressDialog();
                                hasLoadAddrInfo = true;
                                showAreaSelectDialog();
                            } else {
                                updateAreaConfig(data.getUrl());
                            }
                        }

                        @Override
                        public void onFail(String kind, String msg) {
                            cancelProgressDialog();
                            // Cleared so that the next tap tries the check again.
                            hasLoadAddrInfo = false;
                            ToastUtil.showCustomToast(PatientCardTransactMainActivity.this, msg);
                        }
                    });
        }
    }

    /**
     * 更新区域地址信息配置
     *
     * @param configUrl 更新地址
     */
    private void updateAreaConfig(String configUrl) {
        CloudUtil.ajaxGet(configUrl, this, new IHttpResponseListener() {
            @Override
            public void onResSuccess(ResponseEntity response) {
                // Set on any successful response, even one with an empty body.
                hasLoadAddrInfo = true;
                if (response.getResponseString() != null
                        && !response.getResponseString().equals("")) {
                    // The MD5 is taken over the whole body before parsing and stored only if at
                    // least one line parses, so the next check sends it.
                    String md5 = MD5.Md5(response.getResponseString());

                    List<AreaItemDB> areaItemDBList = new ArrayList<AreaItemDB>();
                    String tempString;
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new StringReader(response.getResponseString()));
                        // 每行格式: 四个字段以 | 分隔
                        while ((tempString = reader.readLine()) != null) {
                            // The pipe is escaped because split takes a regex. A line without
                            // exactly four fields is skipped. For example, "a|b|c|d" is kept, but
                            // "a|b|c|" gives three fields because split drops trailing empty
                            // strings.
                            String[] configs = tempString.split("\\|");
                            if (configs != null && configs.length == 4) {
                                AreaItemDB areaItemDB = new AreaItemDB(configs[0], configs[1],
                                        configs[2], configs[3]);
                                areaItemDBList.add(areaItemDB);
                            }
                        }
                        // Closing again in finally has no effect on an already closed
                        // BufferedReader.
                        reader.close();
                    } catch (Exception e) {
                        Ioc.getIoc().getLogger().e(e);
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e1) {
                            }
                        }
                    }

                    // An unparsable download leaves the old rows and the old MD5 in place.
                    if (areaItemDBList.size() > 0) {
                        SharedPreferencesUtil.setData("hundsunAreaConfigMd5", md5);
                        // 清空数据库
                        Ioc.getIoc().getDb().deleteAll(AreaItemDB.class);
                        Ioc.getIoc().getDb().saveAll(areaItemDBList);
                    }

                    cancelProgressDialog();
                    // The dialog opens even when nothing parsed, and then shows whatever the table
                    // still holds.
                    showAreaSelectDialog(); // 显示地址选择窗口
                } else {
                    // An empty body only closes the progress dialog, but the flag is already true,
                    // so the next tap opens the dialog directly.
                    cancelProgressDialog();
                }
            }

            @Override
            public void onResFail(ResponseEntity response) {
                cancelProgressDialog();
                // Reset so that the next tap on the address button repeats the MD5 check and the
                // download.
                hasLoadAddrInfo = false;
                ToastUtil
                        .showCustomToast(PatientCardTransactMainActivity.this, "更新配置文件失败");
            }
        }, null);
    }

    /**
     * 显示地址选择对话框框
     */
    private void showAreaSelectDialog() {
        // The dialog is created once and reused.
        if (transactAreaDialog == null) {
            transactAreaDialog = new TransactAreaDialog(PatientCardTransactMainActivity.this);
            transactAreaDialog.setOnAreaSelectListener(this);
        }

        if (!transactAreaDialog.isShowing()) {
            transactAreaDialog.show();
        }
    }

    /**
     * Joins the non-null parts with no separator, so ("A", "B", null) displays "AB". The submit
     * check reads this text.
     */
    @Override
    public void onSelect(String province, String city,
                         String region) {

        this.province = province;
        this.city = city;
        this.region = region;

        StringBuffer sb = new StringBuffer();
        if (province != null) {
            sb.append(province);
        }
        if (city != null) {
            sb.append(city);
        }
        if (region != null) {
            sb.append(region);
        }

        patCardTransactTvAddr.setText(sb.toString());
    }

    @Override
    protected void initBundle(Bundle bundleData) {
        // Restores the patient id after recreation and reloads the details only for a nonzero id.
        patId = bundleData.getLong("patientId");
        if (patId != 0) {
            loadPatientInfo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that initBundle can rebuild the screen for the same patient.
        outState.putLong("patientId", patId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // Closes the screen on logout.
        finish();
    }

    @Override
    protected void onDestroy() {
        // 地址对话框
        if (transactAreaDialog != null) {
            // Both dialogs are cancelled and released so they do not outlive the activity.
            transactAreaDialog.cancel();
            transactAreaDialog = null;
        }
        // 卡片列表
        if (transactCardDialog != null) {
            transactCardDialog.cancel();
            transactCardDialog = null;
        }

        WellebexUserManager.getInstance().unRegister(this);

        super.onDestroy();
    }
}
