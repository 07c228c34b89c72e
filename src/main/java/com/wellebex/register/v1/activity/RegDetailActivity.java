/*
 * Loads and shows one appointment's details by id. initLayout inflates the toolbar menu, registers
 * for user-status and EventBus events and, when an id is present, calls loadRegDetail, which
 * starts progress and requests the detail with a RegDetailResultListener. That listener calls
 * showRegInfo on success or switches to an empty or fail view. showRegInfo fills each row, shows a
 * configurable notice, hands the status text and buttons to OrderStatusConfig, and shows a QR
 * button when a take password exists. Login and MyRegUpdateEvent reload the data, while logout and
 * MyRegDeleteEvent close the screen.
 */
package com.wellebex.register.v1.activity;

import android.os.Bundle;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.RegisterRequestManager;
import com.wellebex.netbus.v1.response.register.RegisterDetailRes;
import com.wellebex.register.v1.event.MyRegDeleteEvent;
import com.wellebex.register.v1.config.OrderStatusConfig;
import com.wellebex.register.v1.event.MyRegUpdateEvent;
import com.wellebex.register.v1.view.CustomRegInfoView;
import com.wellebex.ui.textview.CustomTextView;

import de.greenrobot.event.EventBus;

public class RegDetailActivity extends WellebexBaseActivity implements IUserStatusListener {
    @InjectView
    private Toolbar wellebexToolBar;
    /**
     * Looked up from the inflated toolbar menu on each showRegInfo call rather than injected.
     */
    private ActionMenuItemView toolBarQrcodeBtn;

    @InjectView
    private CustomRegInfoView regDetailTvPatName;
    @InjectView
    private CustomRegInfoView regDetailTvTakeCert;
    @InjectView
    private CustomRegInfoView regDetailTvVisitArea;
    @InjectView
    private CustomRegInfoView regDetailTvVisitPatCard;
    @InjectView
    private CustomRegInfoView regDetailTvVisitDate;
    @InjectView
    private CustomRegInfoView regDetailTvWaitPatPhone;
    @InjectView
    private CustomRegInfoView regDetailTvOrderNum;
    @InjectView
    private CustomRegInfoView regDetailTvWaitArea;
    @InjectView
    private CustomRegInfoView regDetailTvTreatDate;
    @InjectView
    private CustomRegInfoView regDetailTvTreatNo;
    @InjectView
    private CustomRegInfoView regDetailTvDoc;
    @InjectView
    private CustomRegInfoView regDetailTvOff;
    @InjectView
    private CustomRegInfoView regDetailTvOrderFee;
    @InjectView
    private TextView regDetailTvOrderStatus;
    @InjectView
    private CustomRegInfoView regDetailTvOrderTime;

    @InjectView
    private View regDetailDivideOne;
    @InjectView
    private View regDetailNoticeContainer;
    @InjectView
    private CustomTextView regDetailTvNotice;

    @InjectView
    private View myRegBtnContainer;
    @InjectView
    private TextView myRegBtn1;
    @InjectView
    private TextView myRegBtn2;
    @InjectView
    private TextView myRegBtn3;


    /**
     * Read from the "regDetailId" extra or restored in initBundle, where 0 means no id.
     */
    private long regId;

    // registers the native bodies of the methods below
    static {
        fixHelper.fixfunc(new int[]{3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15});
    }

    public RegDetailActivity() {
    }

    // lets the retry listener reload the details
    static void reloadRegDetail(RegDetailActivity activity) {
        // Restarts progress and sends a fresh request, so each retry gets a new result listener.
        activity.loadRegDetail();
    }

    private boolean getInitData() {
        // A missing intent or extra yields 0, which initLayout treats as invalid and answers with
        // the empty view and no request.
        regId = getIntent() != null ? getIntent().getLongExtra("regDetailId", 0) : 0;
        return regId != 0;
    }

    private void loadRegDetail() {
        startProgress();
        RegisterRequestManager.getRegDetailV2Res(this, regId, new RegDetailResultListener(this));
    }

