/*
 * Hosts a consultation chat with a doctor, identified by the regId extra. initLayout registers for
 * login events and, when regId is non-zero, requests the consultation details.
 * ConsultRegRequestListener writes the reply into this activity's public fields, then calls
 * showTitleView and initFragment. RefreshTitleRunnable rebuilds the toolbar title once a minute
 * through refreshQueHandler until onDestroy removes it. Back, by key or by button, goes through
 * backConfirmEvent, which asks about going home when the payment screen opened this one with
 * fromSource 1.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.multimedia.callback.MultimediaDataInteractionCallBack;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;

import java.text.SimpleDateFormat;

import java.util.ArrayList;

public class InterrogationnetDocChatActivity extends WellebexBaseActivity implements IUserStatusListener {

    private static final String INIT_POSITION = "initPosition";

    /**
     * 医生Id
     */
    public long docId;

    /**
     * 患者Id
     */
    public long patId;

    /**
     * 问诊开始时间
     */
    public String createTime;
    /**
     * 问诊结束时间
     */
    public String finishTime;

    /**
     * 过期时间
     */
    public String expireTime;

    /**
     * 支付状态
     */
    public int payStatus;

    /**
     * 问诊状态
     */
    public String consStatus;

    public String docName;
    public String docTitle;
    public String docSect;
    public String docPic;
    public String patName;
    public String hosName;

    /**
     * 问诊描述
     */
    public String consultWords;

    /**
     * 问诊图片地址列表
     */
    private ArrayList<String> consultPics;

    /**
     * 患者给医生备注
     */
    public String remark;

    /*************标题*************/
    @InjectView
    private Toolbar wellebexToolBar;

    /**
     * A value of 1 comes from the payment screen. Any other value, including 0 from a missing
     * extra, makes back simply finish.
     */
    private int fromSource;

    /**
     * Package-private so RefreshTitleRunnable can repost itself on it; it stays null until the
     * first successful detail load.
     */
    Handler refreshQueHandler;
    private Runnable refreshQueRunnable;

    private MultimediaDataInteractionCallBack dataInteractionCallBack;

    private FragmentManager fragmentManager;
    private long regId;

    static {
        fixHelper.fixfunc(new int[]{1472, 1473, 1474, 1475, 1476, 1477, 1478, 1479, 1480, 1481, 1482, 1483, 1484, 1485,
                1486, 1487});
    }

    /**
     * 返回键、返回按钮事件处理
     */
    @Override
    protected void backConfirmEvent() {
        // 支付完成后进入的, 返回时询问是否回到首页"我的"
        if (fromSource == 1) {
            backMainmineView();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_interrogationnet_doc_chat_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        showTitle(R.string.wellebex_interrogationnet_chat_title);
        fragmentManager = getSupportFragmentManager();
        WellebexUserManager.getInstance().register(this);
        if (getBundleData()) {
            getRecordDetailRes();
        }
    }

    /**
     * 解析bundle中的参数
     */
    private boolean getBundleData() {
        // A missing regId reads as 0, and then no request is made, leaving only the toolbar with
        // its fixed title.
        regId = getIntent().getLongExtra("regId", 0);
        fromSource = getIntent().getIntExtra("fromSource", 0);
        return regId != 0;
    }

    /**
     * 初始化fragment
     */
    final void initFragment(int layoutId, final Fragment fragment) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace rather than add, so a second call swaps the fragment in the container instead of
        // stacking another one.
        transaction.replace(layoutId, fragment);

        transaction.commit();

    }

    /**
     * 获取问诊记录详细信息
     */
    private void getRecordDetailRes() {
        // ConsultRegRequestListener dismisses this dialog on both success and failure.
        showProgressDialog(this);
        InterrogationnetRequestManager.getConsultationByIdRes(this, regId, new ConsultRegRequestListener(this));
    }

    final void showTitleView() {
        refreshTitleTime();
        // The null check makes the minute timer start only once, even if showTitleView is called
        // again.
        if (refreshQueHandler == null) {
            refreshQueHandler = new Handler();
            refreshQueRunnable = new RefreshTitleRunnable(this);
            refreshQueHandler.postDelayed(refreshQueRunnable, 60000);
        }
    }

    final void refreshTitleTime() {
        refreshTitleTimeEvent();
    }

    /**
     * 标题: 医生名, 问诊中显示剩余时间, 未支付或已结束时显示状态
     */
    private void refreshTitleTimeEvent() {
        // Any payStatus other than 1 shows the unpaid label, whatever the expiry time.
        if (payStatus != 1) {
            refreshConsuTitle(getString(R.string.wellebex_interrogationnet_chat_unpaid));
            return;
        }
        long left = -1;
        try {
            // expireTime must be in yyyy-MM-dd HH:mm:ss form. A null or unparseable value leaves
            // left at -1, so the title shows finished.
            left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expireTime).getTime() - System.currentTimeMillis();
        } catch (Exception e) {
        }
        if ("N".equals(consStatus) || left <= 0) {
            refreshConsuTitle(getString(R.string.wellebex_interrogationnet_chat_finished));
        } else {
            // Whole minutes, truncated: left = 5,430,000 ms gives 90 minutes, shown as 1小时30分.
            long minutes = left / 60000;
            refreshConsuTitle(getString(R.string.wellebex_interrogationnet_chat_time_left, minutes / 60 + "小时" + minutes % 60 + "分"));
        }
    }

    private void refreshConsuTitle(String titlePrefix) {
        wellebexToolBar.setTitle(docName + " " + titlePrefix);
    }

    private void backMainmineView() {
        showAlert(null, getString(R.string.wellebex_interrogationnet_chat_go_home), getString(android.R.string.ok),
                new GoHomeButtonCallback(this));
    }

    @Override
    protected void onDestroy() {
        // The handler is null when the details never loaded, and then there is nothing to remove.
        if (refreshQueHandler != null) {
            refreshQueHandler.removeCallbacks(refreshQueRunnable);
        }
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

    /**
     * 用户登录回调
     */
    @Override
    public void onUserLogin() {
    }

    /**
     * 注销回调
     */
    @Override
    public void onUserLogout() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only backConfirmEvent handles it and the
        // default finish does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backConfirmEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
