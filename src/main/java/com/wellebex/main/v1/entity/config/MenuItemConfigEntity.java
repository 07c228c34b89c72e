/*
 * Immutable side-menu entry built by MenuItemConfig. Logo and id are resource ids, and either is 0
 * when its name did not resolve.
 */
package com.wellebex.main.v1.entity.config;

/**
 * 侧滑菜单的一项：图标、名称和作为控件id的菜单id
 */
public class MenuItemConfigEntity {

	private int menuLogo;

	private String menuName;

	private int menuId;

	public MenuItemConfigEntity(int menuLogo, String menuName, int menuId) {
		this.menuLogo = menuLogo;
		this.menuName = menuName;
		this.menuId = menuId;
	}

	public int getMenuLogo() {
		return menuLogo;
	}

	public String getMenuName() {
		return menuName;
	}

	public int getMenuId() {
		return menuId;
	}
}
