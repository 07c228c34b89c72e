/*
 * Doctor and schedule selection for one department. The intent, or saved state on restore,
 * supplies the register type, area id, clinic id and clinic name. With a type other than -1 and a
 * non-zero clinic id, the title becomes the clinic name and a schedule fragment named by a string
 * resource is added with all four values. On first start, failing that check shows the empty
 * status view. The fragment reports a picked schedule through onSelectDeptDocInfo, which opens an
 * expert detail screen when the entry has a doctor id and a department detail screen otherwise.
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
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListRes;
import com.wellebex.office.v1.listener.IDeptDocListener;

/**
 * 选择预约医生
 */
public class RegOffSchActivity extends WellebexBaseActivity implements IDeptDocListener {

    @InjectView
    private Toolbar wellebexToolBar;

    private int registerType = -1; //挂号类型
    /**
     * Boxed Long fields, assigned from getLongExtra or getLong, which return 0 for a missing key.
     */
    private Long hosAreaId; //院区Id
    private Long deptId;
    private String deptName;

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_office_sch_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        initWholeView();

        if (getInitData()) {
            initViewData();
        } else {
            setViewByStatus(EMPTY_VIEW);
        }
    }

    //获取初始参数
    private boolean getInitData() {
        Intent bundle = getIntent();
        if (bundle != null) {
            registerType = bundle.getIntExtra("appointmentDayType", -1);
            hosAreaId = bundle.getLongExtra("hosAreaId", 0);
            deptId = bundle.getLongExtra("clinicId", 0);
            deptName = bundle.getStringExtra("clinicName");
        }
        // Because && short-circuits, deptId is unboxed only when the intent supplied a type. With
        // a null intent, registerType stays -1 and the method returns false before touching the
        // still-null deptId.
        return registerType != -1 && deptId != 0;
    }

    private void initViewData() {
        setTitle(deptName);
        Bundle bundle = new Bundle();
        bundle.putLong("hosAreaId", hosAreaId);
        bundle.putLong("clinicId", deptId);
        bundle.putInt("appointmentDayType", registerType);
        bundle.putString("clinicName", deptName);
        // The container check is made here, before calling initFragment, so a fragment already in
        // the container is not added a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.deptOfficeContainer) == null) {
            initFragment(R.id.deptOfficeContainer, R.string.wellebex_reg_offsch_fragment, bundle);
        }
    }

    @Override
    public void onSelectDeptDocInfo(HosGeneralSchListRes genernalSchInfo, String appointDate, long clinicId) {
        if (genernalSchInfo == null) {
            return;
        }
        // A non-null doctor id marks an expert entry; anything else is treated as an ordinary
        // department number.
        if (genernalSchInfo.getDocId() != null) {//专家
            BaseJSONObject bundle = new BaseJSONObject();
            bundle.put("docId", genernalSchInfo.getDocId());
            bundle.put("docName", genernalSchInfo.getDocName());
            bundle.put("docTitle", genernalSchInfo.getTitleShown());
            bundle.put("docPhoto", genernalSchInfo.getHeadPhoto());
            bundle.put("sectionName", genernalSchInfo.getDocSectName());
            bundle.put("sectionId", genernalSchInfo.getSectId());
            bundle.put("docGoodAt", genernalSchInfo.getGoodAt());
            // Fixed flags for the expert screen: not marked as focused, and the schedule is shown.
            bundle.put("docIsFocused", false);
            bundle.put("appointmentShowSch", true);
            bundle.put("appointmentDayType", registerType);
            bundle.put("hosAreaId", hosAreaId);
            bundle.put("clinicDate", appointDate);
            // The entry's own department id wins, and the clinicId argument is used only when it
            // is null. Example: getDeptId() 12 sends 12; null with clinicId 7 sends 7.
            bundle.put("clinicId", genernalSchInfo.getDeptId() != null ? genernalSchInfo.getDeptId() : clinicId);
            openNewActivity(RegisterActionContants.ACTION_REGISTER_EXPERTDETAIL_V1.val(), bundle);
        } else {//普通号
            BaseJSONObject bundle = new BaseJSONObject();
            bundle.put("hosAreaId", hosAreaId);
            bundle.put("appointmentDayType", registerType);
            bundle.put("clinicDate", appointDate);
            bundle.put("clinicId", genernalSchInfo.getDeptId() != null ? genernalSchInfo.getDeptId() : clinicId);
            bundle.put("clinicName", genernalSchInfo.getName());
            bundle.put("sectionName", genernalSchInfo.getSectName());
            bundle.put("sectionId", genernalSchInfo.getSectId());
            openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPTDETAIL_V1.val(), bundle);
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(int contentId, int fragmentName, Bundle arguments) {
        try {
            String fragmentClassName = getResources()
                    .getString(fragmentName);
            if (null == fragmentManager) {
                fragmentManager = getSupportFragmentManager();
            }
            // Like the department list, this needs a full Fragment class name with a public
            // no-argument constructor; any failure is logged and no fragment is added.
            Fragment fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
            if (arguments != null) {
                fragment.setArguments(arguments);
            }
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(contentId, fragment);
            }
            // Allows the commit even after the state has been saved; the change may then be lost
            // on restore.
            fragmentTransaction.commitAllowingStateLoss(); // commit
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the intent extras so initBundle can read them back with matching
        // defaults.
        outState.putInt("appointmentDayType", registerType);
        outState.putLong("hosAreaId", hosAreaId);
        outState.putLong("clinicId", deptId);
        outState.putString("clinicName", deptName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        registerType = savedInstanceState.getInt("appointmentDayType", -1);
        // getLong returns 0 for a missing key, and the value is autoboxed into the Long field.
        hosAreaId = savedInstanceState.getLong("hosAreaId", 0);
        deptId = savedInstanceState.getLong("clinicId", 0);
        deptName = savedInstanceState.getString("clinicName");
        // On restore the type and the clinic id are checked, as on first start.
        if (registerType != -1 && deptId != 0) {
            initViewData();
        }
        super.initBundle(savedInstanceState);
    }
}