    final void showRegInfo(RegisterDetailRes data) {
        regDetailTvPatName.setContentText(data.getPatName());
        regDetailTvTakeCert.setContentText(data.getIdCardNo());
        regDetailTvVisitArea.setContentText(data.getHosDistName());
        // For a card name "A" and number "123" the row reads "A: 123"; a null name gives just
        // "123", and a null number blanks the row whatever the name.
        regDetailTvVisitPatCard.setContentText(data.getPatCardNo() == null ? ""
                : (data.getPatCardName() == null ? "" : data.getPatCardName() + ": ") + data.getPatCardNo());
        regDetailTvVisitDate.setContentText(data.getSchDate());
        regDetailTvWaitPatPhone.setContentText(data.getPhoneNo());
        regDetailTvOrderNum.setContentText(data.getAccessRegId());
        regDetailTvWaitArea.setContentText(data.getWaitArea());
        regDetailTvWaitArea.setVisibility(data.getWaitArea() == null ? View.GONE : View.VISIBLE);
        // With an expected start time the row shows "start-end", for example "09:00-09:30";
        // otherwise it falls back to the visit area text.
        regDetailTvTreatDate.setContentText(data.getExpectStime() == null ? data.getVisitArea()
                : data.getExpectStime() + "-" + data.getExpectEtime());
        // A take index of 5 shows as "5号", and a null index leaves the row empty.
        regDetailTvTreatNo.setContentText(data.getTakeIndex() == null ? "" : data.getTakeIndex() + "号");
        regDetailTvDoc.setContentText(data.getDocName() == null ? ""
                : data.getDocName() + (data.getTitleShown() == null ? "" : "  " + data.getTitleShown()));
        regDetailTvOff.setContentText(data.getDeptName());
        // String.format("%.2f") gives two decimals, so 12.5 becomes "12.50" after the currency
        // sign; a null cost leaves the row blank.
        regDetailTvOrderFee.setContentText(data.getCost() == null ? "" : "\uFFE5" + String.format("%.2f", data.getCost()));
        regDetailTvOrderTime.setContentText(data.getCreateTime());
        // A blank notice hides the divider and the container together, so no empty section
        // remains.
        String notice = DynamicConfigUtil.getSysConfig("register", "3", "reminderRegDetail");
        regDetailDivideOne.setVisibility(Handler_String.isBlank(notice) ? View.GONE : View.VISIBLE);
        regDetailNoticeContainer.setVisibility(Handler_String.isBlank(notice) ? View.GONE : View.VISIBLE);
        regDetailTvNotice.setText(notice);
        // 按订单状态显示状态文字与操作按钮
        OrderStatusConfig config = new OrderStatusConfig(data);
        config.setViews(myRegBtn1, myRegBtn2, myRegBtn3, regDetailTvOrderStatus, myRegBtnContainer);
        config.setContext(this);
        config.setOrderTime(data.getSchDate());
        config.doOperation();
        // 有取号密码时标题栏显示二维码按钮
        toolBarQrcodeBtn = (ActionMenuItemView) wellebexToolBar.findViewById(R.id.toolBarQrcodeBtn);
        if (toolBarQrcodeBtn != null) {
            toolBarQrcodeBtn.setVisibility(Handler_String.isBlank(data.getTakePsw()) ? View.GONE : View.VISIBLE);
            // The new listener captures this response's password and code type, replacing any
            // listener set by an earlier load.
            toolBarQrcodeBtn.setOnClickListener(new RegQrCodeClickListener(this, data.getTakePsw(), data.getCodeType()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_detail_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // The menu must be inflated here, before any load, so that showRegInfo can later find the
        // QR item.
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_reg_detail);
        WellebexUserManager.getInstance().register(this);
        // Pairs with the unregister call in onDestroy; the onEventMainThread methods below receive
        // the events on the main thread.
        EventBus.getDefault().register(this);
        initWholeView();
        if (getInitData()) {
            loadRegDetail();
        } else {
            // Without an id no request is sent and only the empty view is shown.
            setViewByStatus(EMPTY_VIEW);
        }
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // Restores the id written by onSaveInstanceState, and a missing key gives 0.
        regId = savedInstanceState.getLong("regDetailId", 0);
    }

    @Override
    public void onUserLogin() {
        loadRegDetail();
    }

    @Override
    public void onUserLogout() {
        finish();
    }

    /**
     * CancelRegResultListener posts this event after a successful cancel, so this page reloads to
     * show the new status.
     */
    public void onEventMainThread(MyRegUpdateEvent event) {
        loadRegDetail();
    }

    public void onEventMainThread(MyRegDeleteEvent event) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the intent extra so initBundle can read it back.
        outState.putLong("regDetailId", regId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        // Both registrations made in initLayout are undone before super.onDestroy, so no callbacks
        // reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
