package com.wellebex.iguide.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;

/**
 * Binds BodyRegionsRes items to a list row view.
 */
public class BodyPopListViewHolder extends ViewHolderBase {
    
    private TextView bodyNameView;

    static {
        // Runs once when the class loads, before any instance exists.
        fixHelper.fixfunc(new int[]{314, 315, 316, 317});
    }

    @Override
    public native void showData(int position, Object itemData, View convertView);

    /**
     * Typed overload next to the Object version that ViewHolderBase requires.
     */
    public native void showData(int position, BodyRegionsRes itemData, View convertView);

    @Override
    public native View createView(LayoutInflater layoutInflater);
}
