/*
 * Shows a splash image, then loads the navigation menu and the shared system parameters before
 * moving on to either the guide pages or the main page. A cached advert image is shown only if it
 * was stored for the current hospital id. If a configured other package is still installed, the
 * user is first offered its uninstall screen. The menu request and the config request run side by
 * side, and each callback clears its loading flag and calls doLoadCompleteEvent. When both flags
 * are clear, that method either starts the countdown to the next page or shows a retry/quit
 * dialog.
 */
package com.wellebex.main.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.main.v1.config.NaviConfig;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;
import com.wellebex.netbus.v1.response.main.SysConfigPageRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动  加载页的Activity 
 */
public class SplashActivity extends WellebexBaseActivity {
	
	/** 启动的背景 */
	@InjectView
	private ImageView splashIvBg;
	@InjectView
	private View splashBtnSkip;
	@InjectView
	private TextView splashTvTime;
	
	/** 是否再卸载后重新进入该页面 */
	private boolean turnFromUnInstall = false;
	
	/** 图片显示时间 */
	private int showTime = 2 * 1000;
	/**
	 * Built once on the first successful load and reused if gotoNextActivity runs again; cancelled
	 * in onDestroy.
	 */
	private CountDownTimer countDownTimer;
	/** 判断加载信息状态 */
	private boolean hasNaviLoaded = false;
	/**
	 * The has*Loaded flags are true once the data is usable, whether fresh from the server or
	 * already in the local database. The is*Loading flags are true while a request is in flight.
	 * doLoadCompleteEvent acts only when both loading flags are false.
	 */
	private boolean hasConfigLoaded = false;
	private boolean isNaviLoading = false;
	private boolean isConfigLoading = false;
	
