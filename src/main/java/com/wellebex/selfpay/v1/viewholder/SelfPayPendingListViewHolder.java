/*
 * Binds one unpaid-fee entry into a pending-list row, showing its fee type, department, creation
 * date and doctor, and forwards a tap on the row to the listener. createView caches the views and
 * must precede showData, which overwrites each of them on every bind.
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
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingRes;
import com.wellebex.selfpay.v1.listener.ISelfPayPendingItemListener;

/**
 * The item layout and data show of the self-pay pending list.
 *
 */
@SuppressLint("InflateParams")
public class SelfPayPendingListViewHolder extends ViewHolderBase<SelfpayPendingRes> {

    private LinearLayout itemLl = null;
    private TextView itemTvFeeType = null;
    private TextView itemTvDepName = null;
    private TextView itemTvTime = null;
    private TextView itemTvDoc = null;
    private Context context = null;
    private ISelfPayPendingItemListener itemOnClickListener = null;

    /**
     * The listener is called on every tap without a null check, so it must be non-null.
     */
    public SelfPayPendingListViewHolder(Context context, ISelfPayPendingItemListener itemOnClickListener) {
        this.context = context;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_selfpay_pending_v1, null);
        itemLl = (LinearLayout) view.findViewById(R.id.itemLl);
        itemTvFeeType = (TextView) view.findViewById(R.id.itemTvFeeType);
        itemTvDepName = (TextView) view.findViewById(R.id.itemTvDepName);
        itemTvTime = (TextView) view.findViewById(R.id.itemTvTime);
        itemTvDoc = (TextView) view.findViewById(R.id.itemTvDoc);
        return view;
    }

    @Override
    public void showData(int position, final SelfpayPendingRes itemData, View convertView) {
        // The listener is replaced on each bind, so a reused row reports the entry it currently
        // displays. itemData is final so that the anonymous class can capture it.
        itemLl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                itemOnClickListener.onClickItem(itemData);
            }
        });

        // The fee type is set as received, with no empty fallback, unlike the other fields.
        itemTvFeeType.setText(itemData.getUnpaidFeeTypeName());

        String depName = Handler_String.isEmpty(itemData.getDeptName()) ? "" : itemData.getDeptName();
        itemTvDepName.setText(depName);

        // Only the first ten characters of the creation date are shown. Any non-empty value must
        // be at least ten characters long, or substring(0, 10) throws
        // StringIndexOutOfBoundsException.
        String time = Handler_String.isEmpty(itemData.getCreatDate()) ? "" : itemData.getCreatDate().substring
                (0, 10);
        itemTvTime.setText(time);

        String doc = Handler_String.isEmpty(itemData.getDocName()) ? "" : itemData.getDocName();
        itemTvDoc.setText(doc);

    }

}
