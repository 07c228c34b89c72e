package com.wellebex.netbus.v1.response.main;

import lombok.Data;

/**
 * 系统参数：按 模块/类型/键 取值
 */
@Data
public class SysConfigRes {
	private String module;//模块，如 register
	private String type;//类型：1 开关，2 参数，3 提示语
	private String key;//参数键
	private String value;//参数值

	public SysConfigRes() {
	}

	/** 复制一条参数(本地库实体由此生成) */
	public SysConfigRes(SysConfigRes config) {
		this.module = config.module;
		this.type = config.type;
		this.key = config.key;
		this.value = config.value;
	}
}
