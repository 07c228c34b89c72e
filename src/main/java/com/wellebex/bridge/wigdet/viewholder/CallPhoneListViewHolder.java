/*
 * Renders one row of a phone-number list from a CallPhoneMsgRes. createView inflates the row and
 * keeps its two text views, and showData fills them and attaches a click handler that opens the
 * dialer with the row's number.
 */
package com.wellebex.bridge.wigdet.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;

/**
 * 客服电话的一行：名称与号码，点击打开拨号
 */
public class CallPhoneListViewHolder extends ViewHolderBase<CallPhoneMsgRes> {
    private TextView callPhoneNameTv;
    private TextView callPhoneNumTv;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.wellebex_item_callphone_v1, null);
        callPhoneNameTv = (TextView) view.findViewById(R.id.callPhoneNameTv);
        callPhoneNumTv = (TextView) view.findViewById(R.id.callPhoneNumTv);
        return view;
    }

    @Override
    public void showData(int position, final CallPhoneMsgRes itemData, View convertView) {
        callPhoneNameTv.setText(itemData.getName());
        callPhoneNumTv.setText(itemData.getPhone());
        // The click listener is replaced on every showData call, so a recycled row dials the
        // number of the item it currently shows rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    v.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getPhone())));
                } catch (Exception e) {
                    ToastUtil.showCustomToast(v.getContext(), R.string.wellebex_callphone_dial_fail);
                }
            }
        });
    }
}
