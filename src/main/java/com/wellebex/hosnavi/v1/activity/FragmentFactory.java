/*
 * Maps a layout id to a new fragment for the hospital navigation screen and attaches the given
 * bundle as its arguments; each call builds a fresh instance.
 */
package com.wellebex.hosnavi.v1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellebex.R;
import com.wellebex.district.v1.fragment.DistrictListFragment;
import com.wellebex.hosnavi.v1.fragment.HosNaviFragment;

/**
 * 按布局id生成医院导航界面中的Fragment并带上参数: 院区选择为院区列表, 院区导航与院区页签为医院导航主页面.
 * 其他布局id没有Fragment, 为null.
 */
class FragmentFactory {

    Fragment createFragment(int layoutId, Bundle bundle) {
        Fragment fragment;
        if (layoutId == R.layout.wellebex_fragment_districtselect_v1) {
            fragment = new DistrictListFragment();
        } else if (layoutId == R.layout.wellebex_fragment_navi_offloc_v1
                || layoutId == R.layout.wellebex_fragment_tabstrip_v1) {
            fragment = new HosNaviFragment();
        } else {
            // Unknown ids return before setArguments is reached, so callers must handle a null
            // result.
            return null;
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
