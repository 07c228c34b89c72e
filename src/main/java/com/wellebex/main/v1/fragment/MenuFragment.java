/*
 * Runs the side menu: a user header, a version label and menu rows built from MenuItemConfig. It
 * registers with WellebexUserManager in initLayout and unregisters in onDestroy, and between the
 * two, login and logout callbacks redraw the header. onResume redraws the header and asks for
 * upgrade info at most once per thirty minutes. The download dialog registers this fragment with
 * EventBus, and the FileResultEntity events that follow drive its progress bar, the APK install or
 * a failure toast.
 */
package com.wellebex.main.v1.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.BaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.MenuActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.download.FileLoaderManager;
import com.wellebex.core.download.FileResultEntity;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.main.v1.config.MenuItemConfig;
import com.wellebex.main.v1.entity.config.MenuItemConfigEntity;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.MenuRequestManager;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;
import com.wellebex.netbus.v1.response.menu.UpgradeMsgRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MenuFragment extends BaseFragment implements IUserStatusListener{
	@InjectView
	private RoundedImageView menuUserLogoIv;
	@InjectView
	private TextView menuAppVersionTv;
	@InjectView
	private LinearLayout menuItemContainer;
	@InjectView
	private View menuUserContainer;
	@InjectView
	private TextView menuUserNameTv;
	/**
	 * Time in milliseconds of the last upgrade request. It starts at 0, so the first onResume
	 * always checks.
	 */
	private long checkUpdateTime;
	/**
	 * 1000*60*30 = 1,800,000 ms, which is thirty minutes and fits in an int.
	 */
	private static final int UPDATE_INTERVAL = 1000*60*30;   //重复获取Update的时间
	private DisplayImageOptions imageOption;
	private ListViewDataAdapter<CallPhoneMsgRes> mAdapter;
	private boolean isDialogShow = false;
	/**
	 * onEventMainThread updates this dialog only while it is showing.
	 */
	private MaterialDialog downloadDialog;

	/**
	 * One listener serves the header and every menu row, choosing the action by view id. Row ids
	 * come from the menu config in initMenuItem. The header acts only when the user is not really
	 * logged in, and an id matching no branch does nothing.
	 */
	OnClickEffectiveListener menuItemClickListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			// 头像栏未登录时去登录；菜单项按其id打开关于医院、使用帮助、分享应用
			if (v.getId() == R.id.menuUserContainer) {
				if (!WellebexUserManager.isUserRealLogined()) {
					mParent.openLoginActivity();
				}
			} else if (v.getId() == R.id.wellebex_main_menu_about) {
				// The About and Help targets are the app package name plus a fixed suffix.
				mParent.openNewActivity(mParent.getPackageName() + ".menu.v1.AboutActivity");
			} else if (v.getId() == R.id.wellebex_main_menu_help) {
				mParent.openNewActivity(mParent.getPackageName() + ".menu.v1.HelpActivity");
			} else if (v.getId() == R.id.wellebex_main_menu_share) {
				mParent.openNewActivity(MenuActionContants.ACTION_MENU_SHARE_V1.val());
			}
		}
	};
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_main_menu_v1;
	}
	
	@Override
	protected void initLayout() {
		// Matched by unRegister in onDestroy.
		WellebexUserManager.getInstance().register(this);//用户信息的监听器
		
		String version = null;
		try {
		 	// Debug builds show the debug version string; other builds show the app version
		 	// number. If getString throws, version stays null.
		 	if(Ioc.getIoc().isDebug()) {
		 		version = getString(R.string.wellebex_menu_version_hint, getString(R.string.wellebex_app_debug_version));
		 	}else {
		 		version = getString(R.string.wellebex_menu_version_hint, Handler_System.getAppVersionNumber());
		 	}
		}catch (Exception e) {}
		menuAppVersionTv.setText(version);
		menuUserContainer.setOnClickListener(menuItemClickListener);
		initMenuItem();
	}

	/*
	* 初始化配置MenuItem的信息
	*/
	private void initMenuItem() {
		List<MenuItemConfigEntity> menuItemConfigs = MenuItemConfig.getMenuItemConfig(mParent);
		// An empty config only logs, and no rows are added.
		if (Handler_Verify.isListTNull(menuItemConfigs)) {
			Ioc.getIoc().getLogger().d("未设置MenuItem信息");
		}else {
			for (int i = 0; i < menuItemConfigs.size(); i++) {
				// Each row is inflated without a parent, then added with MATCH_PARENT width and
				// the item-height dimension in pixels.
				View menuItem = (View)mParent.getLayoutInflater().inflate(R.layout.wellebex_item_main_menu_v1, null);
				ImageView menuLogoIv =(ImageView) menuItem.findViewById(R.id.menuLogoIv);
				TextView menuTitleTv = (TextView) menuItem.findViewById(R.id.menuTitleTv);
				menuLogoIv.setImageResource(menuItemConfigs.get(i).getMenuLogo());
				menuTitleTv.setText(menuItemConfigs.get(i).getMenuName());
				// The configured menu id becomes the view id, which the click listener compares
				// against.
				menuItem.setId(menuItemConfigs.get(i).getMenuId());
				menuItem.setOnClickListener(menuItemClickListener);
				menuItemContainer.addView(menuItem, ViewGroup.LayoutParams.MATCH_PARENT, mParent.getResources().getDimensionPixelSize(R.dimen.wellebex_main_menu_item_height));
			}
			menuItemContainer.invalidate();
		}
	}

	@Override
	public void onResume() {
		//加载Header(logo和Name)
		initImageLoaderOption();
		if (WellebexUserManager.isUserRealLogined()) {
			initUserBaseInfo();
		}else {
			menuUserLogoIv.setImageResource(R.drawable.wellebex_menu_user_head);
			menuUserNameTv.setText(R.string.wellebex_menu_user_hint);
		}
		
		//每半小时查看一次是否有更新
		if (System.currentTimeMillis() - checkUpdateTime >= UPDATE_INTERVAL) {
			getUpgradeMsgRes(false);
		}
		super.onResume();
	}

	/**
	 * 用户信息(头像,名称)统一回调
	 */
	private void initUserBaseInfo() {
		//加载头像
		ImageLoader.getInstance().displayImage(WellebexUserManager.getInstance().getHeadPhoto(), menuUserLogoIv, imageOption);
		//用户名称
		String s = Handler_String.isBlank(WellebexUserManager.getInstance().getNickName())?WellebexUserManager.getInstance().getPhoneNo():WellebexUserManager.getInstance().getNickName();
		menuUserNameTv.setText(s);
	}

	/**
	 * 获取客服电话列表
	 */
	public void getCallPhoneList() {
		// The progress dialog is shown before the request is sent.
		mParent.showProgressDialog(mParent);
		MenuRequestManager.getCallPhoneListRes(mParent, new IHttpRequestListener<CallPhoneMsgRes>() {
			@Override
			public void onSuccess(CallPhoneMsgRes data, List<CallPhoneMsgRes> list,
								  String errorMsg) {

			}

			@Override
			public void onFail(String errorCode, String errorMsg) {

			}
		});
	}
	
	/**
	 * 版本更新
	 */
	public void getUpgradeMsgRes(final boolean front){
		// The timestamp is taken before the request, so a failed check also delays the next
		// automatic check by thirty minutes.
		checkUpdateTime = System.currentTimeMillis();
		if (front) {//如果需要显示进度条的话
			mParent.showProgressDialog(mParent);
		}
		String curUpVersion = Handler_System.getAppVersionNumber();
		String pathType = Handler_System.getAppMetaData(R.string.wellebex_socialize_channel_label);

		MenuRequestManager.getUpgardeInfoRes(mParent, curUpVersion, pathType, !front, new IHttpRequestListener<UpgradeMsgRes>() {
			@Override
			public void onSuccess(UpgradeMsgRes upgradeMsgRes, List<UpgradeMsgRes> list,
								  String errorMsg) {

			}

			@Override
			public void onFail(String errorCode, String errorMsg) {

			}
		});
	}

	/**
	 * 显示更新提醒对话框
	 */
	private void showUpdateDialog(final UpgradeMsgRes upgradeInfo) {
		// A null version becomes an empty string in the title.
		String title = getString(R.string.wellebex_update_title_hint, upgradeInfo.getCurUpVersion() == null?"":upgradeInfo.getCurUpVersion());
		// The update is forced only when isUp is exactly 1; null counts as not forced.
		boolean isFourceUpdate = (upgradeInfo.getIsUp() != null) && (upgradeInfo.getIsUp() == 1);
		CharSequence content = upgradeInfo.getRemark() == null?"":upgradeInfo.getRemark();
		final String updateType = upgradeInfo.getType();
		final String updatePath = upgradeInfo.getPath();
		if (isFourceUpdate) {	//如果强制升级,内容替换
			content = new StringBuffer(content).append(getString(R.string.wellebex_update_fource_update_toast)).toString();
			// Only forced updates are normalised for Html: <br> becomes <br/>, newlines become
			// <br/>, carriage returns and <p> tags are removed, and each run of four spaces
			// becomes four &nbsp;.
			content = String.valueOf(content).replaceAll("<br>", "<br/>").replaceAll("\\n", "<br/>").replaceAll("\\r", "").replaceAll("</p>", "").replaceAll("<p>", "").replaceAll("    ", "&nbsp;&nbsp;&nbsp;&nbsp;");
		}
		try {
			// If parsing throws, content keeps the plain string.
			content = Html.fromHtml(String.valueOf(content));
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
		}
		
		// The dialog is not cancelable, so only its buttons close it.
		new MaterialDialog.Builder(mParent).theme(Theme.LIGHT).title(title)
		.content(content).cancelable(false).positiveText(R.string.wellebex_update_downbtn_hint).positiveColor(getResources().getColor(R.color.wellebex_menu_update_positive_txt))
		.negativeText(R.string.wellebex_update_cancelbtn_hint).negativeColor(getResources().getColor(R.color.wellebex_menu_update_negative_txt))
		.dismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		}).callback(new MaterialDialog.ButtonCallback() {							//确定 取消按钮
			@Override
			public void onNegative(MaterialDialog dialog) {												
			}
			@Override
			public void onPositive(MaterialDialog dialog) {												
			}
		}).show();
	}
	
	/**
	 * 显示下载对话框
	 */
	private void showDownloadDialog(String title,CharSequence content,boolean isFource,final String downloadPath) {
		if (downloadDialog != null) {
			downloadDialog = null;
		}
		// The isRegistered check keeps repeated downloads from registering this fragment twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);		//接收EventBus事件
		}
		// The dialog is cancelable only for non-forced updates. progress(false, 100, false) gives
		// a determinate bar from 0 to 100.
		downloadDialog = new MaterialDialog.Builder(mParent).theme(Theme.LIGHT).title(title).cancelable(!isFource)
		.content(content).progress(false, 100, false).widgetColor(getResources().getColor(R.color.wellebex_app_color_primary))
		.dismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		}).show();
		// The download starts after the dialog is shown, so progress events find it showing.
		FileLoaderManager.download(downloadPath, 3);
	}
	
	
	@Override
	public void onUserLogin() {
		initUserBaseInfo();
	}

	@Override
	public void onUserLogout() {
		menuUserLogoIv.setImageResource(R.drawable.wellebex_menu_user_head);
		menuUserNameTv.setText(R.string.wellebex_menu_user_hint);
	}
	
	
	private void initImageLoaderOption() {
		if (imageOption == null) {
			imageOption = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnLoading(R.drawable.wellebex_menu_user_head)
					.showImageForEmptyUri(R.drawable.wellebex_menu_user_head)
					.showImageOnFail(R.drawable.wellebex_menu_user_head).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}
	}
	
	/**
	 * EventBus calls this on the main thread for each FileResultEntity. Status 1 resets the bar; 3
	 * fills it, installs the file and dismisses; 2 shows a failure toast, naming the SD card when
	 * there is no file; 0 reports progress.
	 */
	public void onEventMainThread(FileResultEntity entity) {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			if (entity.getStatus() == 1) {
				downloadDialog.setProgress(0);
			}else if (entity.getStatus() == 3) {
				downloadDialog.setProgress(100);
				FileLoaderManager.installApk(Uri.fromFile(entity.getFile()));// 安装文件
				downloadDialog.dismiss();
			}else if (entity.getStatus() == 2) {
				if (entity.getFile() == null) {
					ToastUtil.showCustomToast(mParent, "下载失败,请插入SD卡");
				}else {
					ToastUtil.showCustomToast(mParent, "下载失败,请检查网络");
				}
				downloadDialog.dismiss();
			}else if (entity.getStatus() == 0) {
				// 100L makes the arithmetic long, so large byte counts do not overflow. For
				// example, 3,000,000 of 12,000,000 bytes gives 25.
				downloadDialog.setProgress((int) (100L * entity.getLoadedLength()/ entity.getLength()));
			}
		}
	}

	@Override
	public void onDestroy() {
		// Undoes both registrations so no user or download events reach a destroyed fragment.
		WellebexUserManager.getInstance().unRegister(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
