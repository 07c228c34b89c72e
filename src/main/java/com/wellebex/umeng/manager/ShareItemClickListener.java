/*
 * Acts on a platform tap from the share board. It hides the board, then either waits for
 * authorization or starts a ShareAction with a per-platform copy of the manager's content, whose
 * results reach ShareCompletionListener. It sets the manager's shouldLock before sharing, and the
 * manager's onResume reads that flag later.
 */
package com.wellebex.umeng.manager;

import com.ali.fixHelper;
import com.wellebex.umeng.listener.IShareItemClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One instance per manager, made by getItemClickListener.
 */
class ShareItemClickListener implements IShareItemClickListener {
	ShareContentManager shareContentManager;

    static {
        fixHelper.fixfunc(new int[]{5647, 5648});
    }

    ShareItemClickListener(ShareContentManager shareContentManager){
        this.shareContentManager=shareContentManager;
    }

   
    /**
     * 新浪微博未授权时先授权，授权完成后(ShareAuthListener)再次进入这里分享；
     * 分享内容中的 shareTo 前缀换为平台名。
     */
    @Override
    public void onClick(SHARE_MEDIA media) {
        shareContentManager.dismissDialog();
        UMShareAPI shareAPI = UMShareAPI.get(shareContentManager.context);
        if (media == SHARE_MEDIA.SINA && !shareAPI.isAuthorize(shareContentManager.context, media)) {
            shareAPI.doOauthVerify(shareContentManager.context, media, new ShareAuthListener(this));
            return;
        }
        ShareContent source = shareContentManager.shareContent;
        // A fresh copy is built for each tap so the manager's own content keeps its token. Tapping
        // SINA and later another platform therefore puts each platform's own name after shareTo.
        ShareContent content = new ShareContent();
        content.mTitle = source.mTitle;
        content.mText = shareContentManager.addPrefix(source.mText, media.name());
        content.mTargetUrl = shareContentManager.addPrefix(source.mTargetUrl, media.name());
        content.mMedia = source.mMedia;
        // 离开应用去分享，回来时可能需要锁屏
        shareContentManager.shouldLock = true;
        new ShareAction(shareContentManager.context).setPlatform(media).setShareContent(content)
                .setCallback(new ShareCompletionListener(this)).share();
    }

}
