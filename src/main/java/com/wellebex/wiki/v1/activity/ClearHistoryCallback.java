/*
 * Confirm handler for the clear-history dialog. On the positive button it deletes every stored
 * search-history row, then rebuilds the history list in the search activity that owns the dialog.
 */
package com.wellebex.wiki.v1.activity;

import com.wellebex.core.app.Ioc;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.wiki.v1.entity.db.WikiHistorySearchListEntity;

class ClearHistoryCallback extends MaterialDialog.ButtonCallback {
    final ClearHistoryClickListener clickListener;

    ClearHistoryCallback(ClearHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        //删除数据库所有数据
        Ioc.getIoc().getDb().deleteAll(WikiHistorySearchListEntity.class);

        // With no rows left, the rebuild clears the history container and adds nothing back.
        clickListener.activity.initSearchHistoryView();
    }
}
