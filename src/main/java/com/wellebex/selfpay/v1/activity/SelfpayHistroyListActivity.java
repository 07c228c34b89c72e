/*
 * Hosts the self-pay history list. It reads the patient id from the intent and passes it as the
 * only argument to a fragment whose class name comes from a string resource. It registers for user
 * status in initLayout, unregisters in onDestroy, and finishes on logout.
 */
package com.wellebex.selfpay.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

/**
 * 自助缴费历史记录列表act
 */
public class SelfpayHistroyListActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;

    // 参数
    private long patId;// 就诊人帐号id
    
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_selfpay_histroy_list_v1;// 历史记录列表
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);// 控制状态栏
        WellebexUserManager.getInstance().register(this);
        this.getBundleData();// 获取参数
        initFragment(R.id.layout_framelayout, R.string.wellebex_selfpay_histroy_list_fragment);
    }

    /**
     * 获取外部参数
     */
    private void getBundleData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Stays -1 when the "patientId" extra is missing, and the fragment receives -1 as
            // well.
            patId = mIntent.getLongExtra("patientId", -1);
        }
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
            // Class-lookup, cast and instantiation errors all land in the catch below and are only
            // logged, so the screen shows an empty container.
            Class<?> cls = Class.forName(fragName);

            if (fragmentManager == null)
                fragmentManager = getSupportFragmentManager();
            // 重建时已由FragmentManager恢复, 不再添加
            if (fragmentManager.findFragmentById(layoutRid) != null)
                return;

            Fragment fragment;
            fragment = (Fragment) cls.newInstance();

            // 传递对映参数
            Bundle param = new Bundle();
            // The key matches the one HistoryMenuItemClickListener uses when opening this screen.
            param.putLong("patientId", patId);
            fragment.setArguments(param);

            // 通过FragmentTransaction添加来加载
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(layoutRid, fragment);
            }
            // The transaction does not throw after state is saved, but the add may be dropped in
            // that case.
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }
    
    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        finish();// 后续界面不支持登录也能进入,退出后需退出当前界面
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in initLayout, so the manager does not keep
        // calling a destroyed activity.
        WellebexUserManager.getInstance().unRegister(this);// 取消用户状态监听
        super.onDestroy();
    }
}
