package com.wellebex.netbus.v1.response.pay;

import lombok.Data;

/**
 * One payment channel option. The view code picks the front end that shows it.
 */
@Data
public class PayChannelRes {
    /**
     * 渠道代码
     */
    private String payChannel;

    // 前端显示 0微信公众号 1支付宝生活号 2云市场 3 微信小程序
    private String view;

}
