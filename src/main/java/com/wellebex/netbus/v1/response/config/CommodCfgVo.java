/*
 * Holds two pre-check flags; Lombok @Data generates their accessors.
 */
package com.wellebex.netbus.v1.response.config;

import lombok.Data;

/**
 * 初诊预检的控制参数
 */
@Data
public class CommodCfgVo {
	private boolean preQuerStu;//是否启用初诊预检
	private boolean preRegStu;//预约时是否已做预检
}
