/*
 * Groups the global search results into three independent pages of doctors, departments and
 * specialties, each wrapped in the shared generic Page type.
 */
package com.wellebex.netbus.v1.response.main;

import lombok.Data;

import java.util.List;

/**
 * 全局搜索结果：医生、科室、专科各一页
 */
@Data
public class GlobalSearchV2Res {

	private Page<DocSearchRes> doctor;

	private Page<DeptSearchRes> dept;

	private Page<OffSearchRes> section;

	/** 一页结果：本页数据和总数 */
	@Data
	public static class Page<T> {
		private List<T> list;
		private int total;
	}
}
