package com.wellebex.hosnavi.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.ui.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Receives item and section-header clicks from the result list; both handlers have empty bodies.
 */
class OffLocItemClickListener extends PinnedHeaderListView.OnItemClickListener {
    HosOffLocActivity activity;

    OffLocItemClickListener(HosOffLocActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
    }

    @Override
    public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
    }
}
