/*
 * Schedule-type filter option; a null value means all types.
 */
package com.wellebex.office.v1.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 出诊类型筛选项: value 为 null 时为全部
 */
public class ScheduleTypeEntity {

	private Integer value;
	private String txt;

	public ScheduleTypeEntity(Integer value, String txt) {
		this.value = value;
		this.txt = txt;
	}

	public Integer getValue() {
		return value;
	}

	public String getTxt() {
		return txt;
	}

	/** 各项的显示文字 */
	public static ArrayList<String> parseData(List<ScheduleTypeEntity> list) {
		ArrayList<String> result = new ArrayList<String>();
		// Keeps the input order, so text at index i maps back to option i; a null list throws
		// NullPointerException.
		for (ScheduleTypeEntity entity : list) {
			result.add(entity.getTxt());
		}
		return result;
	}
}
