package com.wellebex.umeng.manager;

import com.ali.fixHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Authorization callback that holds the item click listener. Its three callbacks are native, and
 * fixHelper.fixfunc runs once on class load.
 */
class ShareAuthListener implements UMAuthListener
{
    ShareItemClickListener itemClickListener;

    static {
        fixHelper.fixfunc(new int[]{3438, 3439, 3440, 3441});
    }

    ShareAuthListener(ShareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public native void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    @Override
    public native void onError(SHARE_MEDIA platform, int action, Throwable t);

    @Override
    public native void onCancel(SHARE_MEDIA platform, int action);
}
