/*
 * Shows a tab-strip fragment for one hospital area, taking the area id and the title from the
 * launching intent. initLayout sets the toolbar, calls getInitData to fill hosAreaId and the
 * title, and then passes the id in a bundle to the fragment built by the factory.
 */
package com.wellebex.hosnavi.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;

/**
 * 院内导航详情
 */
public class HosNaviDetailActivity extends WellebexBaseActivity {

    private FragmentManager fragmentManager;
    private FragmentFactory fragmentFactory;

    private long hosAreaId;

    @InjectView
    private Toolbar wellebexToolBar;

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // The id is handed to the tab fragment under the key "hosDistrictId", which it reads.
        if (getInitData()) {
            Bundle bundle = new Bundle();
            bundle.putLong("hosDistrictId", hosAreaId);
            initFragment(R.id.navi_hos_detail_content, R.layout.wellebex_fragment_tabstrip_v1, bundle);
        }
    }

    /**
     * Reads the id from the extra "hosAreaId", which is a different key from the one handed on,
     * and defaults to 0 when it is absent. A null intent leaves hosAreaId at 0 and the title
     * unset. The method returns true on every path, so the fragment is always created.
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            hosAreaId = intent.getLongExtra("hosAreaId", 0);
            setTitle(intent.getStringExtra("navi_hos_district_name"));
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_navi_detail_v1;
    }

    /**
     * Works as in HosNaviActivity: the factory and manager are created lazily, and a null fragment
     * leaves the container untouched.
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
}
