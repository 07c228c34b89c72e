/*
 * Shows the recharge history of one patient card in a list. initLayout registers the screen for
 * user login status, reads the card id from the intent, and either starts loading or closes the
 * screen when no id is given. loadRechargeList requests the records, then switches the page
 * between success, empty and fail views, and a tap on the fail view repeats the request. On
 * success doSucccessEvent binds the records through a list adapter, and onDestroy removes the
 * registration made in initLayout.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.cardrecharge.v1.viewholder.MyRecListViewHolder;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.RechargeRequestManager;
import com.wellebex.netbus.v1.response.recharge.RechargeListRes;
import com.wellebex.netbus.v1.response.recharge.RechargePageListRes;

import java.util.List;

/**
 * 充值列表界面
 */
public class RechargeListActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private ListView myRecLvList;

    private long pcId;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_recharge_history_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // Registered so that onUserLogout can close this screen; the matching unRegister is in
        // onDestroy.
        WellebexUserManager.getInstance().register(this);
        //初始化整个页面
        initWholeView(R.id.myRecLvList, R.string.wellebex_cardtreatment_nopayHislist, false);
        if (getInitData()) {
            loadRechargeList();
        } else {
            finish();
        }
    }

    /**
     * Returns true only for a nonzero patientCardId. A missing extra reads as 0, so the screen
     * then finishes without sending any request.
     */
    private boolean getInitData() {
        Intent data = getIntent();
        if (data != null) {
            pcId = data.getLongExtra("patientCardId", 0);
            return pcId != 0;
        }
        return false;
    }

    private void loadRechargeList() {
        startProgress();
        RechargeRequestManager.getRecListRes(this, pcId, new IHttpRequestListener<RechargePageListRes>() {
            @Override
            public void onSuccess(RechargePageListRes sourceData, List<RechargePageListRes> listData,
                                  String jsonString) {
                endProgress();
                // A null response and an empty record list both lead to the empty view, not the
                // fail view.
                if (sourceData != null && !Handler_Verify.isListTNull(sourceData.getList())) {
                    setViewByStatus(SUCCESS_VIEW);
                    doSucccessEvent(sourceData.getList());
                } else {
                    setViewByStatus(EMPTY_VIEW);
                }
            }

            @Override
            public void onFail(String kind, String jsonString) {
                endProgress();
                setViewByStatus(FAIL_VIEW)
                        .setOnClickListener(new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {
                                // Retrying reruns the whole load, including the progress indicator
                                // and, on success, a fresh adapter.
                                loadRechargeList();
                            }

                        });
            }
        });
    }

    /**
     * Builds a new adapter on every call, so a later successful load replaces the old rows rather
     * than appending to them. Each row is drawn by MyRecListViewHolder.
     */
    final void doSucccessEvent(List<RechargeListRes> datalist) {
        ListViewDataAdapter<RechargeListRes> mAdapter = new ListViewDataAdapter<>();
        mAdapter.setViewHolderCreator(new ViewHolderCreator<RechargeListRes>() {
            @Override
            public ViewHolderBase<RechargeListRes> createViewHolder(int position) {
                return new MyRecListViewHolder();
            }
        });

        mAdapter.refreshDataList(datalist);
        myRecLvList.setAdapter(mAdapter);
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        // 在本界面注销，则关闭本界面
        finish();
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
