/*
 * Entity behind a row of the left category column, built from server categories.
 */
package com.wellebex.office.v1.entity;

import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室分类(左栏)的一项
 */
public class OffCateParentListViewEntity {

	private String name;

	public OffCateParentListViewEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * 由科室分类生成左栏各项, 分类名为空时用分类值
	 */
	public static List<OffCateParentListViewEntity> parseOfficalsList(List<HosOffCategoryRes> categories) {
		List<OffCateParentListViewEntity> result = new ArrayList<OffCateParentListViewEntity>();
		// A null category list yields an empty list instead of throwing.
		if (categories != null) {
			for (HosOffCategoryRes category : categories) {
				// For example, a category with cateName null and cateValue "A" produces a row
				// named "A"; with both set, cateName wins.
				result.add(new OffCateParentListViewEntity(
						category.getCateName() != null ? category.getCateName() : category.getCateValue()));
			}
		}
		return result;
	}
}
