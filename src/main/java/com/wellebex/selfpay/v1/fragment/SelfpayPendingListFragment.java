/*
 * Lists a patient's pending payments page by page and opens the detail screen for a tapped entry.
 * initLayout registers for events, reads the patient and card ids, and wires the list view to a
 * paged model whose data handler is loadData. Each successful response either appends rows or, on
 * refresh, replaces them, while an empty or failed response clears the list only on refresh. A
 * successful SelfPayEvent sets needRefresh, and the next onResume reloads the list.
 */
package com.wellebex.selfpay.v1.fragment;

import android.os.Bundle;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingListRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingRes;
import com.wellebex.selfpay.v1.entity.event.SelfPayEvent;
import com.wellebex.selfpay.v1.listener.ISelfPayPendingItemListener;
import com.wellebex.selfpay.v1.viewholder.SelfPayPendingListViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelfpayPendingListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler {
    // region field
    @InjectView
    private RefreshAndMoreListView selfpayPendingListView;
    private PagedListDataModel<SelfpayPendingRes> pageListDataModel;
    private PagedListViewDataAdapter<SelfpayPendingRes> mAdapter;
    private int PAGE_SIZE;
    /**
     * Both ids default to -1 when the bundle lacks them.
     */
    private long patId;
    private long pcId;
    /**
     * Set by onEventMainThread and consumed by onResume, so a reload happens when the fragment
     * returns to view.
     */
    private boolean needRefresh = false;
    // endregion

    // region override method
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_selfpay_pending_list_v1;
    }

    @Override
    protected void initLayout() {
        EventBus.getDefault().register(this);
        getBundleData();

        initWholeView();
        initAdapter();
    }

    // endregion

    // region private method

    /**
     * 获取前一页面的数据
     */
    private void getBundleData() {
        Bundle data = getArguments();
        if (null != data) {
            patId = data.getLong("patientId", -1);
            pcId = data.getLong("patientCardId", -1);
        }
    }

    @Override
    public void onResume() {
        // Cleared before reloading so one event causes one reload.
        if (needRefresh) {
            needRefresh = false;
            selfpayPendingListView.autoLoadData();
        }

        super.onResume();
    }

    /**
     * 初始化listview等分页
     */
    private void initAdapter() {
        // Page size comes from an integer resource and is handed to the paging model, which
        // supplies it to loadData as mNumPerPage.
        PAGE_SIZE = getResources().getInteger(R.integer.wellebex_selfpay_config_page_size);

        pageListDataModel = new PagedListDataModel<>(PAGE_SIZE);
        pageListDataModel.setPageListDataHandler(this);

        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderCreator(new ViewHolderCreator<SelfpayPendingRes>() {
            @Override
            public ViewHolderBase<SelfpayPendingRes> createViewHolder(int position) {
                // Each row gets its own click listener, which reads patId and pcId at click time.
                return new SelfPayPendingListViewHolder(getActivity(), new ISelfPayPendingItemListener() {
                    @Override
                    public void onClickItem(SelfpayPendingRes itemData) {
                        // 按就诊查询该次就诊的待缴费用
                        BaseJSONObject param = new BaseJSONObject();
                        param.put("patientId", patId);
                        param.put("patientCardId", pcId);
                        param.put("selfpayAccessVisitNo", itemData.getAccessVisitNo());
                        param.put("payType", itemData.getUnpaidFeeTypeName());
                        // The detail screen shows this total unless it formats to 0.00, in which
                        // case it sums the item costs instead.
                        param.put("selfpayCost", itemData.getTotalCost());
                        mParent.openNewActivity(SelfpayActionContants.ACTION_SELPAY_PENDING_DETAIL_V1.val(), param);
                    }
                });
            }
        });
        mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
        //listview设置
        selfpayPendingListView.setPagedListDataModel(pageListDataModel);
        selfpayPendingListView.setAdapter(mAdapter);
        selfpayPendingListView.autoLoadData();
    }
    // endregion

    // region load data method

    /**
     * 获取待缴列表的信息
     */
    @Override
    public void loadData(int mNumPerPage, int mPageOff, final boolean isRefresh) {
        // Page offset and size come from the paging model; patId is sent as read, including -1,
        // and the two remaining filters are null.
        SelfpayRequestManager.getSelfpayPendingListRes(getActivity(), mPageOff, mNumPerPage, patId, null, null, new IHttpRequestListener<SelfpayPendingListRes>() {
            @Override
            public void onSuccess(SelfpayPendingListRes pendingRes, List<SelfpayPendingListRes> dataList, String orignalJson) {
                // An empty page counts as a failure, and rows are cleared only when it answers a
                // refresh, so a failed load-more keeps what is shown.
                if (null == pendingRes || Handler_Verify.isListTNull(pendingRes.getList())) {
                    pageListDataModel.loadFail();
                    if (isRefresh) {
                        mAdapter.clearListWithNotify();
                    }
                } else {
                    // The response's own total is passed, not the page's row count, so the model
                    // can know the full list size.
                    pageListDataModel.addRequestResult(pendingRes.getList(), pendingRes.getTotal(), isRefresh);
                }
                mAdapter.notifyDataSetChanged();
                selfpayPendingListView.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
            }

            @Override
            public void onFail(String errType, String errStr) {
                pageListDataModel.loadFail();
                if (isRefresh) {
                    mAdapter.clearListWithNotify();
                }
                mAdapter.notifyDataSetChanged();
                selfpayPendingListView.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
                // Only the failure path shows the server's error text to the user.
                ToastUtil.showCustomToast(getActivity(), errStr);
            }
        });
    }
    // endregion

    // region event method

    public void onEventMainThread(SelfPayEvent event) {
        // Any successful event marks a reload, with no query-mode check.
        if (event.isSuccess()) {
            needRefresh = true;
        }

    }

    // endregion

    @Override
    public void onDestroy() {
        // Unregisters what initLayout registered, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
