/*
 * Process-wide singleton for the home screen. Any getter that needs tab data first parses res/xml
 * once. The parse fills the tab list, a parallel list of click listeners, the initial position and
 * the menu fragment class. clear() drops the lists, so the next getter parses again. The class
 * keeps the application context for resources. It also keeps a weak reference to the last Activity
 * passed to getInstance, used only to find the toolbar when adding the search and settings
 * buttons.
 */
package com.wellebex.main.v1.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.main.v1.entity.config.BottomBarTabConfigEntity;

import org.xmlpull.v1.XmlPullParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页的控制类：从 res/xml/wellebex_main_bottom_tabs.xml 读取底部Tab的配置、初始位置和侧滑菜单碎片，
 * 保存各Tab的碎片类名，提供ToolBar上搜索、设置按钮的id。
 */
public class MainV1Controller {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static MainV1Controller instance;

	/**
	 * Application context, so the singleton does not keep an Activity alive through resource
	 * access.
	 */
	private Context appContext;
	/**
	 * Weak so a finished Activity can be collected. It is replaced each time getInstance receives
	 * an Activity.
	 */
	private WeakReference<Activity> activityRef;

	/**
	 * 0 when the tabs element lacks initPosition or is missing.
	 */
	private int initPosition;
	private String menuFragmentClass;
	private List<BottomBarTabConfigEntity> tabConfigList;
	/**
	 * Same length and order as tabConfigList. The parser adds null for every tab.
	 */
	private List<View.OnClickListener> tabClickListenerList;

	private String[] fragmentStrDatas;
	private Boolean[] fragmentLoginPowers;

	private MainV1Controller(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized MainV1Controller getInstance(Context context) {
		if (instance == null) {
			instance = new MainV1Controller(context);
		}
		// A non-Activity context leaves the previous Activity reference in place.
		if (context instanceof Activity) {
			instance.activityRef = new WeakReference<Activity>((Activity) context);
		}
		return instance;
	}

	/** 读取Tab配置(清除后再次调用时重新读取) */
	private void loadTabConfig() {
		// A non-null list marks the XML as already parsed.
		if (tabConfigList != null) {
			return;
		}
		// The lists are set before parsing. A parse error keeps the tabs read so far, and they are
		// not reread until clear().
		tabConfigList = new ArrayList<BottomBarTabConfigEntity>();
		tabClickListenerList = new ArrayList<View.OnClickListener>();
		XmlResourceParser parser = appContext.getResources().getXml(R.xml.wellebex_main_bottom_tabs);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				// Attributes are read without a namespace, so the XML must use unprefixed names.
				if ("tabs".equals(parser.getName())) {
					initPosition = parser.getAttributeIntValue(null, "initPosition", 0);
					menuFragmentClass = parser.getAttributeValue(null, "menuFragment");
				} else if ("tab".equals(parser.getName())) {
					BottomBarTabConfigEntity tab = new BottomBarTabConfigEntity();
					tab.setClassName(parser.getAttributeValue(null, "className"));
					tab.setTabTitle(parser.getAttributeValue(null, "title"));
					// Yields 0 when the icon attribute is absent.
					tab.setTabIcon(parser.getAttributeResourceValue(null, "icon", 0));
					tab.setNeedLogined(parser.getAttributeBooleanValue(null, "needLogined", false));
					tab.setToolBarTitle(parser.getAttributeValue(null, "toolBarTitle"));
					// showToolBar defaults to true when absent; the other flags default to false.
					tab.setShowToolBar(parser.getAttributeBooleanValue(null, "showToolBar", true));
					tab.setCanSlide(parser.getAttributeBooleanValue(null, "canSlide", false));
					tab.setShowSearchBtn(parser.getAttributeBooleanValue(null, "showSearchBtn", false));
					tab.setShowSettingBtn(parser.getAttributeBooleanValue(null, "showSettingBtn", false));
					tab.setTitleClickAble(parser.getAttributeBooleanValue(null, "titleClickAble", false));
					// Case-sensitive match. Any other or missing value keeps NORMAL.
					if ("EDIT".equals(parser.getAttributeValue(null, "tabType"))) {
						tab.setTabType(BottomBarTabConfigEntity.TabType.EDIT);
					}
					tabConfigList.add(tab);
					// 没有附加的点击监听，Tab的切换由首页自己处理
					tabClickListenerList.add(null);
				}
			}
		} catch (Exception e) {
			// Errors are logged rather than thrown, so getters return whatever was parsed.
			Ioc.getIoc().getLogger().e(e);
		} finally {
			// The parser is closed on both success and failure.
			parser.close();
		}
	}

	public int getInitPosition() {
		loadTabConfig();
		return initPosition;
	}

	/** 侧滑菜单碎片，未配置时为 null */
	public Fragment getMenuFragment() {
		loadTabConfig();
		if (menuFragmentClass == null) {
			return null;
		}
		// Each call builds a new fragment by reflection, so the class must have a public
		// no-argument constructor.
		return Fragment.instantiate(appContext, menuFragmentClass);
	}

	public List<BottomBarTabConfigEntity> getBottomBarTabConfigEntityList() {
		loadTabConfig();
		return tabConfigList;
	}

	/** 与Tab一一对应的附加点击监听 */
	public List<View.OnClickListener> getBottomTabClickListenerList() {
		loadTabConfig();
		return tabClickListenerList;
	}

	/**
	 * The arrays are stored as given and survive clear().
	 */
	public void setFragmentsStrData(String[] fragmentStrDatas, Boolean[] fragmentLoginPowers) {
		this.fragmentStrDatas = fragmentStrDatas;
		this.fragmentLoginPowers = fragmentLoginPowers;
	}

	public String[] getFragmentStrDatas() {
		return fragmentStrDatas;
	}

	/**
	 * Ensures the search item is on the toolbar and returns its id, or -1 when no toolbar can be
	 * found.
	 */
	public int getToolBarSearchButtonID() {
		return addToolBarButton(R.menu.wellebex_main_toolbar_search, R.id.wellebex_main_toolbar_search);
	}

	public int getToolBarSettingButtonID() {
		return addToolBarButton(R.menu.wellebex_main_toolbar_setting, R.id.wellebex_main_toolbar_setting);
	}

	/** 在首页的ToolBar上装载该按钮(第一次要显示它时)，没有ToolBar时为 -1 */
	private int addToolBarButton(int menuRes, int buttonId) {
		// The Activity may have been collected, or none was ever passed in.
		Activity activity = activityRef == null ? null : activityRef.get();
		Toolbar toolbar = activity == null ? null : (Toolbar) activity.findViewById(R.id.wellebexToolBar);
		if (toolbar == null) {
			return -1;
		}
		// Inflating only when the item is absent keeps repeated calls from adding duplicate menu
		// items.
		if (toolbar.getMenu().findItem(buttonId) == null) {
			toolbar.inflateMenu(menuRes);
		}
		return buttonId;
	}

	/** 释放Tab配置；各Tab的碎片类名保留，切换Tab时仍要使用 */
	public void clear() {
		// The next call to any tab getter parses the XML again.
		tabConfigList = null;
		tabClickListenerList = null;
	}

	public void registerUnionPushObserverImpl(ActivityManager activityManager, Object observer) {
		Ioc.getIoc().getLogger().i("注册推送消息的监听");
	}

	public void unregisterUnionPushObserverImpl(ActivityManager activityManager) {
		Ioc.getIoc().getLogger().i("注销推送消息的监听");
	}
}