	/**
	 * Retry/quit dialog, built once and reused across failed attempts, and released in finish.
	 */
	private MaterialDialog mDialog;
	/** 页面是否已销毁 */
	private boolean isPageDestroyed = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_splash_v1;
	}

	@Override
	protected void initLayout() {
		setBackAwayMode(BackAwayContants.Double);
		
		try {
			// If the integer resource is missing, showTime stays at its 2000 ms default.
			showTime = getResources().getInteger(R.integer.wellebex_splash_show_time);
		} catch (Exception e) {
		}

		// 加载广告图
		loadAdvertisePic();
	}
	
	@Override
	public void onResume() {
		// Set only after the uninstall screen was launched, so returning from it starts the config
		// load. getAppConfigs ignores the call while a load is still running.
		if (turnFromUnInstall) {
			getAppConfigs();
		}
		super.onResume();
	}
	
	/** 加载广告图  */
	private void loadAdvertisePic() {
		// 检查是否存在加载的广告图
		String hosId = SharedPreferencesUtil.getXmlStringData("wellebexAdvertiseHos");
		// A stored advert URL is used only when its saved hospital id equals the current one.
		// Otherwise both keys are cleared, and the image view keeps whatever the layout gives it.
		if (WellebexServerManager.getWellebexHosId().equals(hosId)) {
			// 与当前设置的医院相同
			String adUrl = SharedPreferencesUtil.getXmlStringData("wellebexAdvertiseUrl");
			ImageLoader.getInstance().displayImage(adUrl, splashIvBg, 
					new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageOnLoading(R.drawable.wellebex_splash_bg) 
					.showImageForEmptyUri(R.drawable.wellebex_splash_bg)
					.showImageOnFail(R.drawable.wellebex_splash_bg) 
					.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
					.build());
		} else {
			// 没有 或者 不同
			SharedPreferencesUtil.clearXmlDataByKey("wellebexAdvertiseUrl");
			SharedPreferencesUtil.clearXmlDataByKey("wellebexAdvertiseHos");
		}
		
		try {
			// 后续判断是否存在老版本 没有卸载
			final String originalPackage = getString(R.string.wellebex_app_original_package);
			// With a blank package name, or no such app installed, loading starts straight away.
			// Any exception here also falls through to getAppConfigs, so the splash screen never
			// stalls.
			if (!Handler_String.isBlank(originalPackage)) {
				if (Handler_System.isAppInstalled(originalPackage)) {
					//存在原生版本
					new MaterialDialog.Builder(SplashActivity.this)
					.theme(Theme.LIGHT)
					.content(R.string.wellebex_splash_original_toast)
					.cancelable(false)
					.positiveText(android.R.string.yes)
					.negativeText(android.R.string.cancel)
					.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
					.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
					.callback(new MaterialDialog.ButtonCallback() {
						/** 卸载原生版本  */
						@Override
						public void onPositive(MaterialDialog dialog) {
							try {
								// If the uninstall screen cannot be opened, the catch loads the
								// configs directly, so the user is never left waiting.
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_DELETE);
								intent.setData(Uri.parse("package:" + originalPackage));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								// 做一个标识  当从卸载界面返回时  重新加载下一页数据
								turnFromUnInstall = true;
							} catch (Exception e) {
								// 无法打开卸载界面时直接加载配置
								getAppConfigs();
							}
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							// Declining the uninstall still lets the app continue normally.
							getAppConfigs();
						}
					}).show();
				} else {
					//不存在原生 加载网络数据
					getAppConfigs();
				}
			} else {
				//不存在原生 加载网络数据
				getAppConfigs();
			}
		} catch (Exception e) {
			//不存在原生 加载网络数据
			getAppConfigs();
		}

	}
	
	/**
	 * @fun 获取APP配置信息
	 */
	private void getAppConfigs() {
		// Guards against starting duplicate requests, for example from onResume and the retry
		// button at the same time.
		if (isNaviLoading || isConfigLoading) {
			return;
		}
		if (hasNaviLoaded && hasConfigLoaded) {
			gotoNextActivity();
		} else {
			// 先标记所有需要加载的项，再发起请求
			isNaviLoading = !hasNaviLoaded;
			isConfigLoading = !hasConfigLoaded;
			// Only the parts not yet loaded are requested again, so a retry after a failed config
			// load leaves an already loaded menu untouched.
			if (isNaviLoading) {
				//加载菜单
				getHttpNaviMenu();
			}
			
			if (isConfigLoading) {
				//加载公用参数
				updateSysConfig();
			}
		}
	}
	
	/**
	 * @fun 加载app所有的功能模块资源
	 */
	private void getHttpNaviMenu() {
		MainRequestManager.getNaviMenuRes(this, null, false, new IHttpRequestListener<NaviMenuRes>() {
			@Override
			public void onSuccess(NaviMenuRes data, List<NaviMenuRes> dataList, String html) {
				// A successful but empty response leaves hasNaviLoaded false, with no database
				// fallback, which leads to the retry dialog.
				if (!Handler_Verify.isListTNull(dataList)) {
					String interrogationCode = null;
					try {
						interrogationCode = getString(R.string.wellebex_navi_xswz_code);
					} catch (Exception e) {
					}
					boolean hasInterrogationModule = false;
					
					// 去除无用的字段 进行数据保存
					List<NaviItemDB> naviItems = new ArrayList<NaviItemDB>();
					NaviMenuRes naviItemRes;
					for (int i = 0; i < dataList.size(); i++) {
						naviItemRes = dataList.get(i);
						if (naviItemRes == null) {
							continue;
						}
						// interrogationCode stays null if the string resource is missing, and then
						// no item can set the flag.
						if (interrogationCode != null 
								&& interrogationCode.equals(naviItemRes.getAppCode())) {
							// 存在详细问诊
							hasInterrogationModule = true;
						}
						naviItems.add(new NaviItemDB(naviItemRes));
					}
					
					// 保存配置项
					SharedPreferencesUtil.setData("hasInterrogationModule", hasInterrogationModule);
					// The same detection result is written under both preference keys.
					SharedPreferencesUtil.setData("appMustUserIm", hasInterrogationModule);
					
					// When every entry was null, null is passed to saveNaviInfo instead of an
					// empty list.
					if (naviItems.size() == 0) {
						naviItems = null;
					}
					// 保存数据导数据库中
					NaviConfig.saveNaviInfo(naviItems);
					
					hasNaviLoaded = true;
				} else {
					hasNaviLoaded = false;
				}
				isNaviLoading = false;
				doLoadCompleteEvent();
			}

			@Override
			public void onFail(String kind, String errMsg) {
				isNaviLoading = false;
				// On failure, the load counts as usable if at least one NaviItemDB row is already
				// stored from an earlier run.
				hasNaviLoaded = Ioc.getIoc().getDb().findFirst(Selector.from(NaviItemDB.class).limit(1)) != null;
				doLoadCompleteEvent();
			}
		});
	}
	
	/**
	 * @fun 更新系统配置参数
	 */
	private void updateSysConfig() {
		String mD5SysParams = SharedPreferencesUtil.getXmlStringData("hundsunDynamicParamConfigMd5");
		// A blank stored hash is treated as having no hash at all.
		if (Handler_String.isBlank(mD5SysParams)) {
			mD5SysParams = null;
		}
		try {
			// A hash is sent only if config rows actually exist locally. Without them, or if the
			// query throws, the hash is dropped so the request does not depend on data that is
			// absent.
			if (mD5SysParams != null && Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class).limit(1)) == null) {
				throw new NullPointerException();
			}
		} catch (Exception e) {
			mD5SysParams = null;
		}
		
		MainRequestManager.getSysConfigV2Res(SplashActivity.this, null, null, null, mD5SysParams, new IHttpRequestListener<SysConfigPageRes>() {
			@Override
			public void onSuccess(SysConfigPageRes data, List<SysConfigPageRes> dataList, String html) {
				try {
					// A null body counts as success only if cached SysConfigDB rows exist.
					// Otherwise the thrown exception marks the config as not loaded.
					if (data == null) {
						if (Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class).limit(1)) == null) {
							throw new NullPointerException();
						}
					} else {
						// 清除旧的配置数据
						Ioc.getIoc().getDb().deleteAll(SysConfigDB.class);
						// Old rows were already deleted, so an empty parse leaves the table empty
						// while the new hash is still saved.
						List<SysConfigDB> sysConfigDBs = SysConfigDB.parseData(data.getCommonParamVos());
						if (sysConfigDBs != null && sysConfigDBs.size() > 0) {
							Ioc.getIoc().getDb().saveAll(sysConfigDBs);
						}
						// 保存md5信息
						SharedPreferencesUtil.setData("hundsunDynamicParamConfigMd5", data.getMd5Key());
					}
					// An exception from any database step above lands in the catch and makes this
					// false.
					hasConfigLoaded = true;
				} catch (Exception e) {
					hasConfigLoaded = false;
				}
				isConfigLoading = false;
				doLoadCompleteEvent();
			}

			@Override
			public void onFail(String kind, String errMsg) {
				isConfigLoading = false;
				// Same fallback as the menu request: any cached config row makes the load usable.
				hasConfigLoaded = Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class).limit(1)) != null;
				doLoadCompleteEvent();
			}
		});
	}
	
	/**
	 * 加载完成的回调，，
	 */
	private synchronized void doLoadCompleteEvent() {
        // Callbacks that arrive after onDestroy neither navigate nor show a dialog on a dead
        // activity.
        if (isPageDestroyed) {
            return;
        }
        // Returns until the second of the two parallel requests has also finished.
        if(isNaviLoading || isConfigLoading){
            //加载数据未完成
            return;
        }
        if (hasNaviLoaded && hasConfigLoaded) {
        	//加载数据完成
        	gotoNextActivity();
        } else {
        	//加载数据有问题  提示用户
        	if (mDialog == null){
				// Reload calls getAppConfigs, which re-requests only the failed parts; quit exits
				// through ActivityManager.
				mDialog = new MaterialDialog.Builder(SplashActivity.this)
						.theme(Theme.LIGHT)
	        			.content(R.string.wellebex_splash_load_config_fail_toast)
	        			.cancelable(false)
	        			.positiveText(R.string.wellebex_splash_load_config_reload_btn)
	        			.negativeText(R.string.wellebex_splash_load_config_quit_btn)
	        			.positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
	        			.negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
	        			.callback(new MaterialDialog.ButtonCallback() {
							
							@Override
							public void onPositive(MaterialDialog dialog) {
								// 重新加载数据
								getAppConfigs();
							}

							@Override
							public void onNegative(MaterialDialog dialog) {
								// 关闭整个应用
								ActivityManager.getActivityManager().exit();
							}
						}).build();
			}
			// Prevents showing the same dialog twice when a retry fails again.
			if (!mDialog.isShowing()){
        		mDialog.show();
			}
        }
		
	}
	/**
	 * 准备转下一个界面
	 */
	private void gotoNextActivity() {
		//开启服务
		startService();
		splashBtnSkip.setVisibility(View.VISIBLE);
		
		// The skip button fades in from alpha 0 over 250 ms; cancelling first stops any earlier
		// animation on it.
		ViewHelper.setAlpha(splashBtnSkip, 0);
		ViewPropertyAnimator.animate(splashBtnSkip).cancel();
		ViewPropertyAnimator.animate(splashBtnSkip).alpha(1).setDuration(250).start();
		// Integer division gives whole seconds, e.g. 2000 ms shows "2秒".
		splashTvTime.setText(new StringBuilder(String.valueOf(showTime / 1000)).append("秒").toString());
		
		splashBtnSkip.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				showNextActivity();
			}
		});
		
		// Each call restarts the countdown from the full showTime.
		if (countDownTimer == null) {
			countDownTimer = new CountDownTimer(showTime, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Truncates, so 1999 ms left shows as "1秒".
					splashTvTime.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("秒").toString());
				}

				@Override
				public void onFinish() {
					// Reached only if the user has not skipped; a skip calls finish, and onDestroy
					// then cancels the timer.
					splashBtnSkip.setVisibility(View.GONE);
					showNextActivity();
				}
			};
		}
		countDownTimer.start();
	}
	/**
	 * 转入主页还是引导页
	 */
	private void showNextActivity() {
		// The guide pages open until WelcomeActivity has stored this flag as true; after that the
		// main page opens directly.
		boolean isFisrtRuned = SharedPreferencesUtil.getXmlBooleanData("wellebexSplashRunned");
		if (!isFisrtRuned) {
			// 引导页
			openNewActivity(MainActionContants.ACTION_MAIN_WELCOME_V1.val());
		} else {
			// 首页
			openNewActivity(MainActionContants.ACTION_MAIN_MAIN_V1.val());
		}
		// Removes the splash from the back stack so Back cannot return to it.
		finish();
	}

	/**
	 * 开启服务 并保持其顺序。
	 */
	private void startService() {
		// Push services start by default unless the boolean resource turns them off.
		boolean isPushEnable = true;
		try {
			isPushEnable = getResources().getBoolean(R.bool.wellebex_app_push_switch);
		} catch (Exception ex) {
		}
		
		try {
			// Each entry is a suffix appended to the package name to form a service action,
			// handled in array order. When push is disabled, entries containing "push" are
			// skipped.
			String[] serviceArray = getResources().getStringArray(R.array.wellebex_splash_service_list_actions);
			if (serviceArray != null && serviceArray.length > 0) {
				for (int i = 0; i < serviceArray.length; i++) {
					if (!isPushEnable && serviceArray[i].contains("push")) {
						continue;
					}
					// A failure in one entry is logged, and the remaining services are still
					// started.
					try {
						// 拼接加载服务类
						String action = new StringBuffer(getPackageName()).append(serviceArray[i]).toString();
						// 重写加载之前 现将其停止
						try {
							// Stopping first makes each start a restart, even if that service was
							// already running.
							stopService(new Intent(action).setPackage(getPackageName()));
						} catch (Exception e) {
						}
						//记录服务
						ActivityManager.getActivityManager().putService(action);
						// 开启后台服务
						startService(new Intent(action).setPackage(getPackageName()));
					} catch (Exception ex) {
						Ioc.getIoc().getLogger().e(ex);
					}
				}
			}
		} catch (Exception ex) {
			Ioc.getIoc().getLogger().e(ex);
		}
	}
	
	@Override
	public void finish() {
		//释放弹出框
		if (mDialog != null && mDialog.isShowing()) {
			// Dismissing here prevents the dialog window from outliving the activity.
			mDialog.dismiss();
		}
		mDialog = null;
		super.finish();
	}
	@Override
	public void onDestroy() {
		// Set before the timer is cancelled, so any pending load callback becomes a no-op.
		isPageDestroyed = true;
		//取消倒计时
		if (countDownTimer != null){
			countDownTimer.cancel();
		}

		super.onDestroy();
	}
}
