/*
 * Shows the department list for one hospital area. It reads the navigation flag and area id from
 * the intent, using -2 to mean the id is missing, and loads nothing when it is missing. Outside
 * navigation mode a search menu is added that opens the query fragment. The department category
 * request serves only as a gate: on success the flat department list fragment is always shown,
 * whatever the result holds, and on failure a retry reruns the whole setup. Choosing a department
 * opens the detail screen with hosIntroIsNavi set to true.
 */
package com.wellebex.hosinfo.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.office.v1.listener.IOfficeListListener;

import java.util.List;

/**
 * 医院科室列表界面
 */
public class HosOffListActivity extends WellebexBaseActivity implements IOfficeListListener {

    @InjectView
    private Toolbar wellebexToolBar;

    private FragmentManager fragmentManager;
    /**
     * -2 means no id was supplied. 0 and -1 are accepted but are treated as "no area filter" when
     * requesting or searching.
     */
    protected long hosAreaId;
    private boolean isFromNavi;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_info_department_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        setTitle(R.string.wellebex_intro_hosofflist_name);
        initWholeView(R.id.hosDepartmentContainer, null);

        if (getInitData()) {
            initViewData();
        }
    }

    private boolean getInitData() {
        boolean result = false;
        Intent intent = getIntent();
        if(intent != null) {
            isFromNavi = intent.getBooleanExtra("hosIntroIsNavi", false);
            // The -2 default keeps an absent extra apart from a real 0. For example, a missing
            // extra gives -2, getInitData returns false and nothing is requested.
            hosAreaId = intent.getLongExtra("hosAreaId", -2);
        } else {
            hosAreaId = -2;
        }
        if(hosAreaId != -2) result = true;
        return result;
    }


    protected void initViewData(){
        // Checking for the existing item keeps the menu from being inflated a second time when a
        // retry reruns this method.
        if (!isFromNavi && wellebexToolBar.getMenu().findItem(R.id.searchItemSearch) == null) {
            wellebexToolBar.inflateMenu(R.menu.wellebex_menu_search);
            wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.searchItemSearch:
                            Bundle bundle = new Bundle();
                            // For 0 or -1 the key is left out of the bundle entirely, so the query
                            // fragment sees no area.
                            if (hosAreaId != 0 && hosAreaId != -1) {
                                bundle.putLong("hosAreaId", hosAreaId);
                            }
                            initFragment(R.id.hosDepartmentContainer, R.string.wellebex_hosinfo_report_queryinfo_fragment, bundle);
                            break;
                    }
                    return false;
                }
            });
        }

        startProgress();
        Long reqHosAreaId = null;
        // Same mapping as the search bundle: 0 and -1 become a null request parameter. For
        // example, 7 is boxed and sent as 7.
        if (hosAreaId != 0 && hosAreaId != -1) {
            reqHosAreaId = Long.valueOf(hosAreaId);
        }
        HosRequestManager.getOffCategoryRes(this, reqHosAreaId, new IHttpRequestListener<HosOffCategoryRes>(){

            @Override
            public void onSuccess(HosOffCategoryRes data, List<HosOffCategoryRes> dataList, String html) {
                endProgress();
                setViewByStatus(SUCCESS_VIEW);
                Bundle bundle = new Bundle();
                bundle.putLong("hosAreaId", hosAreaId);
                // The returned categories are not inspected; only success or failure decides what
                // is shown. The raw id is passed to the fragment even when it is 0 or -1.
                initFragment(R.id.hosDepartmentContainer, R.string.wellebex_hosinfo_offlist_fragment, bundle);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // The retry reruns the whole method before requesting again. The
                        // search menu is only added if it is not already present.
                        initViewData();
                    }
                });
            }
        });
    }


    /**
     * 动态加载Fragment
     *
     * @param name         Fragment的全路径名称
     * @param addMainChild 附加到某一个UI结点上
     */
    protected void initFragment(int addMainChild, int name, Bundle bundle) {
        // Any reflection or resource failure is logged, and the container keeps its current
        // content.
        try {
            String clsName = getResources().getString(name);
            if (fragmentManager == null)
                fragmentManager = getSupportFragmentManager();
            @SuppressWarnings("deprecation")
            Fragment cFragment = (Fragment) Class.forName(clsName).newInstance();
            if (bundle != null)
                cFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (cFragment.isAdded()) {
                fragmentTransaction.show(cFragment);
            } else {
                fragmentTransaction.replace(addMainChild, cFragment);
            }
            // Runs from a network callback, so the commit is allowed even after the state is
            // saved, at the risk of the change being dropped on restore.
            fragmentTransaction.commitAllowingStateLoss();

        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }

    /**
     * 从科室列表进入科室详情
     * @param officeItem 选择科室的信息
     */
    @Override
    public void onSelectOfficeInfo(HosOffListRes officeItem) {
        BaseJSONObject object = new BaseJSONObject();
        // The selected department's id and this screen's area id are forwarded. The navigation
        // flag is set to true.
        object.put("sectionId", officeItem.getSectId());
        object.put("hosIntroIsNavi", true);
        object.put("hosAreaId", hosAreaId);
        openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSOFFDETAIL_V1.val(), object);
    }
}
