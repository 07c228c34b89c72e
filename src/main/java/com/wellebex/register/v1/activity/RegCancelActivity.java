/*
 * Shows one appointment's patient, department, doctor and time, lets the user pick a reason from a
 * cached enum list, and submits the cancellation. initLayout registers for user status, reads the
 * intent extras in getInitData and, when they are valid, fills the views in initViewData. The
 * submit button calls RegisterRequestManager.cancelRegRes with a CancelRegResultListener, which
 * reads hasPayed and finishes this activity on success. Paid appointments are shown as refunds
 * with an amount and a notice, while unpaid ones hide the money section. Logging out closes the
 * screen, and onDestroy removes the user-status registration.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.request.RegisterRequestManager;
import com.wellebex.ui.textview.CustomTextView;

import java.text.NumberFormat;
import java.util.List;

public class RegCancelActivity extends WellebexBaseActivity implements IUserStatusListener {
    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private TextView regCancelTvPatName;
    @InjectView
    private CustomTextView regCancelTvPatIDCard;
    @InjectView
    private TextView regCancelTvOffName;
    @InjectView
    private TextView regCancelTvDocName;
    @InjectView
    private TextView regCancelTvDocTitle;
    @InjectView
    private TextView regCancelTvTime;
    @InjectView
    private View regCancelMoneyContainer;
    @InjectView
    private TextView regCancelTvMoney;

    @InjectView
    private CustomSpinnper regCancelTvReason;
    @InjectView
    private View regCancelReasonContainer;

    @InjectView
    private CustomNoticeView wellebexNoticeView;
    @InjectView
    private View regCancelBtnSubmit;

    private long patId;
    private long regId;
    /**
     * Package-private because CancelRegResultListener reads it to choose the success message; it
     * comes from the "regDetailPayed" extra.
     */
    boolean hasPayed = false;
    /**
     * Holds -1 when the "appointmentDayType" extra is absent, which getInitData treats as invalid
     * input.
     */
    private int regType = -1;

    private double cost;
    private String orderTime;
    private String patName;
    private String patIdCard;
    private String docName;
    private String docTitle;
    private String offName;

    /**
     * Stays null until the user picks a spinner item and is sent as is, so submitting without a
     * choice passes null to cancelRegRes.
     */
    private String cancelReason = null;
    /**
     * Remains null when the cached enum list is null or empty, and that null hides the reason
     * container.
     */
    private String[] cancelReasonList;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_cancel_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        // If a required extra is missing, initViewData never runs, so no view is filled and the
        // submit button gets no listener.
        if (getInitData()) {
            loadCancelReason();
        }
    }

    /**
     * 获取上一个页面跳转过来时传递的参数
     *
     * @return 是否参数有效
     */
    private boolean getInitData() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null) {
            patId = intent.getLongExtra("patientId", 0);
            patName = intent.getStringExtra("patientName");
            patIdCard = intent.getStringExtra("patientIdCard");

            regId = intent.getLongExtra("regDetailId", 0);
            // The -1 default marks a missing cost, and initViewData then shows an empty amount.
            cost = intent.getDoubleExtra("regDetailCost", -1);
            orderTime = intent.getStringExtra("regDetailTime");
            hasPayed = intent.getBooleanExtra("regDetailPayed", false);
            regType = intent.getIntExtra("appointmentDayType", -1);

            docName = intent.getStringExtra("docName");
            docTitle = intent.getStringExtra("docTitle");
            offName = intent.getStringExtra("sectionName");

            // Zero and -1 are the defaults passed to the getters above, so they mark absent
            // extras; names, cost and time are optional and may be null.
            if (regId != 0 && patId != 0 && regType != -1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 加载缓存取消原因字典信息
     */
    private void loadCancelReason() {
        List<SysEnumDB> cancelReasons = DynamicConfigUtil
                .getSysEnumConfig(MainRequestManager.SysEnumType.CancelReason);
        initViewData(cancelReasons);
    }

    /**
     * @param cancelReasons 取消原因数据
     */
    private void initViewData(List<SysEnumDB> cancelReasons) {
        regCancelTvPatName.setText(patName);
        regCancelTvPatIDCard.setIdCardText(patIdCard, true);

        // A null department name hides the row instead of showing it empty.
        regCancelTvOffName.setVisibility(offName == null ? View.GONE : View.VISIBLE);
        regCancelTvOffName.setText(offName);
        regCancelTvDocName.setText(docName);
        regCancelTvDocTitle.setText(docTitle);
        regCancelTvTime.setText(orderTime);

        if (!hasPayed) {
            regCancelMoneyContainer.setVisibility(View.GONE);
            regCancelTvReason.setText(R.string.wellebex_reg_cancel_reason_label);
            setTitle(R.string.wellebex_register_cancel_name);
        } else {
            regCancelMoneyContainer.setVisibility(View.VISIBLE);
            regCancelTvReason.setText(R.string.wellebex_reg_refund_reason_label);
            setTitle(R.string.wellebex_register_refund_name);

            // For example, a cost of 12.5 is formatted with both minimum and maximum fraction
            // digits set to 2, giving "12.50" after the currency sign in the default locale's
            // format; any exception leaves the amount blank.
            if (cost == -1) {
                regCancelTvMoney.setText("");
            } else {
                try {
                    NumberFormat nbf = NumberFormat.getNumberInstance();
                    nbf.setMaximumFractionDigits(2);
                    nbf.setMinimumFractionDigits(2);
                    regCancelTvMoney.setText(new StringBuffer()
                            .append("\uffe5").append(nbf.format(cost))
                            .toString());
                } catch (Exception e) {
                    regCancelTvMoney.setText("");
                }
            }
            // The notice content is looked up by these three keys, and only the paid (refund)
            // branch shows it.
            wellebexNoticeView.setContent("register",
                    "3", "reminderReturnRegister");
        }

        // Copies each enum's value in list order, so a spinner position indexes straight back into
        // cancelReasonList in the listener below.
        if (cancelReasons != null && !cancelReasons.isEmpty()) {
            cancelReasonList = new String[cancelReasons.size()];
            for (int i = 0; i < cancelReasons.size(); i++) {
                cancelReasonList[i] = cancelReasons.get(i).getValue();
            }
        }
        regCancelReasonContainer
                .setVisibility(cancelReasonList == null ? View.GONE : View.VISIBLE);
        if (cancelReasonList != null) {
            regCancelTvReason.setAdapter(new ArrayAdapter<CharSequence>(this,
                    R.layout.wellebex_item_office_filter_spinner_v1, cancelReasonList));
            regCancelTvReason.setOnItemClickListener(new CustomSpinnper.OnItemSeletedListener() {
                @Override
                public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
                    cancelReason = cancelReasonList[position];
                }
            });
        }
        // The progress dialog shown here is dismissed by CancelRegResultListener on both success
        // and failure, and each click sends a new request with a new listener.
        regCancelBtnSubmit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showProgressDialog(RegCancelActivity.this);
                RegisterRequestManager.cancelRegRes(RegCancelActivity.this, regId, patId, cancelReason,
                        new CancelRegResultListener(RegCancelActivity.this));
            }
        });
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // On logout the screen closes, while onUserLogin does nothing because all shown data came
        // from the intent.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the user manager from calling back into a
        // destroyed activity.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
