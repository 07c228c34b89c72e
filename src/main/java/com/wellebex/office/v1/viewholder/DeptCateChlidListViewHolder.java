package com.wellebex.office.v1.viewholder;

/**
 * 两栏科室列表中右栏的门诊名称(与 DeptListViewHolder 同一行样式)
 */
public class DeptCateChlidListViewHolder extends DeptListViewHolder {
}
