/*
 * Shows one patient's queue records from the server in a pull-to-refresh list, and lets the user
 * add a queue entry with ring and vibration settings or delete one. The patient's name, card
 * number and id come from Intent extras or from saved state. The list is built and first loaded
 * only when the name is not blank, the id is non-zero and the user is really logged in; otherwise
 * pull-to-refresh is switched off. Add and delete successes, and each QueueListRefreshEvent from
 * the event bus, call startRefreshing on the list, and a logout closes the screen.
 */
package com.wellebex.queue.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RefreshListView;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.QueueRequestManager;
import com.wellebex.netbus.v1.response.queue.QueRecordVo;
import com.wellebex.netbus.v1.response.queue.QueueListRes;
import com.wellebex.queue.v1.dialog.QueueSettingDialog;
import com.wellebex.queue.v1.event.QueueListRefreshEvent;
import com.wellebex.queue.v1.listener.IQueueStatusChangeListener;
import com.wellebex.queue.v1.viewholder.QueueListViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 排号列表界面
 */
public class QueueListActivity extends WellebexBaseActivity implements IUserStatusListener, SwipeRefreshLayout.OnRefreshListener,
                                                                                                  IQueueStatusChangeListener, QueueSettingDialog.IQueueSettingListener{

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    RefreshListView queueLvList;
    /**
     * Header row that shows the time of the last non-empty load; it is inflated in initListView,
     * so it stays null until the patient check passes.
     */
    TextView queueTvUpdateTime;
    /**
     * Also created only in initListView, so it is null whenever the patient data check fails.
     */
    ListViewDataAdapter<QueueListRes> queueAdapter;
    @InjectView
    private ListView queueLvListContent;
    @InjectView
    private CustomNoticeView wellebexNoticeView;
    @InjectView
    private View noticeContainer;
    /**
     * Patient identity read in getInitData or initBundle and sent with the queue requests; a patId
     * of 0 counts as no patient.
     */
    private String patIdCard;
    private String patName;
    private long patId;
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_queue_list_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // Login-state and event-bus registrations are both undone in onDestroy, so these calls
        // must stay paired with that method.
        WellebexUserManager.getInstance().register(this);
        EventBus.getDefault().register(this);
        initWholeView(0, R.string.wellebex_queue_noqueuelist, false);
        // The notice panel is shown only when this config value is not blank; a blank or null
        // value hides the whole container.
        String regSucNoticeConfig = DynamicConfigUtil.getSysConfig("patient", "3", "reminderQueryQueueCall");
        if (!Handler_String.isBlank(regSucNoticeConfig)) {
            wellebexNoticeView.setContainerPadding(30, 40, 30, 20);
            wellebexNoticeView.setContent(regSucNoticeConfig);
            noticeContainer.setVisibility(View.VISIBLE);
        } else {
            noticeContainer.setVisibility(View.GONE);
        }
        // Without valid patient data the adapter and header are never created, so refresh is
        // turned off to keep onRefresh from loading into a null adapter.
        if (getInitData()) {
            initListView();
        } else {
            //手动关闭下拉刷新
            queueLvList.setRefreshEnabled(false);
        }
    }

    /**
     * Copies the patient extras into the fields and returns true only when patName is not blank,
     * patId is non-zero and the user is really logged in. A missing patId extra reads as 0 and
     * fails the check, while patIdCard is not checked and may be null.
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            patName = intent.getStringExtra("patName");
            patIdCard = intent.getStringExtra("patIdCard");
            patId = intent.getLongExtra("patId", 0);
            if (!Handler_String.isBlank(patName) && patId != 0 && WellebexUserManager.isUserRealLogined()) {
                return true;
            }
        }
        return false;
    }

    private void initListView() {
        queueTvUpdateTime = (TextView) getLayoutInflater().inflate(R.layout.wellebex_item_queue_list_head_v1, null);
        // The header is added as not selectable, so taps on it are not treated as item clicks.
        queueLvListContent.addHeaderView(queueTvUpdateTime, null, false);
        queueAdapter = new ListViewDataAdapter<QueueListRes>();
        // Each row gets its own QueueListViewHolder, with this activity passed for both
        // constructor arguments.
        queueAdapter.setViewHolderCreator(new ViewHolderCreator<QueueListRes>() {
            @Override
            public ViewHolderBase<QueueListRes> createViewHolder(int position) {
                return new QueueListViewHolder(QueueListActivity.this, QueueListActivity.this);
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.wellebex_fragment_emptyview, null);
        ((TextView) emptyView.findViewById(R.id.wellebexTvEmpty)).setText(R.string.wellebex_queue_noqueuelist);
        queueLvList.setEmptyView(emptyView, null);
        queueLvList.setAdapter(queueAdapter);
        queueLvList.setOnRefreshListener(this);
        // Passing true shows the progress indicator for the first load only; pull-to-refresh loads
        // through onRefresh pass false.
        loadQueueList(true);
    }

    @Override
    public void onRefresh() {
        loadQueueList(false);
    }

    /**
     * 加载排号列表
     */
    private void loadQueueList(boolean isFirst) {
        if (isFirst) {
            startProgress();
        }
        // A zero patId is sent as null rather than 0.
        QueueRequestManager.getQueueListRes(this, patName, patIdCard
                , patId == 0 ? null : patId, new IHttpRequestListener<QueueListRes>() {
                    @Override
                    public void onSuccess(QueueListRes data, List<QueueListRes> dataList, String html) {
                        // On a null or empty list the empty view is shown. Otherwise the header
                        // gets the current time as a date string, a space, then hour, minute and
                        // second joined by colons.
                        if (!Handler_Verify.isListTNull(dataList)) {
                            setViewByStatus(SUCCESS_VIEW);
                            // Any exception while building the time text is swallowed, leaving the
                            // previous header text in place.
                            try {
                                Handler_Time ht = Handler_Time.getInstance();
                                queueTvUpdateTime.setText(getString(R.string.wellebex_queue_list_update_time_label, new StringBuffer(ht.getYYYYMMDD()).append(" ")
                                        .append(ht.getHourStr()).append(":")
                                        .append(ht.getMinuteStr()).append(":")
                                        .append(ht.getSecondStr()).toString()));
                            } catch (Exception e) {

                            }
                        }else{
                            setViewByStatus(EMPTY_VIEW);
                        }
                        // The adapter is refreshed on both branches, so an empty result also
                        // replaces the old rows; stopRefreshing and endProgress also run in both
                        // cases.
                        queueAdapter.refreshDataList(dataList);
                        queueLvList.stopRefreshing();
                        endProgress();
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        // Ends the progress indicator and refresh state and hands the adapter
                        // null. Clicking the failure view retries with isFirst true, so the
                        // progress indicator shows again.
                        endProgress();
                        setViewByStatus(SUCCESS_VIEW);
                        setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {
                                loadQueueList(true);
                            }
                        });
                        queueAdapter.refreshDataList(null);
                        queueLvList.stopRefreshing();
                    }
                });
    }

    private List<QueueListRes> getTestData() {
        List<QueueListRes> list = new ArrayList<QueueListRes>();
        QueueListRes queueData = new QueueListRes();
        QueRecordVo currentRecord = new QueRecordVo();
        currentRecord.setShowNum("2");
        queueData.setCurrentRecord(currentRecord);
        QueRecordVo patientRecord = new QueRecordVo();
        patientRecord.setPatName("张三");
        patientRecord.setShowNum("9");
        patientRecord.setTime("10:25");
        patientRecord.setQueueStatusDesc("候诊");
        queueData.setPatientRecord(patientRecord);
        QueRecordVo notifyRecord = new QueRecordVo();
        notifyRecord.setNum("6");
        queueData.setNotifyRecord(notifyRecord);
        queueData.setDocName("王医生");
        queueData.setDeptName("外科");
        queueData.setSchType("专家");
        queueData.setLocation("门诊大楼二楼");
        queueData.setIntervalTime("上午");
        queueData.setBeforeTeamNum(4);
        queueData.setIsQueued(false);
        queueData.setVisitDesc("请到1001室就诊");
        list.add(queueData);
        return list;
    }

    /**
     * Opens the settings dialog only when the list is not refreshing; a call during a refresh is
     * dropped without notice. The dialog gets this activity as its IQueueSettingListener, which
     * leads to addQueueSetting.
     */
    @Override
    public void addQueue(String queueId, String queuePatNum, int maxAdvanceNum) {
        if (!queueLvList.isRefreshing()) {
            new QueueSettingDialog(this, queueId, queuePatNum, maxAdvanceNum, this).show();
        }
    }

    @Override
    public void addQueueSetting(boolean isRing, boolean isVibration, String queueId, String queuePatNum, String setFormerNum) {
        // Maps the two flags to one ring type. For example, ring true with vibration false gives
        // Ring, and both false gives NONE.
        QueueRequestManager.QueueRingType queueType;
        if (isRing && isVibration) {
            queueType = QueueRequestManager.QueueRingType.ALL;
        } else if (isRing) {
            queueType = QueueRequestManager.QueueRingType.Ring;
        } else if (isVibration) {
            queueType = QueueRequestManager.QueueRingType.Vibration;
        } else {
            queueType = QueueRequestManager.QueueRingType.NONE;
        }

        // A modal progress dialog covers the request. On success, startRefreshing is called so the
        // new queue state is reloaded; on failure, the server message is toasted and the list is
        // left unchanged.
        showProgressDialog(this);
        QueueRequestManager.addQueueNumRes(this, patId, patName, patIdCard, queueId, queuePatNum, setFormerNum, queueType, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                cancelProgressDialog();
                queueLvList.startRefreshing();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                cancelProgressDialog();
                ToastUtil.showCustomToast(getApplicationContext(), errMsg);
            }
        });
    }

    @Override
    public void delQueue(String queueId, String queuePatNum) {
        // Uses the same guard as addQueue: a delete asked for during a refresh is ignored. The
        // request is keyed by card number, queue id and queue number only.
        if (!queueLvList.isRefreshing()) {
            showProgressDialog(this);
            QueueRequestManager.deleteQueueNumRes(this, patIdCard, queueId, queuePatNum, new IHttpRequestListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                    cancelProgressDialog();
                    queueLvList.startRefreshing();
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    cancelProgressDialog();
                    ToastUtil.showCustomToast(getApplicationContext(), errMsg);
                }
            });
        }
    }

    /**
     * Restores the fields written by onSaveInstanceState and builds the list under the same three
     * conditions that getInitData uses.
     */
    @Override
    protected void initBundle(Bundle savedInstanceState) {
        patName = savedInstanceState.getString("patName");
        patIdCard = savedInstanceState.getString("patIdCard");
        patId = savedInstanceState.getLong("patId", 0);
        if (!Handler_String.isBlank(patName) && patId != 0 && WellebexUserManager.isUserRealLogined()) {
            initListView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys match the Intent extra names, so both restore paths read the same three values.
        outState.putString("patName", patName);
        outState.putString("patIdCard", patIdCard);
        outState.putLong("patId", patId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUserLogin() {
    }

    /**
     * A logout closes the screen, because the loads require a really logged-in user.
     */
    @Override
    public void onUserLogout() {
        finish();
    }

    /**
     * 监听排号状态列表重新加载
     */
    public void onEventMainThread(QueueListRefreshEvent event) {
        queueLvList.startRefreshing();
    }

    @Override
    protected void onDestroy() {
        // Both registrations from initLayout are removed before the base teardown, so no user or
        // event callbacks reach a destroyed activity.
        WellebexUserManager.getInstance().unRegister(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
