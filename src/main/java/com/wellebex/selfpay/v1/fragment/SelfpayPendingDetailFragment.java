/*
 * Shows the unpaid fee items of one pending payment, totals the amount due and passes the data on
 * to the payment screen. Arguments read in getBundleData choose the query: when isByList is true
 * the visit number, fee JSON and card details are sent, otherwise the patient and card ids.
 * initLayout registers for events, reads the arguments, then wires the list view to a paged model
 * whose data handler is this fragment's loadData, and pendingCallBack turns each response into
 * list rows, fee ids and a cost sum. The pay button stays disabled until a response with items
 * arrives.
 */
package com.wellebex.selfpay.v1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingDetailChildItemRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingDetailChildRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingDetailRes;
import com.wellebex.selfpay.v1.entity.event.SelfPayEvent;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;
import com.wellebex.selfpay.v1.viewholder.SelfPayPendingDetailViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelfpayPendingDetailFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler {
    // region field

    private long patId;
    /**
     * Both ids default to -1 when the argument is missing; loadData sends any value at or below
     * zero as null.
     */
    private long pcId;
    @InjectView
    private RefreshAndMoreListView selfpayPendingDetailListView;

    private PagedListDataModel<SelfpayPendingDetailChildItemRes> pageListDataModel;
    private PagedListViewDataAdapter<SelfpayPendingDetailChildItemRes> mAdapter;
    private int PAGE_SIZE;
    private boolean isRefresh;

    /**
     * Cost ids above zero from the latest successful response's children, rebuilt on each such
     * response and sent to the payment screen as a long array.
     */
    private List<Long> feeIdList;

    private String payType;

    /**
     * Starts as the argument amount and may be replaced by the item sum, which then becomes both
     * the shown total and the forwarded selfpayCost.
     */
    private double payCost;
    private double selfPayCost;
    /**
     * Set once the argument amount formats to 0.00; after that every successful load overwrites
     * payCost with that load's item sum.
     */
    private boolean useItemCost;
    private int patCardType;
    private String patCardNo;
    private String accUnpaidFeeId;
    //按就诊类型查询需要的字段
    private String accessVisitNo;
    /**
     * Parsed form of feesJsonStr, used only by the by-visit request; stays null when the string
     * does not parse.
     */
    private JSONArray feesJsonArray;
    private String feesJsonStr;//该字段需要传递给下一页

    //标示是否是就诊结点查询
    private boolean isByList = true;
    private boolean needRefresh = false;
    @InjectView
    private RelativeLayout selfpayPendingHeader;
    @InjectView
    private TextView selfpayTvTotalCost;
    @InjectView
    private RoundCornerButton selfpayBtnPay;
    @InjectView
    private LinearLayout selfpayLlBottom;


    // endregion

    // region override method
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_selfpay_pending_detail_v1;
    }

    @Override
    protected void initLayout() {
        // Registration here pairs with the unregister in onDestroy so onEventMainThread receives
        // events in between.
        EventBus.getDefault().register(this);
        // Arguments must be read before initAdapter, whose autoLoadData queries with these fields.
        getBundleData();
        initWholeView();
        initAdapter();
        initViewData();
        initViewListener();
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
            payCost = data.getDouble("selfpayCost", 0);

            accessVisitNo = data.getString("selfpayAccessVisitNo");
            feesJsonStr = data.getString("selfpayFees");
            payType = data.getString("payType");
            patCardType = data.getInt("patientCardType", -1);
            patCardNo = data.getString("patientCardNum");
            accUnpaidFeeId = data.getString("orderNo");
            isByList = data.getBoolean("byList");
            try {
                // A missing or malformed string throws here; the exception is caught and
                // feesJsonArray stays null.
                feesJsonArray = new JSONArray(feesJsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // The flag is cleared before reloading so one payment event causes only one reload.
        if (needRefresh) {
            needRefresh = false;
            selfpayPendingDetailListView.autoLoadData();
        }
        super.onResume();
    }

    // region listview init

    /**
     * 初始化listview等分页
     */
    private void initAdapter() {
        PAGE_SIZE = getResources().getInteger(R.integer.wellebex_selfpay_config_page_size);

        pageListDataModel = new PagedListDataModel<>(PAGE_SIZE);
        pageListDataModel.setPageListDataHandler(this);

        mAdapter = new PagedListViewDataAdapter<>();
        mAdapter.setViewHolderCreator(new ViewHolderCreator<SelfpayPendingDetailChildItemRes>() {
            @Override
            public ViewHolderBase<SelfpayPendingDetailChildItemRes> createViewHolder(int position) {
                return new SelfPayPendingDetailViewHolder(mParent);
            }
        });
        mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
        //listview设置
        selfpayPendingDetailListView.setPagedListDataModel(pageListDataModel);
        selfpayPendingDetailListView.setAdapter(mAdapter);
        // Starts the first query right after the list is wired, before the pay button is set up.
        selfpayPendingDetailListView.autoLoadData();
    }
    // endregion

    // region view init
    private void initViewData() {
        //初始化，马上显示为不可点击
        selfpayBtnPay.setButtonText(getString(R.string.wellebex_selfpay_pay_hint));
        // Disabled until pendingCallBack receives items, so a click can't send an empty fee list
        // or an unsummed amount.
        selfpayBtnPay.setEnabled(false);
    }

    private void initViewListener() {

        selfpayBtnPay.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Intent intent = new Intent(SelfpayActionContants.ACTION_SELPAY_PENDING_PAY_V1.val());
                intent.putExtra("patientId", patId);
                intent.putExtra("patientCardId", pcId);
                // The feeList extra is omitted entirely when no child had a positive cost id.
                if (!Handler_Verify.isListTNull(feeIdList)) {
                    long[] costIds = new long[feeIdList.size()];//待缴费详情列表的costId列表
                    for (int i = 0; i < feeIdList.size(); i++) {
                        costIds[i] = feeIdList.get(i);
                    }
                    intent.putExtra("feeList", costIds);
                }
                intent.putExtra("selfpayCost", payCost);
                intent.putExtra("payType", payType);
                intent.putExtra("orderNo", accUnpaidFeeId);
                // Query arguments are forwarded unchanged, except that payCost and payType may
                // hold values taken from the response.
                intent.putExtra("byList", isByList);
                intent.putExtra("selfpayAccessVisitNo", accessVisitNo);
                intent.putExtra("selfpayFees", feesJsonStr);
                intent.putExtra("patientCardType", patCardType);
                intent.putExtra("patientCardNum", patCardNo);
                startActivity(intent);
            }
        });
    }
    // endregion

    // region load data method

    /**
     * 获取待缴详情的信息
     */
    @Override
    public void loadData(int mNumPerPage, int mPageOff, boolean isRefresh) {
        // Stored because pendingCallBack is one shared listener and must know whether this
        // response replaces or extends the rows.
        this.isRefresh = isRefresh;

        Long modPatId;
        if (patId <= 0) modPatId = null;
        else modPatId = patId;

        Long modPcId;
        if (pcId <= 0) modPcId = null;
        else modPcId = pcId;

        Integer modPatCardType;
        // Card type 0 is kept; only negative values, including the -1 default, are dropped.
        if (patCardType < 0) modPatCardType = null;
        else modPatCardType = patCardType;


        // The by-visit request uses the fee JSON, card type, card number and visit number; the
        // other sends only patient and card ids.
        if (isByList) {//按就诊类型
            SelfpayRequestManager.getSelfpayPendingDetailRes(mParent, modPatId, feesJsonArray, modPatCardType, patCardNo, 1, accessVisitNo, pendingCallBack);
        } else {//按待缴费列表查询
            SelfpayRequestManager.getSelfpayPendingDetailRes(mParent, modPatId, modPcId, pendingCallBack);
        }
    }


    IHttpRequestListener<SelfpayPendingDetailRes> pendingCallBack = new IHttpRequestListener<SelfpayPendingDetailRes>() {
        @Override
        public void onSuccess(SelfpayPendingDetailRes data, List<SelfpayPendingDetailRes> dataList, String orignalJson) {
            // A null response or one with no children counts as a failed load; header and bottom
            // bar are hidden only on refresh, so a failed load-more keeps current rows visible.
            if (null == data || Handler_Verify.isListTNull(data.getChilds())) {
                pageListDataModel.loadFail();
                if (isRefresh) {
                    selfpayPendingHeader.setVisibility(View.GONE);
                    selfpayLlBottom.setVisibility(View.GONE);
                }
            } else {
                selfpayPendingHeader.setVisibility(View.VISIBLE);
                selfpayLlBottom.setVisibility(View.VISIBLE);

                // The response's fee type name replaces the argument value and is what the pay
                // button forwards.
                payType = data.getUnpaidFeeTypeName();
                //从childitems中获取数据
                List<SelfpayPendingDetailChildItemRes> itemUnList = new ArrayList<>();
                feeIdList = new ArrayList<>();
                // Reset per response so a refresh sums only the newly received items instead of
                // adding to the previous total.
                selfPayCost = 0;
                for (SelfpayPendingDetailChildRes childRes : data.getChilds()) {
                    if (childRes.getCostId() > 0) {
                        feeIdList.add(childRes.getCostId());
                    }

                    if (!Handler_Verify.isListTNull(childRes.getItems()))
                        for (SelfpayPendingDetailChildItemRes itemUnPayFee : childRes.getItems()) {
                            itemUnList.add(itemUnPayFee);
                            selfPayCost += itemUnPayFee.getItemSelfCost();
                        }
                }
                // The row count is passed as the total, telling the paging model this response
                // holds every item.
                pageListDataModel.addRequestResult(itemUnList, itemUnList.size(), isRefresh);

                //未传入金额时使用明细自付合计
                String costStr = SelfpayUtils.getNumberFormat(2, payCost);
                // A bundle amount that formats to 0.00, including the missing-extra default, is
                // replaced by the item sum. Once replaced, later refreshes keep using the current
                // item sum.
                if (useItemCost || "0.00".equalsIgnoreCase(costStr)) {
                    useItemCost = true;
                    payCost = selfPayCost;
                }

                // Example: an argument amount of 0 formats to 0.00, items costing 12.5 and 7.25
                // give payCost 19.75, displayed as the money unit followed by 19.75.
                costStr = SelfpayUtils.getNumberFormat(2, payCost);

                selfpayBtnPay.setEnabled(true);
                selfpayTvTotalCost.setText(Handler_String.isEmpty(costStr) ? "" : getString(R.string.wellebex_selfpay_money_unit) + costStr);
            }
            // Runs on both branches so the list reflects either the new rows or the failed state.
            mAdapter.notifyDataSetChanged();
            selfpayPendingDetailListView.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
        }

        @Override
        public void onFail(String errType, String errStr) {
            // Mirrors the empty-response path, hiding the header and bottom bar only when a
            // refresh fails.
            pageListDataModel.loadFail();
            if (isRefresh) {
                selfpayPendingHeader.setVisibility(View.GONE);
                selfpayLlBottom.setVisibility(View.GONE);
            }
            selfpayPendingDetailListView.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
        }
    };
    // endregion

    // endregion

    // region event method
    public void onEventMainThread(SelfPayEvent event) {
        // Only the patient-and-card query reloads after a successful payment; the by-visit view
        // ignores the event.
        if (event.isSuccess() && !isByList) {
            needRefresh = true;
        }
    }
    // endregion

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
