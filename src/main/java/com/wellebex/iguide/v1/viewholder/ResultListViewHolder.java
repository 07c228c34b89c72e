package com.wellebex.iguide.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.iguide.IguideDeptRes;

/**
 * Binds IguideDeptRes items to a row with two text views.
 */
public class ResultListViewHolder extends ViewHolderBase {

    private TextView iguideTvDeptName;
    private TextView iguideTvDistrict;

    static {
        // Runs once when the class loads, before createView or showData can be called.
        fixHelper.fixfunc(new int[]{4408, 4409, 4410, 4411});
    }
    
    @Override
    public native View createView(LayoutInflater layoutInflater);

    @Override
    public native void showData(int position, Object itemData, View convertView);

    /**
     * Typed overload of the Object version from ViewHolderBase.
     */
    public native void showData(int position, IguideDeptRes itemData, View convertView);
}
