/*
 * Click handler shared by the confirm page's notice link, patient row and submit button, acting on
 * the activity's package-visible state. The notice link works without login and opens the cached
 * notice URL when there is one. The other two views first send a logged-out user to the login
 * page. Submitting requires a chosen patient; it then submits at once, or, when cards must be
 * bound, fetches the card types and lets CardTypeCallback decide.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.request.SystemRequestManager;

class RegConfirmClickListener extends OnClickEffectiveListener {

    final RegConfirmActivity activity;

    RegConfirmClickListener(RegConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View view) {
        int viewId = view.getId();

        if (viewId == R.id.regBtnNotice) {
            // 查询本地数据库缓存
            String appNotice = activity.loadNoticeCache();
            // A blank cache triggers the request, and AppointNoticeCallback fills the cache and
            // opens the page when the reply arrives.
            if (!Handler_String.isBlank(appNotice)) {
                // 跳转到预约须知的H5
                BaseJSONObject param = new BaseJSONObject();
                param.put("articlelUrl", appNotice);
                activity.openNewActivity(ArticleActionContants.ACTION_ARTICLE_MODULE_V1.val(), param);
            } else {
                // 执行请求
                activity.showProgressDialog(activity);
                SystemRequestManager.getAppointNoticeRes(activity, new AppointNoticeCallback(this));
            }

        } else {

            // 拦截用户未登录事件
            if (!WellebexUserManager.isUserRealLogined()) {
                // 打开登录页面
                activity.openLoginActivity();
                // Nothing else runs for a logged-out user; the page itself is left unchanged.
                return;
            }

            if (viewId == R.id.regBtnSubmitReg) {
                // patId 0 means no patient is chosen, so only a toast is shown.
                if (activity.patId == 0) {
                    ToastUtil.showCustomToast(activity, R.string.wellebex_reg_confirm_no_pat_toast);
                } else if(!activity.isNeedBindPatCard) {
                    activity.submitReg();
                } else {
                    activity.showProgressDialog(activity);
                    PatientRequestManager.getCardTypeListRes(activity, null, new CardTypeCallback(this));
                }
            } else if (viewId == R.id.regConfirmPatContainer) {// 修改就诊人
                // param stays null when no patient is set, so the select page opens with no
                // patient id; its result comes back through onActivityResult with code 1001.
                BaseJSONObject param = null;
                if (activity.patId != 0) {
                    param = new BaseJSONObject();
                    param.put("patientId", activity.patId);
                }
                activity.openNewActivityForResult(PatientActionContants.ACTION_PATIENT_LIST_FOR_SELECT_V1.val(), 1001, param);
            }
        }
    }
}
