/*
 * Opens the map screen for a tapped search result, passing the location's name, address, picture
 * URL and point as the intent extras that HosOutHosMapActivity reads.
 */
package com.wellebex.hosnavi.v1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.netbus.v1.response.hos.HosOffLocRes;
import com.wellebex.ui.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Receives item and section-header clicks from the result list. An item opens the static map of
 * its location; a section header does nothing.
 */
class OffLocItemClickListener extends PinnedHeaderListView.OnItemClickListener {
    HosOffLocActivity activity;

    OffLocItemClickListener(HosOffLocActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
        // Items are addressed by section and by position within that section, matching the letter
        // groups passed to the adapter; the adapter is reached through the activity's static
        // accessor because the field is private.
        HosOffLocRes offLoc = HosOffLocActivity.getAdapter(activity).getItem(section, position);
        // A null item starts nothing.
        if (offLoc != null) {
            activity.startActivity(new Intent(activity, HosOutHosMapActivity.class)
                    .putExtra("locationName", offLoc.getLocationName())
                    .putExtra("locationAddr", offLoc.getLocationAddr())
                    .putExtra("picUrl", offLoc.getPicUrl())
                    .putExtra("pointValue", offLoc.getPointValue()));
        }
    }

    @Override
    public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
    }
}
