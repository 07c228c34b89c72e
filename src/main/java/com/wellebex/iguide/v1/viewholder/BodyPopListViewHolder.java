/*
 * Binds one body-region row of a list. createView inflates the row layout and caches its name
 * TextView, and showData later fills that view from a BodyRegionsRes item, so createView must run
 * on the same holder before showData.
 */
package com.wellebex.iguide.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;

public class BodyPopListViewHolder extends ViewHolderBase {
    
    private TextView bodyNameView;

    static {
        fixHelper.fixfunc(new int[]{314, 315, 316, 317});
    }
    /**
     * This generic entry point casts the item, so any item type other than BodyRegionsRes throws
     * ClassCastException.
     */
    @Override
    public void showData(int position, Object itemData, View convertView) {
        showData(position, (BodyRegionsRes) itemData, convertView);
    }

    public void showData(int position, BodyRegionsRes itemData, View convertView) {
        bodyNameView.setText(itemData.getBodyName());
    }
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_iguide_body_v1, null);
        bodyNameView = (TextView) view.findViewById(R.id.bodyNameView);
        return view;
    }
}
