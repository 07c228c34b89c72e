/*
 * Receives the outcome of one ShareAction started by ShareItemClickListener. Each of the three
 * callbacks takes the same two steps: it sends a message through the manager's showToast, then
 * calls the matching method on the manager's shareResultListener if the Activity implements
 * IShareResultListener. Passing null to showToast leaves the choice to the manager's autoToast
 * flag, unlike the authorization callbacks, which pass true.
 */
package com.wellebex.umeng.manager;

import com.ali.fixHelper;
import com.wellebex.umeng.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share result callback that holds the item click listener. Its callbacks report the result;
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

    /** 结果按 autoToast 提示，并交给宿主的 IShareResultListener */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        ShareContentManager manager = itemClickListener.shareContentManager;
        manager.showToast(manager.context.getString(R.string.wellebex_socialize_share_success), null);
        if (manager.shareResultListener != null) {
            manager.shareResultListener.onShareSuccess(platform);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ShareContentManager manager = itemClickListener.shareContentManager;
        manager.showToast(manager.context.getString(R.string.wellebex_socialize_share_fail), null);
        if (manager.shareResultListener != null) {
            // A null Throwable is passed on as a null message instead of being dereferenced.
            manager.shareResultListener.onShareFail(platform, t == null ? null : t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ShareContentManager manager = itemClickListener.shareContentManager;
        manager.showToast(manager.context.getString(R.string.wellebex_socialize_share_cancel), null);
        if (manager.shareResultListener != null) {
            manager.shareResultListener.onShareCancel(platform);
        }
    }
}
