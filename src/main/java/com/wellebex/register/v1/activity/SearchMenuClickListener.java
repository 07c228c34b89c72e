/*
 * Handles toolbar menu clicks for RegOffListActivity. Only the search item is acted on: it opens
 * the main search screen through its action string and reports the click as consumed.
 */
package com.wellebex.register.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.bridge.contants.SearchActionContants;

class SearchMenuClickListener
  implements Toolbar.OnMenuItemClickListener
{
    /**
     * Activity whose search menu clicks this listener handles.
     */
    RegOffListActivity activity;

    static
    {
        fixHelper.fixfunc(new int[]{974, 975});
    }

    SearchMenuClickListener(RegOffListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        // 搜索科室与医生
        if (menuItem.getItemId() == R.id.searchItemSearch)
        {
            activity.openNewActivity(SearchActionContants.ACTION_SEARCH_MAIN_V1.val());
            return true;
        }
        // Any other item returns false and is reported as not consumed.
        return false;
    }
}
