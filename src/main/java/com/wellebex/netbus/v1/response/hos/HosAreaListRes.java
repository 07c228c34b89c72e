/*
 * Carries one hospital area and lets it be passed between Android components in either form. It is
 * Serializable through serialVersionUID and Parcelable through writeToParcel and CREATOR. CREATOR
 * must read the five fields in exactly the order they are written. parseData turns a list of areas
 * into display names, preferring distName over hosAreaName.
 */
package com.wellebex.netbus.v1.response.hos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 院区。distName 与 hosAreaName 是同一院区名的两种叫法(筛选框用前者, 院区列表用后者)。
 * 可按 Parcelable 或 Serializable 放进 Intent。
 */
@Data
public class HosAreaListRes implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	/** 院区id */
	private long hosDistId;
	/** 院区名称 */
	private String distName;
	private String hosAreaName;
	/** 院区地址 */
	private String hosAreaAddr;
	/** 院区图片 */
	private String hosAreaImgUrl;

	public HosAreaListRes() {
	}

	/** 院区名称列表, 供下拉框显示 */
	public static ArrayList<String> parseData(List<HosAreaListRes> list) {
		ArrayList<String> names = new ArrayList<String>();
		if (list != null) {
			for (HosAreaListRes area : list) {
				// Falls back to hosAreaName when distName is null, so an entry is null only if
				// both names are null. A null list gives an empty result.
				names.add(area.getDistName() != null ? area.getDistName() : area.getHosAreaName());
			}
		}
		return names;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the long id first, then four strings. createFromParcel must keep this exact
		// order, or the fields would shift.
		dest.writeLong(hosDistId);
		dest.writeString(distName);
		dest.writeString(hosAreaName);
		dest.writeString(hosAreaAddr);
		dest.writeString(hosAreaImgUrl);
	}

	public static final Creator<HosAreaListRes> CREATOR = new Creator<HosAreaListRes>() {
		@Override
		public HosAreaListRes createFromParcel(Parcel in) {
			HosAreaListRes area = new HosAreaListRes();
			// Fills the fields directly on a no-arg instance, in the same order as writeToParcel.
			area.hosDistId = in.readLong();
			area.distName = in.readString();
			area.hosAreaName = in.readString();
			area.hosAreaAddr = in.readString();
			area.hosAreaImgUrl = in.readString();
			return area;
		}

		@Override
		public HosAreaListRes[] newArray(int size) {
			return new HosAreaListRes[size];
		}
	};
}
