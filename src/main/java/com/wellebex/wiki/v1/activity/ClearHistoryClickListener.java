/*
 * Click handler for the delete button in the history section. Each click builds and shows a new
 * light-themed yes/cancel dialog. Only the positive button clears the stored history, through
 * ClearHistoryCallback, which reaches the activity through this listener's activity field.
 */
package com.wellebex.wiki.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

class ClearHistoryClickListener extends OnClickEffectiveListener {
    final WikiSearchActivity activity;

    ClearHistoryClickListener(WikiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEffective(final View v) {
        // The callback handles only the positive button, so cancelling deletes nothing.
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(R.string.wellebex_wiki_search_history_clear_toast)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.cancel)
                .positiveColor(activity.getResources().getColor(R.color.wellebex_wiki_search_history_positive_color))
                .negativeColor(activity.getResources().getColor(R.color.wellebex_wiki_search_history_negative_color))
                .callback(new ClearHistoryCallback(ClearHistoryClickListener.this))
                .show();
    }
}
