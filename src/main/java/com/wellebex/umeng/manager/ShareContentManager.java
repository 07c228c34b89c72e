/*
 * Builds and shows a bottom share board for an Activity and holds the content to be shared from
 * it. The caller fills the content with addShareInfo and may pick platforms, layout, a cancel
 * button and an extra view, then calls startShare. These settings are read only when the dialog is
 * first built. Platform taps go to one ShareItemClickListener, which shares a per-platform copy of
 * the content, and result messages come back through showToast as broadcasts. The host Activity is
 * expected to call onActivityResult, onPause and onResume, which pass results to UMShareAPI and
 * can send a lock broadcast after a long absence.
 */
package com.wellebex.umeng.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.wellebex.umeng.R;
import com.wellebex.umeng.listener.IShareItemClickListener;
import com.wellebex.umeng.listener.IShareResultListener;
import com.wellebex.umeng.view.HorShareContentView;
import com.wellebex.umeng.view.VerShareContentView;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareContentManager
{
	/**
	 * Token appended to the target URL; addPrefix swaps every occurrence for the platform name, so
	 * shareTo=WELLEBEX_ANDROID_SHARE_TO becomes shareTo=SINA when sharing to Sina Weibo.
	 */
	private static final String SHARE_TO_PREFIX = "WELLEBEX_ANDROID_SHARE_TO";
	/**
	 * Also read by the listener classes in this package for messages and SDK calls.
	 */
	Activity context;

	private SHARE_MEDIA[] platforms;
	private ContentViewType contentViewType;
	private boolean showCancelBtn = false;
	private boolean autoToast = false;
	/**
	 * Set by ShareItemClickListener when a share starts; onResume reads it and then clears it.
	 */
	boolean shouldLock = false;
	private String lockAction = null;
	/**
	 * Time of the last onPause in milliseconds, or 0 when no pause is pending.
	 */
	private long lastLockTime = 0;
	private IShareItemClickListener itemClickListener;
	/**
	 * Built by the first startShare and reused by later calls.
	 */
	private AlertDialog shareDialog;
	/**
	 * Filled by addShareInfo; ShareItemClickListener copies it for each share and leaves it
	 * unchanged, so the token survives for the next platform.
	 */
	ShareContent shareContent ;
	private View customView;
	/**
	 * Set only when the Activity itself implements IShareResultListener, otherwise null.
	 */
	IShareResultListener shareResultListener;

	public enum ContentViewType
	{
		Ver, Hor;
	}

	public ShareContentManager(Activity context)
	{
		this(context, null);
	}

	public ShareContentManager(Activity context, String lockAction)
	{
		shareContent = new ShareContent();
		this.context = context;
		if (context != null && context instanceof IShareResultListener)
		{
			shareResultListener = (IShareResultListener) context;
		}
		try
		{
			// A missing or unreadable boolean resource leaves autoToast false, because the empty
			// catch swallows the error.
			this.autoToast = context.getResources().getBoolean(R.bool.wellebex_socialize_share_auto_toast);
		}
		catch (Exception e)
		{
		}
		// A static SDK setting, so the SDK's own tips are off for the whole app and messages come
		// only from showToast.
		Config.IsToastTip = false;
		this.lockAction = lockAction;
	}
	
	public void addCustomView(View view){
	    customView=view;
	}
	
	public void showCancelBtn()
	{
		this.showCancelBtn = true;
	}

	public void autoToast()
	{
		autoToast = true;
	}
	

	/**
	 * If the image cannot be made from the resource id, the content is still set, with no image.
	 */
	public void addShareInfo(String title, String content, String targetUrl, int shareImageId)
	{
		try
		{
			this.addShareInfo(title, content, targetUrl, new UMImage(context, shareImageId));
		}
		catch (Exception ex)
		{
			this.addShareInfo(title, content, targetUrl, (UMImage) null);
		}
	}

	public void addShareInfo(String title, String content, String targetUrl, String imageUrl)
	{
		// A null or empty image URL means the share has no image.
		if (imageUrl == null || imageUrl.equals(""))
		{
			this.addShareInfo(title, content, targetUrl, (UMImage) null);
		}
		else
		{
			try
			{
				this.addShareInfo(title, content, targetUrl, new UMImage(context, imageUrl));
			}
			catch (Exception ex)
			{
				this.addShareInfo(title, content, targetUrl, (UMImage) null);
			}
		}
	}

	public void addShareInfo(String title, String content, String targetUrl, UMImage shareImage)
	{
		if (content == null)
		{
			content = "";
		}
		String newTargetUrl = fixTargetUrl(targetUrl);
		if (newTargetUrl != null)
		{
			if (!newTargetUrl.contains("?"))
			{
				newTargetUrl += "?shareFrom=1&shareTo=" + SHARE_TO_PREFIX;
			}
			else
			{
				newTargetUrl += "&shareFrom=1&shareTo=" + SHARE_TO_PREFIX;
			}
		}
		// Copies of the original URL inside the text are replaced by the rewritten one, so the
		// link in the text also carries the token and later gets the platform name.
		if (targetUrl != null && content != null)
		{
			if (content.contains(targetUrl))
			{
				content = content.replace(targetUrl, newTargetUrl);
			}
		}
		// Each call overwrites all four fields, so a null image clears an image set earlier.
		this.shareContent.mTitle = title;
		this.shareContent.mText = content;
		this.shareContent.mTargetUrl = newTargetUrl;
		this.shareContent.mMedia = shareImage;
	}

	private String fixTargetUrl(String targetUrl)
	{
		if (targetUrl != null && (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")))
		{
			StringBuffer sb = new StringBuffer("http://");
			sb.append(targetUrl);
			return sb.toString();
		}
		else
		{
			return targetUrl;
		}
	}

	/**
	 * Returns content unchanged when either argument is null or the token is absent.
	 */
	String addPrefix(String content, String prefix)
	{
		if (content != null && prefix != null)
		{
			if (content.contains(SHARE_TO_PREFIX))
			{
				return content.replaceAll(SHARE_TO_PREFIX, prefix);
			}
		}
		return content;
	}

	/**
	 * If this is never called, the share views use their default platform list.
	 */
	public void usePlatforms(SHARE_MEDIA... platforms)
	{
		this.platforms = platforms;
	}

	/**
	 * A null type is treated as horizontal by startShare.
	 */
	public void setContentViewType(ContentViewType contentViewType)
	{
		this.contentViewType = contentViewType;
	}


	/**
	 * The first call builds, shows and fills the dialog; later calls only show it again, so
	 * platforms, layout, cancel button or custom view set after the first call do not change the
	 * board.
	 */
	public void startShare()
	{
		if (shareDialog == null)
		{
			// 支持主题
			shareDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.WellebexStyleShareAlertDialog)).create();
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();

			Window win = shareDialog.getWindow();

			// 设置布局
			View v = LayoutInflater.from(context).inflate(R.layout.wellebex_socialize_shareboard, null);
			ViewGroup shareView = (ViewGroup) v.findViewById(R.id.wellebex_socialize_shareboard_wholeview);
			win.setContentView(v);
			// 背景变暗
			win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			win.setWindowAnimations(R.style.WellebexStyleShareAlertDialogAnims);
			win.setGravity(Gravity.BOTTOM);
			win.setTitle(null);

			// 设置布局参数
			WindowManager.LayoutParams lp = win.getAttributes();
			// Uses the full system display width so the board spans the bottom of the screen.
			lp.width = Resources.getSystem().getDisplayMetrics().widthPixels;
			win.setAttributes(lp);

			if (showCancelBtn)
			{
				v.findViewById(R.id.wellebex_socialize_shareboard_cancel_container).setVisibility(View.VISIBLE);
				v.findViewById(R.id.wellebex_socialize_shareboard_cancel_btn).setOnClickListener(new CancelClickListener(this));
			}
			// 布局
			if (contentViewType == null || contentViewType == ContentViewType.Hor)
			{
				HorShareContentView shareContentView = new HorShareContentView(context);
				shareContentView.setScrollContainer(false);
				if (platforms == null)
				{
					shareContentView.useDefaultPlatorms();
				}
				else
				{
					shareContentView.usePlatforms(platforms);
				}
				// Both layouts get the single listener from getItemClickListener.
				shareContentView.setItemClickListener(getItemClickListener());
				shareView.addView(shareContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			else
			{
				VerShareContentView shareContentView = new VerShareContentView(context);
				if (platforms == null)
				{
					shareContentView.useDefaultPlatorms();
				}
				else
				{
					shareContentView.usePlatforms(platforms);
				}
				shareContentView.setItemClickListener(getItemClickListener());
				shareView.addView(shareContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			
			
			if (customView!=null)
			{
			    // The custom view is added after the platform view in the same container.
			    shareView.addView(customView);
            }
		}
		else if (!shareDialog.isShowing())
		{
			shareDialog.show();
		}

	}

	/**
	 * Creates the ShareItemClickListener on first use and returns the same instance afterwards.
	 */
	public IShareItemClickListener getItemClickListener()
	{
		if (itemClickListener == null)
		{
			itemClickListener = new ShareItemClickListener(this);
		}
		return itemClickListener;
	}

	/**
	 * A null flag follows autoToast, while true or false overrides it: share results pass null,
	 * and authorization failures pass true. The message goes out as a broadcast with action
	 * "<package>.toast", limited to this app's package, under the extra "msg"; any failure is
	 * ignored.
	 */
	void showToast(String msg, Boolean showToast)
	{
		boolean b;
		if (showToast == null)
		{
			b = this.autoToast;
		}
		else
		{
			b = showToast.booleanValue();
		}
		if (b)
		{
			try
			{
				Context tc = context.getApplicationContext();
				Intent intent = new Intent(tc.getPackageName() + ".toast");
				intent.setPackage(tc.getPackageName());
				intent.putExtra("msg", msg);
				context.sendBroadcast(intent);
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Does nothing before startShare has built the dialog or when it is already hidden.
	 */
	public void dismissDialog()
	{
		if (shareDialog != null && shareDialog.isShowing())
		{
			shareDialog.dismiss();
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Records when the Activity left the foreground, for onResume to measure.
	 */
	public void onPause()
	{
		lastLockTime = System.currentTimeMillis();
	}

	/**
	 * Sends the lockAction broadcast only after a recorded pause of at least 5000 ms, a share
	 * started since, and a non-null lockAction. Example: paused at 10000 and resumed at 16000
	 * gives 6000, which is enough. Both fields are reset on every resume, so a quick return or a
	 * pause without a share sends nothing.
	 */
	public void onResume()
	{
		if (lastLockTime > 0)
		{
			long delta = System.currentTimeMillis() - lastLockTime;
			if (delta >= 5000 && shouldLock && lockAction != null)
			{
				try
				{
					context.sendBroadcast(new Intent(lockAction));
				}
				catch (Exception e)
				{

				}
			}
		}
		lastLockTime = 0;
		shouldLock = false;
	}
}
