/*
 * Receives the outcome of the authorization that ShareItemClickListener requests for Sina Weibo
 * before sharing. On completion it calls that listener's onClick again with the same platform,
 * which now passes the authorization check and goes on to share. On error or cancel it only
 * reports a message through the owning manager, which it reaches through the listener's
 * shareContentManager field.
 */
package com.wellebex.umeng.manager;

import com.ali.fixHelper;
import com.wellebex.umeng.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Authorization callback that holds the item click listener. Its callbacks continue or report the share;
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

    /** 授权完成后继续分享 */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        itemClickListener.onClick(platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ShareContentManager manager = itemClickListener.shareContentManager;
        // Passing true makes showToast broadcast the message even when the manager's autoToast is
        // off.
        manager.showToast(manager.context.getString(R.string.wellebex_socialize_auth_fail), true);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ShareContentManager manager = itemClickListener.shareContentManager;
        manager.showToast(manager.context.getString(R.string.wellebex_socialize_auth_cancel), true);
    }
}
