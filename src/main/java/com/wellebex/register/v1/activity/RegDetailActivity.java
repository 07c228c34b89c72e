package com.wellebex.register.v1.activity;

import android.os.Bundle;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.response.register.RegisterDetailRes;
import com.wellebex.register.v1.event.MyRegDeleteEvent;
import com.wellebex.register.v1.event.MyRegUpdateEvent;
import com.wellebex.register.v1.view.CustomRegInfoView;
import com.wellebex.ui.textview.CustomTextView;

/**
 * Registration detail screen. Most methods are native, bound by the static block below. The
 * listener classes in this package reach it through package-visible members.
 */
public class RegDetailActivity extends WellebexBaseActivity implements IUserStatusListener {
    @InjectView
    private Toolbar wellebexToolBar;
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


    private long regId;

    // registers the native bodies of the methods below
    static {
        // Runs once when the class is initialised, before any native method here can be called.
        fixHelper.fixfunc(new int[]{3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15});
    }

    public RegDetailActivity() {
    }

    // lets the retry listener reload the details
    static void reloadRegDetail(RegDetailActivity activity) {
        activity.loadRegDetail();
    }

    private native boolean getInitData();

    private native void loadRegDetail();

    /**
     * Package-visible so RegDetailResultListener can fill the views after a successful load.
     */
    final native void showRegInfo(RegisterDetailRes data);

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    @Override
    protected native void initBundle(Bundle savedInstanceState);

    @Override
    public native void onUserLogin();

    @Override
    public native void onUserLogout();

    /**
     * EventBus main-thread handler. CancelRegResultListener posts MyRegUpdateEvent after a
     * successful cancel.
     */
    public native void onEventMainThread(MyRegUpdateEvent event);

    public native void onEventMainThread(MyRegDeleteEvent event);

    @Override
    protected native void onSaveInstanceState(Bundle outState);

    @Override
    protected native void onDestroy();
}
