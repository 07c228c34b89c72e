package com.wellebex.register.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ali.fixHelper;

class RegOffListActivity$1
  implements Toolbar.OnMenuItemClickListener
{
    /**
     * Activity whose search menu clicks this listener handles.
     */
    RegOffListActivity this$0;

    static
    {
        fixHelper.fixfunc(new int[]{974, 975});
    }

    RegOffListActivity$1(RegOffListActivity activity)
    {
        this.this$0 = activity;
    }

    @Override
    public native boolean onMenuItemClick(MenuItem menuItem);
}
