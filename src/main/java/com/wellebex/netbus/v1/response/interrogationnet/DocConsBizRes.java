package com.wellebex.netbus.v1.response.interrogationnet;

import java.io.Serializable;

import lombok.Data;

/**
 * 医生开通的问诊业务(随跳转整体传给病情描述页, 故可序列化)
 */
@Data
public class DocConsBizRes implements Serializable {
	private static final long serialVersionUID = 1L;
	private long bizId;//业务id
	private String bsnName;//业务名称
	private String bsnPicAddr;//图标(biz-2 ~ biz-8)
	private String dcbStatus;//业务状态, INVALID为不可用
	private String description;//业务说明
	private String price;//价格
	private double fee;//费用(元)
	private String state;//办理状态 1办理中 2已暂停 其他已办理
}
