package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

import java.util.List;

/**
 * 自费历史列表数据
 */
@Data
public class SelfpayHistroyListRes {

    /**
     * 历史订单数据列表
     */
    private List<SelfpayHistroyRes> list;
    /**
     * 每页显示条数
     */
    private int pageSize;
    /**
     * 当前页单
     */
    private int pageNum;
    /**
     * 总页数
     */
    private int pages;
    /**
     * 总条数
     */
    private int total;

    /**
     * 是否有上一页
     */
    private boolean hasPreviousPage;
    /**
     * 是否有下一页
     */
    private boolean hasNextPage;


}
