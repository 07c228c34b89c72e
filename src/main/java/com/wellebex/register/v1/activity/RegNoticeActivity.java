/*
 * Shows the appointment-notice web page and, after the user agrees, routes to the department list
 * or to area selection. initLayout sets a no-cache header on the web view, requests the notice URL
 * in foreground mode, hides the today row when the dynamic config value isRegisterNow is "1", and
 * gives both buttons one click listener. Listener classes in the same package reach private
 * members through the static access methods. A notice success loads the URL and replaces the
 * stored AppointNoticeDB rows. A button click checks the cached area list, loading it first if it
 * is still null.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.constants.BundleKeyConstants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;
import com.wellebex.register.v1.entity.db.AppointNoticeDB;
import com.wellebex.register.v1.web.RegWebChromeClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预约挂号公告界面
 *
 */
public class RegNoticeActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private CustomWebView regTvContent;
    @InjectView
    private CheckBox regChkBox;
    @InjectView
    private View regLLRegister;
    @InjectView
    private View regBtnRegister;
    @InjectView
    private View regLLToday;
    @InjectView
    private View regBtnToday;

    /**
     * -1 means no button has been clicked yet. The click listener sets a today or booking constant
     * before checkHosArea runs, and selectHosArea opens no department list while the value is
     * still -1.
     */
    int registerType = -1; // 挂号类型

    /**
     * Stays null until the area request succeeds. After that, even an empty list counts as loaded,
     * so checkHosArea skips the request.
     */
    private ArrayList<HosAreaListRes> hosAreaList = null;

    // 供同包的监听类按名称调用的访问方法
    static CheckBox access$0(RegNoticeActivity activity) {
        return activity.regChkBox;
    }

    static ArrayList access$5(RegNoticeActivity activity) {
        return activity.hosAreaList;
    }

    static void access$6(RegNoticeActivity activity, ArrayList hosAreaList) {
        activity.hosAreaList = hosAreaList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_notice_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        regTvContent.setUseFailView(true);
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Cache-Control","no-cache");
        regTvContent.setHeader(header);
        WellebexWebChromeClient webChromeClient = new RegWebChromeClient();
        webChromeClient.setActivity(this);
        regTvContent.setWebChromeClient(webChromeClient);
        initWholeView(R.id.regTvContent);
        loadNoticeHttp(false);

        // isRegisterShow is never changed here, so the booking row is always visible; only the
        // today row depends on the config.
        boolean isRegisterShow = true, isCurrentShow = true;
        // Any exception while reading the config is swallowed, and the finally block still applies
        // the flags, leaving both rows visible.
        try {
            String isRegisterNow = DynamicConfigUtil.getSysConfig("register","2","isRegisterNow");
            if (null != isRegisterNow && isRegisterNow.equals("1")){
                isCurrentShow = false;
            }
        } catch (Exception e) {
        }finally {
            regLLRegister.setVisibility(isRegisterShow ? View.VISIBLE : View.GONE);
            regLLToday.setVisibility(isCurrentShow ? View.VISIBLE : View.GONE);
        }

        // One listener serves both buttons and tells them apart by view id.
        regBtnRegister.setOnClickListener(viewOnClickListener);
        regBtnToday.setOnClickListener(viewOnClickListener);

    }

    static void access$4(RegNoticeActivity activity, boolean isBackground) {
        activity.loadNoticeHttp(isBackground);
    }

    /**
     * 请求公告网址
     *
     * @param isBackground
     */
    private void loadNoticeHttp(final boolean isBackground) {
        // Background mode skips the progress view. doSuccessEvent and doFailEvent check the same
        // flag, so endProgress and the status-view change happen only when startProgress ran.
        if (!isBackground) {
            startProgress();
        }
        SystemRequestManager.getAppointNoticeRes(this, new RegNoticeActivity$2(this, isBackground));
    }

    static void access$2(RegNoticeActivity activity, String noticeUrl, boolean isBackground) {
        activity.doSuccessEvent(noticeUrl, isBackground);
    }

    /**
     * 加载数据成功后的处理
     *
     * @param url
     * @param isBackground
     */
    private void doSuccessEvent(String url, boolean isBackground) {
        if (!isBackground) {
            endProgress();
            setViewByStatus(SUCCESS_VIEW);
        }
        // A null URL, from a null response or a null cate value, leaves the page and the stored
        // notice unchanged. Otherwise every AppointNoticeDB row is deleted before the new one is
        // saved, so the table ends up holding only this URL.
        if (url != null) {
            regTvContent.loadUrl(url);
            Ioc.getIoc().getDb().deleteAll(AppointNoticeDB.class);
            Ioc.getIoc().getDb().save(new AppointNoticeDB(url));
        }
    }

    static void access$3(RegNoticeActivity activity, boolean isBackground) {
        activity.doFailEvent(isBackground);
    }

    /**
     * 加载数据失败后的处理
     *
     * @param isBackground
     */
    private void doFailEvent(boolean isBackground) {
        // In background mode a failure is silent. In foreground mode the fail view gets a listener
        // that retries in foreground mode.
        if (!isBackground) {
            endProgress();
            View emptyView = setViewByStatus(FAIL_VIEW);
            emptyView.setOnClickListener(new RegNoticeActivity$3(this));
        }
    }

    /**
     * Created when the activity is constructed, so it exists before initLayout assigns it to the
     * buttons.
     */
    OnClickEffectiveListener viewOnClickListener = new RegNoticeActivity$1(this);

    static void access$1(RegNoticeActivity activity) {
        activity.checkHosArea();
    }

    /**
     * 检查院区列表
     */
    private void checkHosArea() {
        if (hosAreaList == null) {
            //加载
            loadHosAreaList();
        } else {
            //执行下一步
            selectHosArea();
        }
    }

    /**
     * 加载院区列表
     */
    private void loadHosAreaList() {
        showProgressDialog(RegNoticeActivity.this);
        HosRequestManager.getHosAreaListRes(this, new RegNoticeActivity$4(this));
    }

    static void access$7(RegNoticeActivity activity) {
        activity.selectHosArea();
    }

    /**
     * 验证执行下一步
     */
    private void selectHosArea() {
        // When the first branch runs with a list of one area, hosAreaId becomes that area's id; in
        // every other case in this branch it stays 0. A list of two or more areas opens the
        // district screen instead.
        if (Handler_Verify.isListTNull(hosAreaList) || hosAreaList.size() == 1) {
            //无结果或者只有一个，执行下一步
            long hosAreaId = 0;
            if (hosAreaList != null && hosAreaList.size() == 1) {
                hosAreaId = hosAreaList.get(0).getHosDistId();
            }
            //科室大类列表
            if (registerType != -1) {
                BaseJSONObject bundle = new BaseJSONObject();
                bundle.put("appointmentDayType", registerType);
                bundle.put("hosAreaId", hosAreaId);
                openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPARTMENTLIST_V1.val(), bundle);
            }
        } else {
            //列表, 院区选择
            Intent intent = new Intent(RegisterActionContants.ACTION_REGISTER_DISTRICT_V1.val());
            // Limits the action intent to this app's own package, so no other app can receive it.
            intent.setPackage(getPackageName());
            intent.putExtra("appointmentDayType", registerType);
            // The whole cached list goes along with the register type; putParcelableArrayListExtra
            // requires HosAreaListRes to be Parcelable.
            intent.putParcelableArrayListExtra(BundleKeyConstants.KEY_DISTRICT_LIST, hosAreaList);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        //销毁webView
        regTvContent.onDestroy();
        // The web view is torn down before super.onDestroy runs.
        super.onDestroy();
    }
}
