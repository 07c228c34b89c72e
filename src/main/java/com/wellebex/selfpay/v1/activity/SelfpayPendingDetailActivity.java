/*
 * Shows the unpaid-fee detail for one patient. It always reads patient and card ids, and reads
 * payment fields only in list mode. It hands them to a fragment loaded by class name, renaming
 * three keys to those SelfpayPayActivity reads: cardNo becomes patientCardNum, cardType becomes
 * patientCardType, and selfpayCostIds becomes orderNo. A toolbar history button opens the history
 * list. The screen finishes when SelfpayPayActivity posts a successful SelfPayEvent or when the
 * user logs out. EventBus and user-status registration both happen in initLayout and are undone in
 * onDestroy.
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
import com.wellebex.selfpay.v1.entity.event.SelfPayEvent;

import de.greenrobot.event.EventBus;

/**
 * 自助缴费未支付详情
 */
public class SelfpayPendingDetailActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;

    // 参数
    long patId;// 查询参数--就诊人帐号Id
    /**
     * Set to -1 when the "patientCardId" extra is missing.
     */
    private long pcId;// 查询参数--就诊人卡帐号Id

    private double payCost;// 查询参数--可支付 金额
    private String payType;// 查询参数--可支付 支付方式

    /**
     * Defaults to true when the extra is absent. When false, none of the payment fields below are
     * read, so they keep their Java defaults (0, null and 0).
     */
    private boolean isByList;// 查询参数--可支付 检索方式
    private String accUnpaidFeeId;// 查询参数--可支付 EntityId集合
    private String accessVisitNo;// 查询参数--可支付 挂号序号
    private String feesJsonStr;// 查询参数--可支付 费用Json串集合
    private String patCardNo;// 查询参数--可支付 就诊卡号
    /**
     * Set to -1 only in list mode when "cardType" is missing; outside list mode it stays 0 and is
     * never passed on.
     */
    private int patCardType;// 查询参数--可支付 就诊卡类型
    
    private FragmentManager fragmentManager;

    /**
     * Kept as a field so the listener object stays referenced by the activity.
     */
    Toolbar.OnMenuItemClickListener menuItemClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_selfpay_pending_detail_v1;// 未支付项目详情
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);// 控制状态栏
        WellebexUserManager.getInstance().register(this);

        // greenrobot EventBus rejects subscribers without onEvent methods;
        // onEventMainThread(SelfPayEvent) below satisfies that.
        EventBus.getDefault().register(this);
        // Runs before initFragment and setHistoryMenu, because both use the ids read here.
        this.getBundleData();// 获取参数
        initFragment(R.id.layout_framelayout, R.string.wellebex_selfpay_pending_detail_fragment);
        setHistoryMenu();// 设置菜单栏--历史记录按钮
    }

    /**
     * 获取外部参数
     */
    private void getBundleData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            patId = mIntent.getLongExtra("patientId", -1);
            pcId = mIntent.getLongExtra("patientCardId", -1);

            isByList = mIntent.getBooleanExtra("byList", true);
            if (isByList) {
                payCost = mIntent.getDoubleExtra("selfpayCost", 0);
                payType = mIntent.getStringExtra("payType");
                accUnpaidFeeId = mIntent.getStringExtra("selfpayCostIds");
                accessVisitNo = mIntent.getStringExtra("selfpayAccessVisitNo");
                feesJsonStr = mIntent.getStringExtra("selfpayFees");
                patCardNo = mIntent.getStringExtra("cardNo");
                patCardType = mIntent.getIntExtra("cardType", -1);
            }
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
            param.putLong("patientId", patId);// 显示参数--就诊人帐号id
            param.putLong("patientCardId", pcId);// 显示参数--就诊人卡帐号id

            param.putBoolean("byList", isByList);// 支付参数
            // Outside list mode, the fragment receives only the two ids and the flag.
            if (isByList) {
                param.putDouble("selfpayCost", payCost);// 支付参数--应付款(元)
                param.putString("payType", payType);// 支付参数--支付方式
                // The key changes from selfpayCostIds to orderNo on the way to the fragment.
                param.putString("orderNo", accUnpaidFeeId);// 支付参数--费用Id集合
                param.putString("selfpayAccessVisitNo", accessVisitNo);// 支付参数--缴费挂号序号
                param.putString("selfpayFees", feesJsonStr);// 支付参数--费用Json串
                // The key changes from cardNo to patientCardNum, the name SelfpayPayActivity
                // reads; cardType likewise becomes patientCardType.
                param.putString("patientCardNum", patCardNo);// 支付参数--就诊卡号
                param.putInt("patientCardType", patCardType);// 支付参数--就诊卡类型
            }
            fragment.setArguments(param);

            // 通过FragmentTransaction添加来加载
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(layoutRid, fragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }

    /**
     * 设置菜单栏--历史记录按钮
     */
    private void setHistoryMenu() {
        // 设置菜单栏
        wellebexToolBar.inflateMenu(R.menu.main);
        // HistoryMenuItemClickListener reads this activity's patId when opening the history list.
        menuItemClickListener = new HistoryMenuItemClickListener(this);
        wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);
    }

    public void onEventMainThread(SelfPayEvent event) {
        // Posted by SelfpayPayActivity just before it opens the success screen; an event with
        // isSuccess false leaves this screen open.
        if (event.isSuccess()) {
            finish();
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
        WellebexUserManager.getInstance().unRegister(this);// 取消用户状态监听
        // Balances the registration in initLayout; leaving it out would keep this activity
        // subscribed after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
