package com.wellebex.base.contants;

/**
 * 列表分页常量
 */
public class ListPageContants {
    /** 每页条数 */
    public static final int PAGE_SIZE = 10;
}
