package com.wellebex.netbus.v1.response.menu;

import lombok.Data;

/**
 * 版本更新信息; isUp 为 1 时强制更新
 */
@Data
public class UpgradeMsgRes {
	private String curUpVersion;
	private Integer isUp;
	/** 安装包地址 */
	private String path;
	private String remark;
	private String type;
}
