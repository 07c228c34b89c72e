/*
 * Entry screen for browsing departments and doctors. It first loads the hospital area list. With
 * zero or one area it keeps that area id, adds a search menu and loads department categories, then
 * shows either a flat department list or a category list. With several areas it puts the list into
 * the intent and shows an area list fragment. Selections from the fragments arrive through the two
 * listener callbacks and open further screens with hosIntroIsNavi set to true. Every fragment is
 * created from a class name stored in a string resource and replaces the content of the same
 * container.
 */
package com.wellebex.hosinfo.v1.activity;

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
import com.wellebex.base.constants.BundleKeyConstants;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.district.v1.listener.IDistrictSelectListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.office.v1.listener.IOfficeListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院科室、医生管理界面
 */
public class HosOffDocActivity extends WellebexBaseActivity implements IDistrictSelectListener,
        IOfficeListListener {

    @InjectView
    Toolbar wellebexToolBar;     //标题

    private FragmentManager fragmentManager;

    /**
     * 0 (and -1 in loadOffCategory) means "no specific area"; it is replaced only when exactly one
     * area is returned.
     */
    long hosAreaId = 0; //默认为0的医院院区ID

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_info_district_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        setTitle(R.string.wellebex_intro_hosofflist_name);
        initWholeView(R.id.hosDistrictContainer, null);
        loadHosAreaList();
    }

    private void loadHosAreaList(){
        startProgress();
        HosRequestManager.getHosAreaListRes(this, new IHttpRequestListener<HosAreaListRes>() {
            @Override
            public void onSuccess(HosAreaListRes data, List<HosAreaListRes> dataList, String html) {
                endProgress();
                setViewByStatus(SUCCESS_VIEW);
                // Zero areas and one area share this path. The extra null check below is needed
                // because this branch is also taken when the list is absent.
                if (Handler_Verify.isListTNull(dataList) || dataList.size() == 1){
                    if(dataList!=null && dataList.size()==1){
                        hosAreaId = dataList.get(0).getHosDistId();
                    }
                    // The search menu is added only on this path, so a hospital with several areas
                    // gets no search button here.
                    wellebexToolBar.inflateMenu(R.menu.wellebex_menu_search);
                    wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                /**
                                 * 点击查询
                                 */
                                case R.id.searchItemSearch:
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("hosAreaId", hosAreaId);
                                    // The query fragment replaces whatever the container currently
                                    // shows and receives hosAreaId, which may still be 0.
                                    initFragment(R.id.hosDistrictContainer, R.string.wellebex_hosinfo_report_queryinfo_fragment, bundle);
                                    break;
                            }
                            return false;
                        }
                    });
                    // Categories are requested only after the area id has been settled, so the
                    // request uses the single area's id when there is one.
                    loadOffCategory();

                } else {
                    // With several areas the title switches to the area-selection title. The
                    // bundle stays empty because the list travels through the intent instead.
                    setTitle(R.string.wellebex_intro_district_name);
                    Bundle bundle = new Bundle();
                    // DistrictListFragment reads the list from this screen's intent; putParcelableArrayListExtra
                    // only accepts an ArrayList, so the response list is copied into one.
                    getIntent().putParcelableArrayListExtra(BundleKeyConstants.KEY_DISTRICT_LIST, new ArrayList<HosAreaListRes>(dataList));
                    initFragment(R.id.hosDistrictContainer, R.string.wellebex_hosinfo_districtlist_fragment, bundle);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        loadHosAreaList();
                    }
                });
            }
        });
    }

    /**
     * 获取科室列表
     */
    final void loadOffCategory(){
        startProgress();
        // 0 and -1 are sent as a null area, i.e. no area filter. For example, hosAreaId 0 requests
        // with null, and hosAreaId 12 requests with 12.
        Long reqHosAreaId = null;
        if (hosAreaId != 0 && hosAreaId != -1){
            reqHosAreaId = hosAreaId;
        }
        HosRequestManager.getOffCategoryRes(this, reqHosAreaId, new IHttpRequestListener<HosOffCategoryRes>(){
            @Override
            public void onSuccess(HosOffCategoryRes data, List<HosOffCategoryRes> dataList, String html) {
                endProgress();
                setViewByStatus(SUCCESS_VIEW);
                Bundle bundle = new Bundle();
                // The fragment receives the raw id, including 0, even when the request used null.
                bundle.putLong("hosAreaId", hosAreaId);
                // Zero or one category shows the flat department list directly. Two or more show
                // the category list first.
                if (Handler_Verify.isListTNull(dataList) || dataList.size() <= 1){
                    initFragment(R.id.hosDistrictContainer, R.string.wellebex_hosinfo_offlist_fragment, bundle);
                } else {
                    initFragment(R.id.hosDistrictContainer, R.string.wellebex_hosinfo_offcatelist_fragment, bundle);
                }
            }
            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        loadOffCategory();
                    }
                });
            }
        });
    }


    /**
     * 选择院区，进入科室列表
     * @param hosAreaInfo 选择院区的信息
     */
    @Override
    public void onSelectDistriceInfo(HosAreaListRes hosAreaInfo) {
        // Only the chosen area's id and the navigation flag are passed; this screen's own
        // hosAreaId is not changed.
        BaseJSONObject object = new BaseJSONObject();
        object.put("hosIntroIsNavi", true);
        object.put("hosAreaId", hosAreaInfo.getHosDistId());
        openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSOFFLIST_V1.val(), object);
    }

    /**
     *
     * @param officeItem 选择科室的信息
     */
    @Override
    public void onSelectOfficeInfo(HosOffListRes officeItem) {
        BaseJSONObject object = new BaseJSONObject();
        object.put("hosIntroIsNavi", true);
        // The department comes from the selected item, but the area is the one this screen stored,
        // which may be 0.
        object.put("sectionId", officeItem.getSectId());
        object.put("hosAreaId", hosAreaId);
        openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCLIST_V1.val(), object);
    }

    /**
     * 动态加载Fragment
     *
     * @param name         Fragment的全路径名称
     * @param addMainChild 附加到某一个UI结点上
     */
    final void initFragment(int addMainChild, int name, Bundle bundle) {
        // Any failure is logged and the container is left unchanged: a missing string, an unknown
        // class, a class that is not a Fragment, or one that cannot be instantiated.
        try {
            // The string resource holds the fragment's fully qualified class name.
            String clsName = getResources().getString(name);
            if (fragmentManager == null)
                fragmentManager = getSupportFragmentManager();
            @SuppressWarnings("deprecation")
            Fragment cFragment = (Fragment) Class.forName(clsName).newInstance();
            if (bundle != null)
                cFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The instance is created just above and has not been added yet, so the else branch
            // runs. Each call replaces the fragment currently shown in the container.
            if (cFragment.isAdded()) {
                fragmentTransaction.show(cFragment);
            } else {
                fragmentTransaction.replace(addMainChild, cFragment);
            }
            // These calls run from network callbacks that can arrive after the activity state is
            // saved. A plain commit would then throw IllegalStateException; this variant commits
            // anyway, but the change may be lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();

        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }
}
