/*
 * Card recharge home screen. It reads a patient id and a patient card id from the launching intent
 * and closes itself when the card id is missing. Otherwise it queries the card balance through
 * RechargeBalanceListener, which fills the views via initViewData or shows an empty or retry
 * state. The recharge button opens the payment screen with the loaded card details and reloads the
 * balance when that screen returns RESULT_OK. The screen registers for user status changes during
 * setup, closes on logout and unregisters in onDestroy.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.RechargeActionContants;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.RechargeRequestManager;
import com.wellebex.netbus.v1.response.recharge.RechargeBalanceRes;
import com.wellebex.ui.textview.CustomTextView;

import java.text.NumberFormat;

/**
 * <p/>
 * 就诊卡充值首页
 * <p/>
 */
public class RechargeActivity extends WellebexBaseActivity implements IUserStatusListener
{
    /**
     * Links onActivityResult back to the payment screen that the recharge button opens.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private CustomTextView recTvDetailName;
    @InjectView
    private CustomTextView recTvDetailIdNum;
    @InjectView
    private CustomTextView recTvDetailAccout;
    @InjectView
    private CustomTextView recTvDetailBalance;
    @InjectView
    private View recBtnRecharge;

    @InjectView
    private CustomNoticeView wellebexNoticeView;

    /*传递信息到充值界面需要使用的值*/
    private long patId;
    private long pcId;
    private String patCardName;
    private String patCardNo;
    private double balance;

    @Override
    protected int getLayoutId()
    {
        return R.layout.wellebex_activity_recharge_main_v1;
    }

    @Override
    protected void initLayout()
    {
        setToolBar(wellebexToolBar);

        // Paired with unRegister in onDestroy; without this registration, onUserLogout would never
        // close the screen.
        WellebexUserManager.getInstance().register(this);

        initWholeView();

        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_reclist);
        wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);
        recBtnRecharge.setOnClickListener(btnClickListener);

        // Set before the intent check, so the notice text is requested even when the screen then
        // finishes.
        wellebexNoticeView.setContent("payFee", "3", "reminderFillCardMoney");

        if (getInitData())
        {
            loadRecDetail();
        } else
        {
            finish();
        }
    }

    private boolean getInitData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            // Missing extras read as 0. Only the card id is checked, so patId may still be 0 and
            // is passed on to the payment screen as such.
            patId = intent.getLongExtra("patientId", 0);
            pcId = intent.getLongExtra("patientCardId", 0);
            if (0 != pcId)
            {
                // 有患者就诊卡id才能往下走
                return true;
            }
        }
        return false;
    }

    // 供余额查询回调在失败后重新查询
    static void reloadRecDetail(RechargeActivity activity)
    {
        // Lets the separate listener class run the private loadRecDetail when the user retries.
        activity.loadRecDetail();
    }

    /**
     * 查询充值信息
     */
    private void loadRecDetail()
    {
        // RechargeBalanceListener ends the progress on both success and failure; the query is
        // keyed only by pcId, which getInitData ensures is non-zero.
        startProgress();
        RechargeRequestManager.getRecBalanceRes(this, pcId, new RechargeBalanceListener(this));
    }

    /**
     * 界面数据初始化
     *
     * @param res
     */
    final void initViewData(RechargeBalanceRes res)
    {
        recTvDetailName.setText(res.getPatName());
        recTvDetailIdNum.setIdCardText(res.getIdCardNo(), true);

        patCardName = res.getPatCardName();
        patCardNo = res.getPatCardNo();
        // A null balance is stored as 0 for the payment screen, but the format call below receives
        // the null itself, throws, and leaves the balance label empty.
        balance = res.getBalance() == null ? 0 : res.getBalance();

        StringBuilder strBuilder = new StringBuilder("");
        // Card name and number are joined with a space, and either part is skipped when it is
        // null; if both are null the label is empty.
        if (patCardName != null)
            strBuilder.append(patCardName).append(" ");
        if (patCardNo != null)
            strBuilder.append(patCardNo);

        recTvDetailAccout.setText(strBuilder.toString());

        try
        {
            NumberFormat nbf = NumberFormat.getNumberInstance();
            nbf.setMaximumFractionDigits(2);
            nbf.setMinimumFractionDigits(2);
            // Always two decimals with the default locale's grouping; in an English locale, for
            // example, 1234.5 becomes 1,234.50 and is shown as ￥1,234.50.
            String cost = nbf.format(res.getBalance());
            recTvDetailBalance.setText(new StringBuffer("￥").append(cost).toString());
        } catch (Exception e) //格式转换异常
        {
            recTvDetailBalance.setText("");
        }
    }


    /*************************************
     * function view
     ****************************************/
    Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            // Opens the recharge list for this card only; returning false leaves the menu click
            // unconsumed.
            if (item.getItemId() == R.id.toolbarReclistBtn)
            {
                if (pcId != 0)
                {
                    BaseJSONObject param = new BaseJSONObject();
                    param.put("patientCardId", pcId);
                    openNewActivity(RechargeActionContants.ACTION_RECHARGE_LIST_V1.val(), param);
                }
            }
            return false;
        }
    };

    private View.OnClickListener btnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            BaseJSONObject param = new BaseJSONObject();
            param.put("patientId", patId);
            param.put("patientCardId", pcId);
            param.put("patientCardName", patCardName);
            param.put("patientCardNum", patCardNo);
            param.put("rechargeBalance", balance);
            // paySource 1 marks a start from this home screen; the card pay screen opens the same
            // action with 2.
            param.put("paySource", 1);
            RechargeActivity.this.openNewActivityForResult(RechargeActionContants.ACTION_RECHARGE_PAY_V1.val(), REQUEST_CODE_RECHARGE, param);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_RECHARGE: //充值返回界面需要重新查询余额
                // Only a RESULT_OK return triggers a reload; a cancel or any other code keeps the
                // balance already shown.
                if (resultCode == Activity.RESULT_OK)
                {
                    loadRecDetail();
                }
                break;
        }
    }

    /**********************************
     * life circle and listener
     **********************************/
    @Override
    public void onUserLogin()
    {

    }

    @Override
    public void onUserLogout()
    {
        // Logging out closes this screen; a login needs no action here.
        finish();
    }

    @Override
    protected void onDestroy()
    {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
