/*
 * Settings of one home bottom tab, filled by MainV1Controller from the tab XML: the fragment class
 * to show, icon and title, whether login is needed, and how the toolbar looks and behaves while
 * the tab is selected. It is a plain mutable bean. Its field defaults are Java's except tabType,
 * which starts as NORMAL. Note that the XML reader applies its own default of true to showToolBar,
 * unlike the field default of false here.
 */
package com.wellebex.main.v1.entity.config;

/**
 * 首页底部一个Tab的配置：碎片类名、Tab图标与名称、是否需要登录，以及选中时ToolBar的显示方式
 */
public class BottomBarTabConfigEntity {

	/** Tab的类型：EDIT 类型选中时不锁定侧滑 */
	public enum TabType {
		NORMAL, EDIT
	}

	private String className;
	private String tabTitle;
	/**
	 * Drawable resource id, or 0 when none was configured. BottomBarTab then keeps the layout's
	 * own icon.
	 */
	private int tabIcon;
	private boolean needLogined;
	private String toolBarTitle;
	/**
	 * The field starts false, but MainV1Controller sets it true whenever the XML attribute is
	 * absent.
	 */
	private boolean showToolBar;
	private boolean canSlide;
	private boolean showSearchBtn;
	private boolean showSettingBtn;
	private boolean titleClickAble;
	/**
	 * Stays NORMAL unless the XML value is exactly "EDIT".
	 */
	private TabType tabType = TabType.NORMAL;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTabTitle() {
		return tabTitle;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	public int getTabIcon() {
		return tabIcon;
	}

	public void setTabIcon(int tabIcon) {
		this.tabIcon = tabIcon;
	}

	public boolean isNeedLogined() {
		return needLogined;
	}

	public void setNeedLogined(boolean needLogined) {
		this.needLogined = needLogined;
	}

	public String getToolBarTitle() {
		return toolBarTitle;
	}

	public void setToolBarTitle(String toolBarTitle) {
		this.toolBarTitle = toolBarTitle;
	}

	public boolean isShowToolBar() {
		return showToolBar;
	}

	public void setShowToolBar(boolean showToolBar) {
		this.showToolBar = showToolBar;
	}

	public boolean isCanSlide() {
		return canSlide;
	}

	public void setCanSlide(boolean canSlide) {
		this.canSlide = canSlide;
	}

	public boolean isShowSearchBtn() {
		return showSearchBtn;
	}

	public void setShowSearchBtn(boolean showSearchBtn) {
		this.showSearchBtn = showSearchBtn;
	}

	public boolean isShowSettingBtn() {
		return showSettingBtn;
	}

	public void setShowSettingBtn(boolean showSettingBtn) {
		this.showSettingBtn = showSettingBtn;
	}

	public boolean isTitleClickAble() {
		return titleClickAble;
	}

	public void setTitleClickAble(boolean titleClickAble) {
		this.titleClickAble = titleClickAble;
	}

	public TabType getTabType() {
		return tabType;
	}

	public void setTabType(TabType tabType) {
		this.tabType = tabType;
	}
}
