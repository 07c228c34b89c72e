/*
 * Department-list screen for one register type and hospital area. It reads appointmentDayType and
 * hosAreaId from the launching intent, or from saved state on restore. Only when the type is not
 * -1 does it add the department-list fragment, named by a string resource, with the area id as its
 * argument. The fragment reports the chosen department through onSelectDeptInfo, which opens the
 * department schedule screen with the clinic id, name, type and area id. The toolbar carries a
 * search menu.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.office.v1.listener.IDeptListListener;

/**
 * 科室列表界面
 *
 */
public class RegOffListActivity extends WellebexBaseActivity implements IDeptListListener {

    @InjectView
    private Toolbar wellebexToolBar;

    private int registerType = -1; //挂号类型
    private long hosAreaId = 0; //院区id

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_office_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_search);
        wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);

        if (getInitData()) {
            initViewData();
        }
    }

    //获取初始参数
    private boolean getInitData() {
        Intent bundle = getIntent();
        if (bundle != null) {
            registerType = bundle.getIntExtra("appointmentDayType", -1);
            hosAreaId = bundle.getLongExtra("hosAreaId", 0);
            // A hosAreaId of 0 is accepted, because only the type decides. With no intent or no
            // type extra, initLayout adds no fragment.
            if (registerType != -1) {
                return true;
            }
        }
        return false;
    }

    private void initViewData() {
        Bundle bundle = new Bundle();
        bundle.putLong("hosAreaId", hosAreaId);
        initFragment(R.id.deptOfficeContainer, R.string.wellebex_reg_offlist_fragment, bundle);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(int contentId, int fragmentName, Bundle artuments) {
        try {
            String fragmentClassName = getResources()
                    .getString(fragmentName);
            if (null == fragmentManager) {
                fragmentManager = getSupportFragmentManager();
            }
            // Nothing new is added when the container already holds a fragment.
            if (fragmentManager.findFragmentById(contentId) != null) {
                return;
            }
            // The resource string must be the full class name of a Fragment subclass with a public
            // no-argument constructor. Any failure, such as a bad name or a failed cast, is caught
            // below and logged, and no fragment is added.
            Fragment fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
            if (artuments != null) {
                fragment.setArguments(artuments);
            }
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(contentId, fragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, at the cost that the change may not survive a restore.
            fragmentTransaction.commitAllowingStateLoss(); // commit
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    /**
     * 选择了科室列表信息
     *
     * @param deptData
     */
    @Override
    public void onSelectDeptInfo(HosClinicListRes deptData) {
        BaseJSONObject bundle = new BaseJSONObject();
        bundle.put("clinicId", deptData.getDeptId());
        bundle.put("clinicName", deptData.getName());
        bundle.put("appointmentDayType", registerType);
        bundle.put("hosAreaId", hosAreaId);
        openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPARTMENTSCH_V1.val(), bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the intent extras so initBundle can read the values back.
        outState.putInt("appointmentDayType", registerType);
        outState.putLong("hosAreaId", hosAreaId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // The defaults -1 and 0 match getInitData, so a restore without these keys adds no
        // fragment.
        registerType = savedInstanceState.getInt("appointmentDayType", -1);
        hosAreaId = savedInstanceState.getLong("hosAreaId", 0);
        if (registerType != -1) {
            initViewData();
        }
        super.initBundle(savedInstanceState);
    }

    Toolbar.OnMenuItemClickListener menuItemClickListener = new SearchMenuClickListener(this);

}
