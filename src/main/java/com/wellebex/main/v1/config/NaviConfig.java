/*
 * Keeps the home navigation items in the NaviItemDB table. A new list from the server replaces
 * every row, and reads come back sorted by localId. When nothing is stored, a built-in list can be
 * assembled from three resource arrays.
 */
package com.wellebex.main.v1.config;

import android.app.Activity;

import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.main.v1.entity.db.NaviItemDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航项的存取
 */
public class NaviConfig {

	/**
	 * 以服务端的导航项替换数据库中的导航项；为 null 时只清空
	 */
	public static void saveNaviInfo(List<NaviItemDB> naviItems) {
		// Deleting first leaves the table holding only the new list. An empty list leaves it empty
		// as well.
		Ioc.getIoc().getDb().deleteAll(NaviItemDB.class);
		if (naviItems != null && naviItems.size() > 0) {
			Ioc.getIoc().getDb().saveAll(naviItems);
		}
	}

	/**
	 * 读取数据库中的导航项，按服务端的顺序
	 */
	public static List<NaviItemDB> loadNaviInfo() {
		return Ioc.getIoc().getDb().findAll(Selector.from(NaviItemDB.class).orderBy("localId", false));
	}

	/**
	 * 内置的导航项(没有服务端导航项时使用)：编码、名称、图标三组资源按序对应
	 */
	public static List<NaviItemDB> getNaviConfig(Activity activity) {
		String[] codes = activity.getResources().getStringArray(R.array.wellebex_navi_default_codes);
		String[] titles = activity.getResources().getStringArray(R.array.wellebex_navi_default_titles);
		String[] icons = activity.getResources().getStringArray(R.array.wellebex_navi_default_icons);
		List<NaviItemDB> naviItems = new ArrayList<NaviItemDB>();
		// Stops at the shortest of the three arrays, so a missing title or icon drops that item
		// and all after it.
		for (int i = 0; i < codes.length && i < titles.length && i < icons.length; i++) {
			NaviItemDB navi = new NaviItemDB();
			navi.setAppCode(codes[i]);
			navi.setTitle(titles[i]);
			// Every built-in item gets linkType "1" and no img or link. Its icon therefore comes
			// only from imgResId.
			navi.setLinkType("1");
			// This is 0 when the drawable name does not resolve. By NaviItemDB's rule the icon
			// then falls back to img, which is null here.
			navi.setImgResId(activity.getResources().getIdentifier(icons[i], "drawable", activity.getPackageName()));
			naviItems.add(navi);
		}
		return naviItems;
	}
}
