/*
 * Shows a plain list of body regions and opens SicknessListActivity for the tapped one. Loading is
 * deferred: initLayout registers the fragment on the default EventBus and records its tab
 * position. The request runs only when an IguideTabInitEvent with that position arrives on the
 * main thread, and at most once per fragment instance. Empty results show the empty view, and
 * failures show a fail view whose click runs the request again.
 */
package com.wellebex.iguide.v1.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.iguide.v1.activity.SicknessListActivity;
import com.wellebex.iguide.v1.contants.IguideContants;
import com.wellebex.iguide.v1.event.IguideTabInitEvent;
import com.wellebex.iguide.v1.viewholder.BodyListViewHolder;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.IguideRequestManager;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BodySelectFragment extends WellebexBaseFragment {

    @InjectView
    private ListView bselectListView;

    /**
     * Stays -1 when the arguments carry no tab position; isDataInit then stays false, and no event
     * ever triggers a load.
     */
    private int tabPosition = -1;

    /**
     * Set before the first request starts, so repeated tab events for this position never reload,
     * even after a failure; retrying goes only through the fail view.
     */
    private boolean isInited = false;

    /**
     * True once a tab position has been read in initLayout.
     */
    private boolean isDataInit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_bodyselect_v1;
    }

    @Override
    protected void initLayout() {
        // Must happen before the matching tab event is posted, since a plain register does not
        // replay events posted earlier.
        EventBus.getDefault().register(this);
        initWholeView(R.id.bselectListView, null);
        if (getInitData()) {
            isDataInit = true;
        }
    }

    /**
     * 获取数据
     *
     * @return
     */
    private boolean getInitData() {
        Bundle initBundle = getArguments();
        if (null != initBundle) {
            tabPosition = initBundle.getInt(IguideContants.BUNDLE_DATA_IGUIDE_TAB_POSITION, -1);
            if (tabPosition != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取部位列表Htp
     */
    private void getBodyListHtp() {
        startProgress();// 开始加载动画

        IguideRequestManager.getBodyListRes(mParent, new IHttpRequestListener<BodyRegionsRes>() {
            @Override
            public void onSuccess(BodyRegionsRes data, List<BodyRegionsRes> dataList, String html) {
                if (!Handler_Verify.isListTNull(dataList)) {
                    doSuccessEvent(dataList);
                } else {
                    endProgress();
                    setViewByStatus(EMPTY_VIEW);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                doFailEvent();
            }
        });
    }

    /**
     * 成功事件
     *
     * @param dataList 数据列表
     */
    private void doSuccessEvent(List<BodyRegionsRes> dataList) {
        endProgress();
        setViewByStatus(SUCCESS_VIEW);
        // A new adapter and click listener are installed on every success, replacing any earlier
        // ones.
        ListViewDataAdapter<BodyRegionsRes> bodyListAdapter = new ListViewDataAdapter<>();
        bodyListAdapter.setViewHolderCreator(new ViewHolderCreator<BodyRegionsRes>() {
            @Override
            public ViewHolderBase<BodyRegionsRes> createViewHolder(int position) {
                return new BodyListViewHolder();
            }
        });

        bodyListAdapter.addDataList(dataList);
        bselectListView.setAdapter(bodyListAdapter);
        bselectListView.setOnItemClickListener(new OnItemClickEffectiveListener() {
            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                if (obj != null && obj instanceof BodyRegionsRes) {
                    BodyRegionsRes bodyInfo = (BodyRegionsRes) obj;
                    Context context = mParent;
                    Intent intent = new Intent(context, SicknessListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_ID, bodyInfo.getBodyId());
                    bundle.putString(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_NAME, bodyInfo.getBodyName());
                    bundle.putInt(IguideContants.BUNDLE_DATA_IGUIDE_SEX, IguideRequestManager.IguideSexEnum.QUERY_SEX.getValue());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        });
    }

    /**
     * 失败事件
     */
    private void doFailEvent() {
        endProgress();
        // setViewByStatus returns the fail view; clicking it repeats the request and restarts the
        // progress animation.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBodyListHtp();
            }
        });
    }


    /**
     * The method name follows the EventBus convention for main-thread delivery. All three
     * conditions must hold: for example, a fragment for tab 1 ignores position-0 events and any
     * event after its first load.
     */
    public void onEventMainThread(IguideTabInitEvent iguideTabInitEvent) {
        if (iguideTabInitEvent.getPosition() == tabPosition && isDataInit && !isInited) {
            isInited = true;
            getBodyListHtp();
        }
    }


    @Override
    public void onDestroy() {
        // Matches the registration in initLayout, so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
