/*
 * Passes a tapped department to the host's selection callback and ignores positions whose adapter
 * item is null.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.netbus.v1.response.hos.HosOffListRes;

class OfficeChildItemClickListener implements AdapterView.OnItemClickListener {
    final OfficeCateListFragment fragment;

    OfficeChildItemClickListener(OfficeCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.childAdapter.getItem(position) != null) {
            // offListListener is the host stored in getInitData, so this relies on the fragment
            // having passed that check.
            fragment.offListListener.onSelectOfficeInfo((HosOffListRes) fragment.childAdapter.getItem(position));
        }

    }
}
