/*
 * Loads the hospital's area list when the screen is built and picks which fragment to show in the
 * main content container. loadHosAreaList shows progress and sends the request, and
 * HosAreaListListener routes the outcome back to doSuccessEvent or doFailEvent, both of which end
 * progress first. A single area goes straight to the location fragment, while several go to a
 * district-select fragment whose choice returns through onSelectDistriceInfo. A failure offers a
 * retry that repeats the whole load.
 */
package com.wellebex.hosnavi.v1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.constants.BundleKeyConstants;
import com.wellebex.district.v1.listener.IDistrictSelectListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院导航
 */
public class HosNaviActivity extends WellebexBaseActivity implements IDistrictSelectListener {

    @InjectView
    private Toolbar wellebexToolBar;

    private FragmentManager fragmentManager;
    private FragmentFactory fragmentFactory;

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        loadHosAreaList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_navi_v1;
    }

    final void loadHosAreaList() {
        startProgress();
        HosRequestManager.getHosAreaListRes(this, new HosAreaListListener(this));
    }

    final void doSuccessEvent(List<HosAreaListRes> arrayList) {
        endProgress();
        // Null and empty results are handled alike, so a missing list never reaches the size
        // checks below.
        if (arrayList == null || arrayList.isEmpty()) {
            showDialog("没有相关数据");
            return;
        }
        if (arrayList.size() == 1) {
            Bundle bundle = new Bundle();
            // A null single entry still opens the location fragment, just without a district id or
            // title in its bundle; the noNavi flag is set either way.
            if (arrayList.get(0) != null) {
                bundle.putLong("hosDistrictId", arrayList.get(0).getHosDistId());
                bundle.putString("titlePathVal", arrayList.get(0).getHosAreaName());
            }
            bundle.putBoolean("noNavi", true);
            initFragment(R.id.navi_hos_main_content, R.layout.wellebex_fragment_navi_offloc_v1, bundle);
        } else {
            // Two or more areas are copied into an ArrayList and put into this activity's own
            // intent under KEY_DISTRICT_LIST; the district-select fragment itself gets a null
            // bundle.
            getIntent().putExtra(BundleKeyConstants.KEY_DISTRICT_LIST, new ArrayList<HosAreaListRes>(arrayList));
            initFragment(R.id.navi_hos_main_content, R.layout.wellebex_fragment_districtselect_v1, null);
        }
    }

    final void doFailEvent() {
        endProgress();
        showDialog("获取院区信息失败", "重试", new ReloadClickListener(this));
    }

    /**
     * The factory and fragment manager are created lazily on first use. Each call replaces
     * whatever fragment the container holds, and a null fragment from the factory leaves the
     * container unchanged.
     */
    private void initFragment(int containerViewId, int layoutId, Bundle bundle) {
        if (fragmentFactory == null) {
            fragmentFactory = new FragmentFactory();
        }
        Fragment fragment = fragmentFactory.createFragment(layoutId, bundle);
        if (fragment != null) {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerViewId, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onSelectDistriceInfo(HosAreaListRes hosArea) {
        // A null selection is ignored, leaving the current fragment in place.
        if (hosArea == null) return;
        Bundle bundle = new Bundle();
        bundle.putLong("hosDistrictId", hosArea.getHosDistId());
        bundle.putString("titlePathVal", hosArea.getHosAreaName());
        initFragment(R.id.navi_hos_main_content, R.layout.wellebex_fragment_navi_offloc_v1, bundle);
    }
}
