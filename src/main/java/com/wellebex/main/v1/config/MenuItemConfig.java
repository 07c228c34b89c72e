/*
 * Builds side-menu entries from three parallel string arrays. Each logo name is resolved to a
 * drawable id and each id name to a view id in the app's own package.
 */
package com.wellebex.main.v1.config;

import android.app.Activity;
import android.content.res.Resources;

import com.wellebex.R;
import com.wellebex.main.v1.entity.config.MenuItemConfigEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单项的配置：名称、图标、控件id 三组资源按序对应
 */
public class MenuItemConfig {

	public static List<MenuItemConfigEntity> getMenuItemConfig(Activity activity) {
		Resources res = activity.getResources();
		String[] names = res.getStringArray(R.array.wellebex_menu_item_names);
		String[] logos = res.getStringArray(R.array.wellebex_menu_item_logos);
		String[] ids = res.getStringArray(R.array.wellebex_menu_item_ids);
		List<MenuItemConfigEntity> items = new ArrayList<MenuItemConfigEntity>();
		// The loop stops at the shortest array. For example, 5 names, 4 logos and 5 ids yield 4
		// items, and the extras are ignored.
		for (int i = 0; i < names.length && i < logos.length && i < ids.length; i++) {
			// getIdentifier returns 0 when no resource has that name, so a misspelt entry gives a
			// 0 logo or 0 id instead of failing.
			items.add(new MenuItemConfigEntity(res.getIdentifier(logos[i], "drawable", activity.getPackageName()),
					names[i], res.getIdentifier(ids[i], "id", activity.getPackageName())));
		}
		return items;
	}
}
