/*
 * Maps home-screen functions to screens by action name and opens them through the owning
 * WellebexBaseActivity. Most routes are a single openNewActivity call with an action string from a
 * constants class or from ActionContants.actionName. A few routes decide first. Registration
 * checks the param for a day type. Card transaction checks login, then fetches the default patient
 * asynchronously behind a progress dialog. The overflow route shows a list dialog whose items
 * reuse NaviItemOnClickListener. The consultation route restarts the main screen with CLEAR_TOP.
 * No method reads the StepFlag argument except to pass it along.
 */
package com.wellebex.base.router;

import android.content.Intent;
import android.view.View;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.enums.StepFlag;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.ActionContants;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.bridge.contants.HosNaviActionContants;
import com.wellebex.bridge.contants.IguideActionContants;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.contants.RechargeActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.contants.SearchActionContants;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.main.v1.listener.NaviItemOnClickListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航按钮的跳转(按功能而不是按界面), 由WellebexBaseActivity.getRouterService()取得
 */
public class WellebexRouterService {

    /** 首页底部Tab中问诊的位置(wellebex_main_bottom_tabs) */
    private static final int TAB_INTERROGATION = 1;

    /**
     * Shared by every route as the context, the launcher and the dialog host, for as long as this
     * service lives.
     */
    private final WellebexBaseActivity activity;

    public WellebexRouterService(WellebexBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 挂号: 科室列表; param没有挂号类型时先到预约须知, 在那里选择预约或当日挂号
     */
    public void gotoDeptNaviRegActivity(StepFlag flag, BaseJSONObject param) {
        // A null param, or one without "appointmentDayType", goes to the notice screen where the
        // type is chosen. gotoDeptNaviActivity passes null, so it always lands there.
        if (param == null || !param.has("appointmentDayType")) {
            activity.openNewActivity(RegisterActionContants.ACTION_REGISTER_MAIN_V1.val(), param);
            return;
        }
        activity.openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPARTMENTLIST_V1.val(), param);
    }

    /**
     * 导航中的科室挂号
     */
    public void gotoDeptNaviActivity(StepFlag flag) {
        gotoDeptNaviRegActivity(flag, null);
    }

    /**
     * 找专家: 搜索
     */
    public void gotoExpertSearchActivity(StepFlag flag, BaseJSONObject param) {
        activity.openNewActivity(SearchActionContants.ACTION_SEARCH_MAIN_V1.val(), param);
    }

    /**
     * 网页导航
     */
    public void gotoWellebexNavi(StepFlag flag, String url, String title) {
        BaseJSONObject param = new BaseJSONObject();
        param.put("articlelUrl", url);
        param.put("articleTitle", title);
        activity.openNewActivity(ArticleActionContants.ACTION_ARTICLE_MODULE_V1.val(), param);
    }

