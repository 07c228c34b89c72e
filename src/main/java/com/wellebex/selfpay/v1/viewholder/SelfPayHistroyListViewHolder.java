/*
 * Binds one self-pay history record into a list row. createView inflates the row layout once and
 * caches its views in fields, and showData later fills those cached views from a
 * SelfpayHistroyRes. createView must therefore run before showData, which writes to the fields it
 * sets. Tapping the row hands the bound record to the listener supplied at construction.
 */
package com.wellebex.selfpay.v1.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHistroyRes;
import com.wellebex.selfpay.v1.config.SelfpayPayByConfig;
import com.wellebex.selfpay.v1.config.SelfpayPayStatusConfig;
import com.wellebex.selfpay.v1.listener.ISelfPayHistroyItemListener;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

/**
 * The item layout and data show of the self-pay history list.
 *
 */
@SuppressLint("InflateParams")
public class SelfPayHistroyListViewHolder extends ViewHolderBase<SelfpayHistroyRes> {

    private LinearLayout itemLl = null;
    private TextView itemTvOrderNo = null;
    private TextView itemTvName = null;
    private TextView itemTvTime = null;
    private TextView itemTvCost = null;
    private TextView itemTvPayStatus = null;
    private TextView itemTvPayBy = null;
    private Context context = null;
    private ISelfPayHistroyItemListener itemListener = null;

    /**
     * The context is used for string and colour lookups. The listener is called on every tap
     * without a null check, so it must be non-null whenever rows are clickable.
     */
    public SelfPayHistroyListViewHolder(Context context, ISelfPayHistroyItemListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // The layout is inflated with a null parent, so the root's layout attributes are not
        // applied by any parent; the SuppressLint on the class silences the lint warning about
        // this.
        View view = layoutInflater.inflate(R.layout.wellebex_item_selfpay_histroy_v1, null);
        itemLl = (LinearLayout) view.findViewById(R.id.itemLl);
        itemTvName = (TextView) view.findViewById(R.id.itemTvName);
        itemTvOrderNo = (TextView) view.findViewById(R.id.itemTvOrderNo);
        itemTvTime = (TextView) view.findViewById(R.id.itemTvTime);
        itemTvCost = (TextView) view.findViewById(R.id.itemTvCost);
        itemTvPayStatus = (TextView) view.findViewById(R.id.itemTvPayStatus);
        itemTvPayBy = (TextView) view.findViewById(R.id.itemTvPayBy);
        return view;
    }

    @Override
    public void showData(int position, final SelfpayHistroyRes itemData, View convertView) {
        String name = itemData.getCostTypeName();
        itemTvName.setText(name);

        // Without an order id, the row shows only the order label. Otherwise the id is appended
        // directly after the label with no separator, so a label followed by id 12345 reads as
        // label plus "12345".
        if (itemData.getOrderId() == null) {
            itemTvOrderNo.setText(this.context.getString(R.string.wellebex_selfpay_pay_order));
        } else {
            String orderNo = new StringBuilder(this.context.getString(R.string.wellebex_selfpay_pay_order)).append(
                    itemData.getOrderId()
            ).toString();
            itemTvOrderNo.setText(orderNo);
        }

        String time = itemData.getPayTime();
        itemTvTime.setText(time);
        // The total fee is formatted through SelfpayUtils with 2 as the first argument, then
        // prefixed with the money-unit string.
        String costStr = SelfpayUtils.getNumberFormat(2, itemData.getTotalFee());
        itemTvCost.setText(
                new StringBuilder(context.getString(R.string.wellebex_selfpay_money_unit)
                ).append(costStr).toString());

        // The colour is applied on every bind, so a reused row always ends up with it.
        itemTvCost.setTextColor(this.context.getResources().getColor(R.color.wellebex_app_color_btn_yellow_normal));
        // Unlike the pay-by line below, the status helper receives the TextView itself and writes
        // to it rather than returning text.
        SelfpayPayStatusConfig.getPayStatus(itemData.getPayStatus(), itemTvPayStatus);
        itemTvPayBy.setText(SelfpayPayByConfig.getPayBy(this.context, itemData.getPayBy()));

        // A new listener replaces the previous one on each bind, so a reused row reports the
        // record it currently shows. itemData is final so that the anonymous class can capture it.
        itemLl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                itemListener.onClickItem(itemData);
            }
        });
    }

}
