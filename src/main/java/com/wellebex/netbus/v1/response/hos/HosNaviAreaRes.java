/*
 * One map area with an id, a name and a polygon string, made Parcelable by hand. createFromParcel
 * must read the fields in the same order writeToParcel writes them.
 */
package com.wellebex.netbus.v1.response.hos;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 导航图上的一个区域(楼栋或科室): id、名称与图上多边形的顶点 "x1,y1,x2,y2,..."(图片像素)
 */
@Data
public class HosNaviAreaRes implements Parcelable {
	private Long hotAreaId;
	private String hosHotAreaName;
	private String areaValue;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue, paired with readValue, keeps a null hotAreaId null, which writeLong could
		// not do.
		dest.writeValue(hotAreaId);
		dest.writeString(hosHotAreaName);
		dest.writeString(areaValue);
	}

	public static final Creator<HosNaviAreaRes> CREATOR = new Creator<HosNaviAreaRes>() {
		@Override
		public HosNaviAreaRes createFromParcel(Parcel in) {
			HosNaviAreaRes area = new HosNaviAreaRes();
			area.hotAreaId = (Long) in.readValue(Long.class.getClassLoader());
			area.hosHotAreaName = in.readString();
			area.areaValue = in.readString();
			return area;
		}

		@Override
		public HosNaviAreaRes[] newArray(int size) {
			return new HosNaviAreaRes[size];
		}
	};
}
