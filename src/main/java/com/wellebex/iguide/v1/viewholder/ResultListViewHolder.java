/*
 * Binds one department row of a result list. createView inflates the row and caches two TextViews,
 * then each showData call writes the department name and district name of an IguideDeptRes into
 * them. Because the views are cached, showData works only after createView has run on the same
 * holder.
 */
package com.wellebex.iguide.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.iguide.IguideDeptRes;

public class ResultListViewHolder extends ViewHolderBase {

    private TextView iguideTvDeptName;
    private TextView iguideTvDistrict;

    static {
        fixHelper.fixfunc(new int[]{4408, 4409, 4410, 4411});
    }
    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated with a null parent, so the layout params of the XML root are not applied at
        // inflation.
        View view = layoutInflater.inflate(R.layout.wellebex_item_iguide_dept_v1, null);
        iguideTvDeptName = (TextView) view.findViewById(R.id.iguideTvDeptName);
        iguideTvDistrict = (TextView) view.findViewById(R.id.iguideTvDistrict);
        return view;
    }
    /**
     * Casts to IguideDeptRes, so any other item type throws ClassCastException.
     */
    @Override
    public void showData(int position, Object itemData, View convertView) {
        showData(position, (IguideDeptRes) itemData, convertView);
    }

    public void showData(int position, IguideDeptRes itemData, View convertView) {
        iguideTvDeptName.setText(itemData.getDeptName());
        iguideTvDistrict.setText(itemData.getDistName());
    }
}
