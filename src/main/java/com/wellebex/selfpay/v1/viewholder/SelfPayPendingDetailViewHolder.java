/*
 * Fills one row of the pending-fee detail list with a single charge item: its name, unit price,
 * spec, cost, count and self-paid share as a percentage. createView inflates the layout and caches
 * the views. showData, which must come after it, resets or overwrites every cached view, so a
 * reused row keeps no text from an earlier item. Missing values fall back to blank text.
 */
package com.wellebex.selfpay.v1.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingDetailChildItemRes;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

/**
 * The item layout and data show of the self-pay pending detail list.
 *
 */
@SuppressLint("InflateParams")
public class SelfPayPendingDetailViewHolder extends ViewHolderBase<SelfpayPendingDetailChildItemRes> {

    private Context context = null;
    private TextView itemTvName = null;
    private TextView itemTvUnitPrice = null;
    private TextView itemTvSpec = null;
    private TextView itemTvCost = null;
    private TextView itemTvCount = null;
    private TextView itemTvSelf = null;

    public SelfPayPendingDetailViewHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_selfpay_pending_detail_v1, null);
        itemTvName = (TextView) view.findViewById(R.id.itemTvName);
        itemTvUnitPrice = (TextView) view.findViewById(R.id.itemTvUnitPrice);
        itemTvSpec = (TextView) view.findViewById(R.id.itemTvSpec);
        itemTvCost = (TextView) view.findViewById(R.id.itemTvCost);
        itemTvCount = (TextView) view.findViewById(R.id.itemTvCount);
        itemTvSelf = (TextView) view.findViewById(R.id.itemTvSelf);
        return view;
    }

    @Override
    public void showData(int position, SelfpayPendingDetailChildItemRes itemData, View convertView) {
        // Any name that Handler_String reports as empty is shown as an empty string.
        String name = Handler_String.isEmpty(itemData.getItemName()) ? "" : itemData.getItemName();
        itemTvName.setText(name);
        // The field is cleared first, so a zero or negative unit price leaves it blank instead of
        // keeping text from a previous item.
        itemTvUnitPrice.setText("");
        if (itemData.getItemUintPrice() > 0) {
            // Unlike the cost below, the unit price goes through String.valueOf rather than
            // SelfpayUtils, so it is shown in the number's plain string form.
            String unitPrice = String.valueOf(itemData.getItemUintPrice());
            if (!Handler_String.isEmpty(unitPrice)) {
                // The text is built as unit-price hint, then colon, then money unit, then the
                // price.
                StringBuffer buffer = new StringBuffer(
                        context.getString(R.string.wellebex_selfpay_unit_price_hint)
                ).append(context.getString(R.string.wellebex_selfpay_colon_china_hint)
                ).append(context.getString(R.string.wellebex_selfpay_money_unit)
                ).append(unitPrice);
                itemTvUnitPrice.setText(buffer.toString());
            }

        }

        String spcString = Handler_String.isEmpty(itemData.getItemSpec()) ? "" : itemData.getItemSpec();
        itemTvSpec.setText(spcString);

        // The cost is cleared up front for the same reason as the unit price; it is only filled
        // when the price is positive and the formatted string is non-empty.
        itemTvCost.setText("");
        if (itemData.getItemPrice() > 0) {
            String priceStr = SelfpayUtils.getNumberFormat(2, itemData.getItemPrice());
            if (!Handler_String.isEmpty(priceStr)) {
                itemTvCost.setText(
                        new StringBuffer(context.getString(R.string.wellebex_selfpay_money_unit)
                        ).append(priceStr).toString());
            }
        }

        // A non-empty count is prefixed with "X", so "3" becomes "X3"; an empty count shows
        // nothing.
        String countString = Handler_String.isEmpty(itemData.getItemNum()) ? "" : "X" + itemData.getItemNum();
        itemTvCount.setText(countString);

        // 自费比例
        String selfPercentStr = "0";
        // The price check prevents division by zero. The 100.0 literal forces floating-point
        // division even if both values are integers. For example, a self cost of 30 on a price of
        // 120 gives 30 * 100.0 / 120 = 25.0, which is then formatted with 0 as the first argument.
        if (itemData.getItemPrice() > 0) {
            selfPercentStr = SelfpayUtils.getNumberFormat(0, itemData.getItemSelfCost() * 100.0 / itemData
                    .getItemPrice());
        }

        // The text reads self hint, colon, percentage, then percent unit. When the price is zero
        // or negative, the percentage stays at "0".
        String selfStr = new StringBuffer(
                context.getString(R.string.wellebex_selfpay_self_hint)
        ).append(context.getString(R.string.wellebex_selfpay_colon_china_hint)
        ).append(selfPercentStr
        ).append(context.getString(R.string.wellebex_selfpay_unit_percent_hint)).toString();
        itemTvSelf.setText(selfStr);

    }
}
