/*
 * Collects a new patient's details, checks them, and sends an add-patient request. The chosen
 * relation decides which rules apply: relation "0" copies the logged-in user's phone into the
 * form, and relation "2" with the second "has id" option shows a guardian section and makes the ID
 * number optional. A text watcher on the ID field fills in sex and birthday once 18 valid
 * characters are entered. It reuses the same callbacks the picker dialogs call, so state such as
 * selectedSex and selectedBirthday is shared. On success the form posts a refresh event, then
 * either finishes or offers to open the patient list. It registers with the user manager in
 * initLayout and unregisters in onDestroy, and a logout closes it.
 */
package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.patient.v1.dialog.PatientDateDialog;
import com.wellebex.patient.v1.dialog.PatientRelationDialog;
import com.wellebex.patient.v1.dialog.PatientSexDialog;
import com.wellebex.patient.v1.event.PatientRefreshEvent;
import com.wellebex.patient.v1.listener.IPatientChildAddListener;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.switchbtn.ToggleButton;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: PatientAddActivity
 * @Function: 添加就诊人Activity
 */
public class PatientAddActivity extends WellebexBaseActivity implements IPatientChildAddListener, IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    ToggleButton patSwbAddDefault;// 默认选择

    @InjectView
    CustomEditText patTvAddName;// 姓名

    @InjectView
    private LinearLayout patLlAddRelation;// 关系布局

    @InjectView
    private TextView patTvAddRelation;// 关系

    /**
     * Loaded in initLayout from the dynamic config and passed to the relation dialog each time it
     * opens.
     */
    List<SysEnumDB> relationList = null;

    /**
     * Key of the chosen relation, set only by onRelationSelect; it stays null until a pick, and
     * isInputCorrect rejects it while blank.
     */
    String relation = null;

    @InjectView
    private LinearLayout patLlAddChild;// 对小孩处理

    @InjectView
    CustomEditText patTvAddGuardianName;// 监护人名称

    @InjectView
    CustomEditText patTvAddGuardianIdNum;// 监护人身份证

    @InjectView
    CustomEditText patTvAddIdNum;// 身份证号码

    @InjectView
    CustomEditText patTvAddPhone;// 手机号码

    @InjectView
    private LinearLayout patLlAddBirth;// 出生日期

    @InjectView
    TextView patTvAddBirth;// 出生日期

    @InjectView
    private LinearLayout patLlAddSex;// 性别端

    @InjectView
    TextView patTvAddSex;// 性别

    @InjectView
    private RoundCornerButton patRcbAdd;// 提交按钮

    @InjectView
    private CustomNoticeView wellebexNoticeView;//通知信息

    /**
     * Null until the sex row is tapped or an ID is parsed; -1 means no choice. This value, not the
     * label text, goes into the request.
     */
    Integer selectedSex = null;

    /**
     * Normalised yyyy-MM-dd birthday sent with the request; it is cleared when a date is rejected
     * or the ID length changes away from 18.
     */
    String selectedBirthday = null;

    /**
     * Used both to parse the joined date string and to format it again, so the request always gets
     * a zero-padded date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Holds hasID only while relation "2" is paired with the second has-id option; isInputCorrect
     * uses it to choose the guardian rules.
     */
    private String selectedHasID;

    /**
     * When false, a successful add closes the form at once instead of offering the patient list.
     */
    boolean canAddCardFlag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_patient_add_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        // Paired with unRegister in onDestroy; it lets onUserLogout close this form.
        WellebexUserManager.getInstance().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the default of true.
            canAddCardFlag = intent.getBooleanExtra("patientCanAddCardFlag", true);
        }

        // 取到关系列表
        relationList = DynamicConfigUtil.getSysEnumConfig(MainRequestManager.SysEnumType.Relation);
        wellebexNoticeView.setContent("patient", "3", "reminderAddPatient");
        // 默认选择修改
        patSwbAddDefault.setToggleOn(false);

        // All four rows share one listener, which tells them apart by view id.
        patRcbAdd.setOnClickListener(viewClickListener);
        patLlAddRelation.setOnClickListener(viewClickListener);
        patLlAddBirth.setOnClickListener(viewClickListener);
        patLlAddSex.setOnClickListener(viewClickListener);

        // The watcher fills in sex and birthday from the ID number as the user types.
        patTvAddIdNum.addTextChangedListener(textWatcherListener);
    }

    // 监听器
    private OnClickEffectiveListener viewClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {

            if (v.getId() == R.id.patLlAddRelation) {
                // 关系
                new PatientRelationDialog(PatientAddActivity.this, relationList, PatientAddActivity.this).show();
            } else if (v.getId() == R.id.patLlAddBirth) {
                // 选择出生日期
                new PatientDateDialog(PatientAddActivity.this, PatientAddActivity.this).show();
            } else if (v.getId() == R.id.patLlAddSex) {
                // 选择性别
                if (selectedSex == null) {
                    // With nothing chosen yet, the dialog receives -1 as its no-selection value
                    // instead of null.
                    selectedSex = -1;
                }
                new PatientSexDialog(PatientAddActivity.this, selectedSex, PatientAddActivity.this).show();
            } else if (v.getId() == R.id.patRcbAdd) {
                // 添加就诊人
                String patientName = patTvAddName.getText().toString().trim();
                // 选填数据
                String idCard = patTvAddIdNum.getText().toString().trim();
                // Blank optional fields become null, so validation sees them as absent and the
                // request gets null for them.
                if (Handler_String.isBlank(idCard)) {
                    idCard = null;
                }
                // The phone is not nulled because isInputCorrect always requires it.
                String phoneNum = patTvAddPhone.getText().toString().trim();

                // The birthday and sex labels are read only for validation; the request sends
                // selectedBirthday and selectedSex instead.
                String patientBirthday = patTvAddBirth.getText().toString().trim();
                if (Handler_String.isBlank(patientBirthday)) {
                    patientBirthday = null;
                }
                String patientSex = patTvAddSex.getText().toString().trim();
                if (Handler_String.isBlank(patientSex)) {
                    patientSex = null;
                }
                String guardianName = patTvAddGuardianName.getText().toString().trim();
                // While the guardian section is hidden, any guardian text typed under an earlier
                // relation choice is dropped and is neither checked nor sent.
                if (Handler_String.isBlank(guardianName) || patLlAddChild.getVisibility() != View.VISIBLE) {
                    guardianName = null;
                }
                String guardianIdCard = patTvAddGuardianIdNum.getText().toString().trim();
                if (Handler_String.isBlank(guardianIdCard) || patLlAddChild.getVisibility() != View.VISIBLE) {
                    guardianIdCard = null;
                }

                // 添加就诊者需要:电话、身份证号、姓名、是否默认、性别、出生日期
                if (isInputCorrect(patientName, idCard, phoneNum, patientBirthday, patientSex, guardianName, guardianIdCard)) {
                    // Both onSuccess and onFail cancel this dialog before doing anything else.
                    showProgressDialog(PatientAddActivity.this);
                    // The default flag is sent as "Y" or "N" from the toggle; initLayout leaves it
                    // off, so it is "N" unless the user turns it on.
                    PatientRequestManager.addPatientRes(PatientAddActivity.this, phoneNum, idCard, null, patientName, null, null,
                            null, null, relation, patSwbAddDefault.isToggleOn() ? "Y" : "N", selectedSex, selectedBirthday,guardianName,guardianIdCard,
                            new IHttpRequestListener<PatientDetailRes>() {

                                @Override
                                public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String html) {
                                    // 取消对话框
                                    cancelProgressDialog();
                                    // 请求成功
                                    if (data != null) {
                                        // 以下用于发送eventBus通知，当有就诊人列表数据发生变化时，更新就诊人列表
                                        PatientRefreshEvent patientRefreshEvent = new PatientRefreshEvent();
                                        EventBus.getDefault().post(patientRefreshEvent);

                                        // A caller that disallowed adding a card gets the form
                                        // closed right after the refresh event.
                                        if (!canAddCardFlag) {

                                            finish();

                                        } else {
                                            String isNeedBindPatCard = DynamicConfigUtil.getSysConfig("patient", "2", "isBindPatientCard");
                                            // This amounts to: show the dialog unless the config
                                            // value is exactly "1". For example, null or "0" shows
                                            // the dialog, while "1" goes straight to finish.
                                            if (isNeedBindPatCard != null && !"1".equals(isNeedBindPatCard) || isNeedBindPatCard == null) {
                                                // 添加成功,并询问是否绑医保卡.并返回列表页
                                                new MaterialDialog.Builder(PatientAddActivity.this)
                                                        .theme(Theme.LIGHT)
                                                        .content(R.string.wellebex_pat_add_success_notice)
                                                        .positiveText(R.string.wellebex_pat_add_success_dialog_positive)
                                                        .negativeText(R.string.wellebex_pat_add_success_dialog_negative)
                                                        .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                                                        .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                                                        .callback(
                                                                new MaterialDialog.ButtonCallback() {
                                                                    @Override
                                                                    public void onPositive(MaterialDialog dialog) {
                                                                        // 添加成功,跳转到就诊人绑定医保卡
                                                                        Intent i = new Intent(PatientAddActivity.this, PatientListActivity.class);
                                                                        // The list is opened with choosing turned off and
                                                                        // "first" set to false.
                                                                        i.putExtra(PatientListActivity.listActivityCanChooseFlagKey, false);
                                                                        // 已经有一个成员了，不提示默认成员
                                                                        i.putExtra("first", false);
                                                                        startActivity(i);
                                                                        // Finishing after startActivity removes the
                                                                        // completed form from the back stack.
                                                                        finish();
                                                                    }

                                                                    @Override
                                                                    public void onNegative(MaterialDialog dialog) {
                                                                        finish();
                                                                    }
                                                                }).show();
                                            } else {
                                                finish();
                                            }


                                        }
                                    } else {
                                        // A success callback with no data is still treated as a
                                        // failure.
                                        ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_fail_toast);

                                    }
                                }

                                @Override
                                public void onFail(String kind, String errmsg) {
                                    cancelProgressDialog();
                                    // The server's error message is shown as it is.
                                    ToastUtil.showCustomToast(PatientAddActivity.this, errmsg);
                                }
                            });

                }
            }

        }
    };

    // 监听器
    TextWatcher textWatcherListener = new TextWatcher() {

        // Runs on every edit of the ID field. Sex and birthday are filled in only at exactly 18
        // characters, when both labels are visible and the number passes vaildCardId.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String idCard = s.toString();
            /*
             * 身份证号满18位时，根据身份证号自动填入性别和出生日期
             */
            if (idCard.length() == 18) {
                if (patTvAddBirth.getVisibility() == View.VISIBLE && patTvAddSex.getVisibility() == View.VISIBLE && Handler_Verify.vaildCardId(idCard)) {
                    // 性别
                    if (Integer.parseInt(String.valueOf(idCard.charAt(16))) % 2 == 0) {
                        // 女
                        selectedSex = 0;
                    } else {
                        // 男
                        selectedSex = 1;
                    }
                    // Going through the picker callbacks gives the same label text and date checks
                    // as a manual choice.
                    onSexSelected(selectedSex);
                    // The 年/月/日 suffixes are added because onDateSelectResult strips the last
                    // character of each part. For example, if characters 6 to 13 are "20100305",
                    // it receives "2010年", "03月" and "05日".
                    onDateSelectResult(idCard.substring(6, 10) + "年", idCard.substring(10, 12) + "月", idCard.substring(12, 14) + "日");
                }
            } else {
                // Any length other than 18 clears sex and birthday, including values picked by
                // hand. A valid 18-character number that fails the checks above leaves them as
                // they were.
                selectedSex = -1;
                selectedBirthday = null;
                patTvAddSex.setText("");
                patTvAddBirth.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    /**
     * 判断输入的是否正确
     *
     * @param patientName     就诊人名称
     * @param idCard          身份证
     * @param phoneNum        电话号码
     * @param patientBirthday 出生日期
     * @param patientSex      性别
     * @param guardianName    监护人姓名
     * @param guardianIdCard  监护人身份证
     * @return 输入是否正确
     */
    final boolean isInputCorrect(String patientName, String idCard, String phoneNum, String patientBirthday, String patientSex, String guardianName, String guardianIdCard) {

        // Every check below runs even after one fails, so several toasts can show and focus ends
        // on the last failing field; the result is false if any check failed.
        boolean isCurrect = true;
        if (Handler_String.isBlank(relation)) {
            ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_no_relation_toast);
            isCurrect = false;
        } else if (Handler_String.isBlank(patientName)) {
            ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_no_name_toast);
            patTvAddName.requestFocus();
            isCurrect = false;
        }

        String[] hasIdArray = getResources().getStringArray(R.array.wellebex_patient_has_idnum_array);
        // Same condition under which onRelationSelect shows the guardian section. In this branch
        // birthday, sex, guardian name and guardian ID are required, and the patient's ID is
        // checked only if one was entered.
        if (relation != null && relation.equals("2") && selectedHasID != null && hasIdArray != null && selectedHasID.equals(hasIdArray[1])) {
            if (Handler_String.isBlank(patientBirthday)) {
                ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_no_birthday_toast);
                isCurrect = false;
            } else if (Handler_String.isBlank(patientSex) || selectedSex == -1) {
                ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_no_sex_toast);
                isCurrect = false;
            } else if (Handler_String.isBlank(guardianName)) {
                ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_no_guardian_name_toast);
                patTvAddGuardianName.requestFocus();
                isCurrect = false;
            } else if (Handler_String.isBlank(guardianIdCard)) {
                ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_no_guardian_idnum_toast);
                patTvAddGuardianIdNum.requestFocus();
                isCurrect = false;
            } else if (!Handler_String.isBlank(guardianIdCard) && !Handler_Verify.vaildCardId(guardianIdCard)) {
                // 校验身份证
                ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_guardian_idnum_vaild_toast);
                patTvAddGuardianIdNum.requestFocus();
                isCurrect = false;
            } else if (!Handler_String.isBlank(idCard) && !Handler_Verify.vaildCardId(idCard)) {
                // 校验身份证
                ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_error_idNum_toast);
                patTvAddIdNum.requestFocus();
                isCurrect = false;
            }
        } else {
            // In every other case the patient's own ID number is required and must pass
            // vaildCardId.
            if (Handler_String.isBlank(idCard)) {
                ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_no_idNum_toast);
                patTvAddIdNum.requestFocus();
                isCurrect = false;
            } else if (!Handler_Verify.vaildCardId(idCard)) {
                // 校验身份证
                ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_error_idNum_toast);
                patTvAddIdNum.requestFocus();
                isCurrect = false;
            }
        }
        // 校验手机号码
        if (Handler_String.isBlank(phoneNum)) {
            ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_no_phone_toast);
            patTvAddPhone.requestFocus();
            isCurrect = false;
        } else if (!Handler_Verify.vaildPhone(phoneNum)) {
            // 手机号码
            ToastUtil.showCustomToast(PatientAddActivity.this, R.string.wellebex_pat_add_error_phone_toast);
            patTvAddPhone.requestFocus();
            isCurrect = false;
        }

        return isCurrect;
    }

    /**
     * 关系选取结束的回调
     *
     * @param selected
     * @param hasID
     */
    @Override
    public void onRelationSelect(SysEnumDB selected, String hasID) {
        // A null selection changes nothing.
        if (selected != null) {
            patTvAddRelation.setText(selected.getValue());
            relation = selected.getKey();

            // Relation "0" fills in the logged-in user's phone and hides the guardian section.
            if (relation.equals("0")) {
                // 本人
                // 关系为本人时,手机号码为本人手机号
                patTvAddPhone.setText(WellebexUserManager.getInstance().getPhoneNo());
                patLlAddChild.setVisibility(View.GONE);
                patTvAddIdNum.setHint(getResources().getString(R.string.wellebex_pat_add_idcard_hint));
            } else {
                patTvAddIdNum.setHint(getResources().getString(R.string.wellebex_pat_add_idcard_hint));
                String phoneNum = patTvAddPhone.getText().toString().trim();
                String nowPhone = WellebexUserManager.getInstance().getPhoneNo();

                //关系不是本人时，清除已填入的本人手机号码
                if (phoneNum.trim().equals(nowPhone)) {

                    patTvAddPhone.setText("");
                }
                String[] hasIdArray = getResources().getStringArray(R.array.wellebex_patient_has_idnum_array);
                // Only the second entry of the has-id array shows the guardian section and swaps
                // in the hint for a missing ID; any other choice hides the section and clears
                // selectedHasID.
                if (relation.equals("2") && hasID != null && hasID.equals(hasIdArray[1])) {
                    // The has-id choice is added to the label in full-width brackets.
                    patTvAddRelation.setText(selected.getValue() + "（" + hasID + "）");
                    selectedHasID = hasID;
                    patLlAddChild.setVisibility(View.VISIBLE);
                    patTvAddIdNum.setHint(getResources().getString(R.string.wellebex_pat_add_no_idcard_hint));
                } else {
                    selectedHasID = null;
                    patLlAddChild.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 出生日期选取结束的回调
     *
     * @param selectedYear
     * @param selectedMonth
     * @param selectedDay
     */

    @Override
    public void onDateSelectResult(String selectedYear, String selectedMonth, String selectedDay) {
        // If any part is blank, both the label and selectedBirthday stay as they were.
        if (Handler_String.isBlank(selectedYear) || Handler_String.isBlank(selectedMonth) || Handler_String.isBlank(selectedDay)) {
            return;
        }
        try {
            // For example, "2010年" + "03月" + "05日" becomes "2010-03-05-"; parse reads from the
            // start and ignores the trailing dash.
            StringBuffer date = new StringBuffer(selectedYear).append(selectedMonth).append(selectedDay);
            String dateStr = date.toString().replace("年", "-").replace("月", "-").replace("日", "-");
            Handler_Time handlerTime = Handler_Time.getInstance();
            // Each part loses its last character, its suffix, so only the number is passed on.
            Handler_Time handlerTimeSelected = Handler_Time.getInstance(selectedYear.substring(0, selectedYear.length() - 1), selectedMonth.substring(0,
                    selectedMonth.length() - 1), selectedDay.substring(0, selectedDay.length() - 1));
            // 判断时间是否合法
            if ((handlerTime.getYear() == handlerTimeSelected.getYear() && handlerTime.getMonth() < handlerTimeSelected.getMonth())
                    || (handlerTime.getYear() == handlerTimeSelected.getYear() && handlerTime.getMonth() == handlerTimeSelected.getMonth() && handlerTime
                    .getDay() < handlerTimeSelected.getDay())) {
                new MaterialDialog.Builder(this).theme(Theme.LIGHT).content(R.string.wellebex_pat_add_date_error).positiveText(android.R.string.ok).show();
                selectedBirthday = null;
                patTvAddBirth.setText("");
            } else {
                // Parsing and then formatting normalises the date; for example, "2010-3-5-" would
                // be stored and shown as "2010-03-05".
                Date day = dateFormat.parse(dateStr);
                selectedBirthday = dateFormat.format(day);
                patTvAddBirth.setText(selectedBirthday);
            }

        } catch (Exception e) {
            // On any exception the date is only logged, and the birthday fields keep their earlier
            // values.
            Ioc.getIoc().getLogger().e(e);
        }
    }

    /**
     * 性别选取结束的回调
     *
     * @param selectedSex
     */

    @Override
    public void onSexSelected(int selectedSex) {
        // -1 is ignored, so an empty choice never overwrites an earlier one.
        if (selectedSex != -1) {
            this.selectedSex = selectedSex;
            // The label changes only for the MALE or FEMALE enum values; any other value updates
            // the field but keeps the old text.
            if (this.selectedSex == UserRequestManager.UserInfoSexEnum.MALE.val()) {
                patTvAddSex.setText(getResources().getString(R.string.wellebex_pat_sex_male));
            } else if (this.selectedSex == UserRequestManager.UserInfoSexEnum.FEMALE.val()) {
                patTvAddSex.setText(getResources().getString(R.string.wellebex_pat_sex_female));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initLayout.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        // A logout closes the form, and anything typed is discarded.
        finish();
    }
}
