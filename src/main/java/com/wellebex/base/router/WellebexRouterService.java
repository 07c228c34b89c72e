package com.wellebex.base.router;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.enums.StepFlag;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.contants.SearchActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.main.v1.entity.db.NaviItemDB;

import java.util.ArrayList;

/**
 * 首页导航按钮的跳转(按功能而不是按界面), 由WellebexBaseActivity.getRouterService()取得
 */
public class WellebexRouterService {

    /** 挂号类型: 预约挂号 */
    private static final int REG_TYPE_APPOINTMENT = 1;

    private final WellebexBaseActivity activity;

    public WellebexRouterService(WellebexBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 挂号: 科室列表; param没有挂号类型时为预约挂号
     */
    public void gotoDeptNaviRegActivity(StepFlag flag, BaseJSONObject param) {
        if (param == null) {
            param = new BaseJSONObject();
        }
        if (!param.has("appointmentDayType")) {
            param.put("appointmentDayType", Integer.valueOf(REG_TYPE_APPOINTMENT));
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
     * 更多导航: 本应用没有单独的界面, 提示功能开通中
     */
    public void gotoOtherNaviActivity(StepFlag flag, ArrayList<NaviItemDB> naviItems, String title) {
        activity.showAlert(title, activity.getString(com.wellebex.R.string.wellebex_base_function_not_open),
                activity.getString(android.R.string.ok), null);
    }

    /**
     * 查询挂号记录
     */
    public void gotoQueryDeptMenuActivity(StepFlag flag) {
        activity.openNewActivity(UserCenterActionContants.ACTION_USER_MYREG_V1.val());
    }
}
