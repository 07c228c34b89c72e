package com.wellebex.netbus.v1.response.main;

import lombok.Data;

import java.util.List;

/**
 * 系统参数的整页：参数列表和其md5。参数未变化时服务端返回的 data 为 null。
 */
@Data
public class SysConfigPageRes {

	/** 参数列表 */
	private List<SysConfigRes> commonParamVos;

	/** 参数列表的md5 下次请求时带上 */
	private String md5Key;
}
