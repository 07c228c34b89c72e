package com.wellebex.umeng.manager;

import android.view.View;

import com.ali.fixHelper;

/**
 * Closes the manager's share board; fixHelper.fixfunc runs when the class loads.
 */
class CancelClickListener implements View.OnClickListener {
	ShareContentManager shareContentManager;

    static {
        fixHelper.fixfunc(new int[]{5687, 5688});
    }

    CancelClickListener(ShareContentManager shareContentManager)
    {
        this.shareContentManager=shareContentManager;
    }

  
    @Override
    public void onClick(View view) {
        shareContentManager.dismissDialog();
    }

}
