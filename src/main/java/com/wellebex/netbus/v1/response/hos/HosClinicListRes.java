/*
 * A clinic's boxed id and name, with a helper that extracts the names for a dropdown.
 */
package com.wellebex.netbus.v1.response.hos;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 门诊(挂号科室)
 */
@Data
public class HosClinicListRes {
	private Long deptId;
	private String name;

	public HosClinicListRes() {
	}

	public HosClinicListRes(Long deptId, String name) {
		this.deptId = deptId;
		this.name = name;
	}

	/** 门诊名称列表, 供下拉框显示 */
	public static ArrayList<String> parseData(List<HosClinicListRes> list) {
		ArrayList<String> names = new ArrayList<String>();
		if (list != null) {
			for (HosClinicListRes clinic : list) {
				// Null names are added unchanged. A null list gives an empty result, and order
				// follows the input.
				names.add(clinic.getName());
			}
		}
		return names;
	}
}
