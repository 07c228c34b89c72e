/*
 * Row holder for body regions: createView inflates the row and caches its text view, which must
 * happen before showData sets the region name from a non-null item.
 */
package com.wellebex.iguide.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;

/**
 * 身体部位列表的一行(部位列表与子部位弹窗共用)
 */
public class BodyListViewHolder extends ViewHolderBase<BodyRegionsRes> {

    private TextView bodyNameView;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_iguide_body_v1, null);
        bodyNameView = findViewById(view, R.id.bodyNameView);
        return view;
    }

    @Override
    public void showData(int position, BodyRegionsRes itemData, View convertView) {
        bodyNameView.setText(itemData.getBodyName());
    }
}
