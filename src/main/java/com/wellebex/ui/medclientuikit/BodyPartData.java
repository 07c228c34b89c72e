/*
 * Value holder for one hotspot, made of an id, a name and a polygon vertex list, with final fields
 * and plain getters.
 */
package com.wellebex.ui.medclientuikit;

import android.graphics.PointF;

import java.util.List;

/**
 * 一个热点区域: 编号、名称和多边形顶点(图片坐标)
 */
public class BodyPartData {
	private final long id;
	private final String name;
	/**
	 * The list is stored as passed in and returned as is, so the caller's later changes to it show
	 * through getListPoints.
	 */
	private final List<PointF> listPoints;

	public BodyPartData(long id, String name, List<PointF> listPoints) {
		this.id = id;
		this.name = name;
		this.listPoints = listPoints;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<PointF> getListPoints() {
		return listPoints;
	}
}
