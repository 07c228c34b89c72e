/*
 * Wraps a list of recharge entries; it carries no page number or count fields.
 */
package com.wellebex.netbus.v1.response.recharge;

import lombok.Data;

import java.util.List;

@Data
public class RechargePageListRes {
    private List<RechargeListRes> list;
}
