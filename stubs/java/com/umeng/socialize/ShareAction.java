/*
 * Stand-in for the Umeng share SDK's share request (com.umeng.socialize.ShareAction). share()
 * reports through the callback, on the main thread: onError when no platform is set, when there is
 * nothing to share (no title, text, link or image) or when the platform's client is not
 * installed (see UMShareAPI); onResult otherwise. With Config.IsToastTip it also toasts the result.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private final Activity activity;
	private final ShareContent content = new ShareContent();
	private SHARE_MEDIA platform;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction setShareContent(ShareContent shareContent) {
		content.mTitle = shareContent.mTitle;
		content.mText = shareContent.mText;
		content.mTargetUrl = shareContent.mTargetUrl;
		content.mMedia = shareContent.mMedia;
		return this;
	}

	public ShareAction withTitle(String title) {
		content.mTitle = title;
		return this;
	}

	public ShareAction withText(String text) {
		content.mText = text;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		content.mTargetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		content.mMedia = image;
		return this;
	}

	public void share() {
		final Throwable failure = platform == null ? new Throwable("没有选择分享平台")
				: isEmpty(content.mTitle) && isEmpty(content.mText) && isEmpty(content.mTargetUrl) && content.mMedia == null
				? new Throwable("分享内容为空")
				: !UMShareAPI.get(activity).isInstall(activity, platform) ? new Throwable("没有安装应用") : null;
		UMShareAPI.get(activity).handler().post(new Runnable() {
			@Override
			public void run() {
				if (Config.IsToastTip) {
					Toast.makeText(activity, failure == null ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
				}
				if (listener == null) {
					return;
				}
				if (failure == null) {
					listener.onResult(platform);
				} else {
					listener.onError(platform, failure);
				}
			}
		});
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
