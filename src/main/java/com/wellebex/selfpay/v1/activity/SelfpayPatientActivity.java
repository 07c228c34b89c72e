/*
 * Shows the patient-lookup step of self-pay. It loads an argument-free fragment whose class name
 * comes from a string resource, and implements IPatientSelectListener. When onSelectPatient gets a
 * patient, it opens the pending-fee screen with parameters that MapParamManager builds from the
 * patient id and card. Unlike the other self-pay screens, it does not register for user status.
 */
package com.wellebex.selfpay.v1.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.bridge.manager.MapParamManager;
import com.wellebex.core.app.Ioc;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.listener.IPatientSelectListener;

/**
 * 自助缴费查询就诊人界面
 */
public class SelfpayPatientActivity extends WellebexBaseActivity implements IPatientSelectListener{

    @InjectView
    private Toolbar wellebexToolBar;

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_selfpay_patient_v1;// 缴费模块就诊人查询界面
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);// 控制状态栏
        initFragment(R.id.layout_framelayout, R.string.wellebex_selfpay_patient_fragment);
    }

    /**
     * 初始化fragment控件(动态加载)
     *
     * @param layoutRid
     *          控件id
     * @param fragmentRid
     *          fragment名称id
     */
    private void initFragment(int layoutRid, int fragmentRid) {

        try {
            String fragName = getResources().getString(fragmentRid);
            // A bad class name or a class that is not a Fragment ends in the catch below, where it
            // is only logged.
            Class<?> cls = Class.forName(fragName);

            if (fragmentManager == null)
                fragmentManager = getSupportFragmentManager();
            // 重建时已由FragmentManager恢复, 不再添加
            if (fragmentManager.findFragmentById(layoutRid) != null)
                return;

            Fragment fragment;
            // Needs a public no-argument constructor on the class named in the resource.
            fragment = (Fragment) cls.newInstance();

            // 就诊人查询界面不需要传递参数

            // 通过FragmentTransaction添加来加载
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(layoutRid, fragment);
            }
            // Survives being called after state save, at the cost of possibly losing the add.
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }
    
    
    // IPatientSelectListener--START
    @Override
    public String getNoticeInfo() {
        // Returns null; the same holds for getSearchBtnText below.
        return null ;
    }

    @Override
    public String getSearchBtnText() {
        return null ;
    }

    @Override
    public void onSelectPatient(PatientInfoEntity patient, PatientCardInfoEntity card) {

        // A null patient is ignored, so nothing opens.
        if (patient != null) {// 就诊人
            
            // 参数
            long patId = patient.getPatId();

            // ---------- 查询未缴费记录
            openNewActivity(SelfpayActionContants.ACTION_SELPAY_PENDING_V1.val(), MapParamManager.getInstance().getSelfpayPendingMap(patId, card));// 新界面跳转通用
        }
    }
    // IPatientSelectListener--END

}
