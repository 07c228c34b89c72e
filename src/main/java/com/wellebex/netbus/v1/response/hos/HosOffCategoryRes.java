/*
 * Lombok data holder for one department category; the left-column entity falls back to cateValue
 * when cateName is null.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 科室分类
 */
@Data
public class HosOffCategoryRes {
	private String cateValue;
	private String cateName;
}