    /**
     * 更多导航: 列出首页放不下的导航项, 点击一项与点击首页导航项相同
     */
    public void gotoOtherNaviActivity(StepFlag flag, final ArrayList<NaviItemDB> naviItems, String title) {
        // Titles are built in the same order as naviItems, so the index the dialog reports maps
        // back to the same item. naviItems must not be null.
        CharSequence[] titles = new CharSequence[naviItems.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = naviItems.get(i).getTitle();
        }
        new MaterialDialog.Builder(activity).theme(Theme.LIGHT).title(title).items(titles)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the tapped row's index in titles, which is also its index in
                        // naviItems.
                        NaviItemDB navi = naviItems.get(which);
                        // Hands the item to the same click handler the home navigation uses, so an
                        // overflow item behaves exactly like a home item.
                        new NaviItemOnClickListener(activity, navi.getAppCode(), navi.getLinkType(), navi.getLink(),
                                navi.getTitle()).onClick(itemView);
                    }
                }).show();
    }

    /**
     * 查询挂号记录
     */
    public void gotoQueryDeptMenuActivity(StepFlag flag) {
        activity.openNewActivity(UserCenterActionContants.ACTION_USER_MYREG_V1.val());
    }

    /**
     * 办理就诊卡: 为默认就诊人办理; 未登录时先登录, 还没有就诊人时到就诊人管理
     */
    public void gotoCardTransactActivity(StepFlag flag) {
        // Without a real login, the login screen opens and nothing is fetched; the user has to tap
        // the entry again.
        if (!WellebexUserManager.isUserRealLogined()) {
            activity.openLoginActivity();
            return;
        }
        // The dialog is shown before the request, and both callbacks cancel it, so it never
        // outlives the call.
        activity.showProgressDialog(activity);
        PatientRequestManager.getDefaultPatientRes(activity, new IHttpRequestListener<PatientDetailRes>() {
            @Override
            public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String html) {
                activity.cancelProgressDialog();
                // A null result or a patId of 0 means there is no default patient, so the patient
                // list opens instead. For example, a new account with no patients gets patId 0 and
                // ends up in patient management.
                if (data == null || data.getPatId() == 0) {
                    activity.openNewActivity(PatientActionContants.ACTION_PATIENT_LIST_V1.val());
                } else {
                    // The action name is built from module "transact", version 1 and the screen
                    // name; patientId carries the default patient.
                    activity.openNewActivity(ActionContants.actionName("transact", 1, "PatientCardTransactMainActivity"),
                            new BaseJSONObject().put("patientId", data.getPatId()));
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                activity.cancelProgressDialog();
                // The server's message is shown as given; ToastUtil drops it silently when it is
                // blank.
                ToastUtil.showCustomToast(activity, errMsg);
            }
        });
    }

    /** 门诊缴费: 选择就诊人 */
    public void gotoSelfpayActivity(StepFlag flag) {
        activity.openNewActivity(SelfpayActionContants.ACTION_SELPAY_PATIENT_V1.val());
    }

    /** 在线问诊: 首页的问诊Tab */
    public void gotoInterrogationTab(StepFlag flag) {
        // processIntent only builds the intent so a flag can be added before starting. An
        // initPosition of 1 selects the consultation tab.
        Intent intent = activity.processIntent(MainActionContants.ACTION_MAIN_MAIN_V1.val(),
                new BaseJSONObject().put("initPosition", TAB_INTERROGATION));
        // CLEAR_TOP reuses an existing main screen in the back stack and closes the screens above
        // it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /** 医院介绍 */
    public void gotoHosIntroActivity(StepFlag flag) {
        activity.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSINTRO_V1.val());
    }

    /** 就诊卡充值: 选择就诊人 */
    public void gotoRechargeActivity(StepFlag flag) {
        activity.openNewActivity(RechargeActionContants.ACTION_RECHARGE_PATIENT_V1.val());
    }

    /** 排队叫号: 选择就诊人 */
    public void gotoQueueActivity(StepFlag flag) {
        activity.openNewActivity(ActionContants.actionName("queue", 1, "QueuePatientActivity"));
    }

    /** 住院账单: 选择住院病人 */
    public void gotoFeeActivity(StepFlag flag) {
        activity.openNewActivity(ActionContants.actionName("fee", 1, "FeePatientActivity"));
    }

    /** 报告查询: 选择就诊人 */
    public void gotoReportActivity(StepFlag flag) {
        activity.openNewActivity(ActionContants.actionName("report", 1, "ReportPatientActivity"));
    }

    /** 智能导诊 */
    public void gotoIguideActivity(StepFlag flag) {
        activity.openNewActivity(IguideActionContants.ACTION_IGUIDE_MAIN_V1.val());
    }

    /** 医院导航 */
    public void gotoHosNaviActivity(StepFlag flag) {
        activity.openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_MAIN_V1.val());
    }

    /** 预产期设置 */
    public void gotoGravidaActivity(StepFlag flag) {
        activity.openNewActivity(ActionContants.actionName("gravida", 1, "GravidaEddSettingActivity"));
    }
}
