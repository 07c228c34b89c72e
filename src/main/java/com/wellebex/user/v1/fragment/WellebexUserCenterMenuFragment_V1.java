package com.wellebex.user.v1.fragment;

/**
 * 主界面侧滑菜单中的用户中心, 与用户中心Tab相同
 */
public class WellebexUserCenterMenuFragment_V1 extends UserCenterFragment {
}
