package com.wellebex.umeng.manager;

import com.ali.fixHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share result callback that holds the item click listener. All three callbacks are native, and
 * fixHelper.fixfunc runs on class load.
 */
class ShareCompletionListener implements UMShareListener
{
    ShareItemClickListener itemClickListener;

    static {
        fixHelper.fixfunc(new int[]{3450, 3451, 3452, 3453});
    }

    ShareCompletionListener(ShareItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public native void onResult(SHARE_MEDIA platform);

    @Override
    public native void onError(SHARE_MEDIA platform, Throwable t);

    @Override
    public native void onCancel(SHARE_MEDIA platform);
}
