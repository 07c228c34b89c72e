/*
 * Renders one row of the recharge history. createView inflates the row layout and keeps its four
 * text views, and showData fills in amount, pay channel, pay time and order id from a
 * RechargeListRes, leaving blanks where the amount or order id is missing.
 */
package com.wellebex.cardrecharge.v1.viewholder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.recharge.RechargeListRes;

import java.text.NumberFormat;

/**
 * 充值记录的一行：金额、支付方式、时间、订单号
 */
@SuppressLint("InflateParams")
public class MyRecListViewHolder extends ViewHolderBase<RechargeListRes>
{
    private TextView myRecTvCost;
    private TextView myRecTvMethod;
    private TextView myRecTvTime;
    private TextView myRecTvOrder;

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.wellebex_item_recharge_history_v1, null);
        myRecTvCost = (TextView) view.findViewById(R.id.myRecTvCost);
        myRecTvMethod = (TextView) view.findViewById(R.id.myRecTvMethod);
        myRecTvTime = (TextView) view.findViewById(R.id.myRecTvTime);
        myRecTvOrder = (TextView) view.findViewById(R.id.myRecTvOrder);
        return view;
    }

    @Override
    public void showData(int position, RechargeListRes itemData, View convertView)
    {
        // Starting empty means a null amount clears the cost, so a recycled row shows no stale
        // value.
        String cost = "";
        if (itemData.getAmount() != null)
        {
            // The default-locale number format groups thousands and, with exactly two fraction
            // digits, shows 1234.5 as 1,234.50 in a locale that uses comma grouping.
            NumberFormat nbf = NumberFormat.getNumberInstance();
            nbf.setMaximumFractionDigits(2);
            nbf.setMinimumFractionDigits(2);
            cost = "￥" + nbf.format(itemData.getAmount());
        }
        myRecTvCost.setText(cost);
        myRecTvMethod.setText(itemData.getPayChannelName());
        myRecTvTime.setText(itemData.getPayTime());
        myRecTvOrder.setText(itemData.getOrderId() == null ? "" : String.valueOf(itemData.getOrderId()));
    }
}
