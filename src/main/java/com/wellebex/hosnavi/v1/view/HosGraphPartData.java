/*
 * Value object for one clickable polygon, built only through fromString; getListPoints hands out
 * the internal list itself, so callers share it.
 */
package com.wellebex.hosnavi.v1.view;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航图上的一个可点击区域: id、名称与多边形顶点(图片像素)
 */
public class HosGraphPartData {

	private long id;
	private String name;
	private List<PointF> listPoints = new ArrayList<PointF>();

	/**
	 * 由区域值生成: areaValue 为顶点坐标 "x1,y1,x2,y2,...", 多余的单个数被忽略, 不是数字时没有顶点
	 */
	public static HosGraphPartData fromString(long id, String name, String areaValue) {
		HosGraphPartData data = new HosGraphPartData();
		data.id = id;
		data.name = name;
		if (areaValue != null) {
			// Commas or semicolons with optional spaces around them separate the numbers, so "10,
			// 20;30,40,50" gives (10,20) and (30,40) and drops 50.
			String[] values = areaValue.trim().split("\\s*[,;]\\s*");
			try {
				for (int i = 0; i + 1 < values.length; i += 2) {
					data.listPoints.add(new PointF(Float.parseFloat(values[i]), Float.parseFloat(values[i + 1])));
				}
			} catch (NumberFormatException e) {
				// One bad number discards every point, leaving an area with a name but no shape.
				data.listPoints.clear();
			}
		}
		return data;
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
