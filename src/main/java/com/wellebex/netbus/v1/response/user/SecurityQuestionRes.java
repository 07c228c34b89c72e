/*
 * Hand-written Parcelable holder for one security question's id and text. The protected Parcel
 * constructor and writeToParcel handle the same two Strings in the same order. CREATOR rebuilds
 * instances when they move between screens.
 */
package com.wellebex.netbus.v1.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 密保问题(找回密码、设置密保时在界面间以Parcelable传递)
 */
public class SecurityQuestionRes implements Parcelable {

	private String id;//问题id
	private String q;//问题内容

	public SecurityQuestionRes() {
	}

	/**
	 * Reads id and then q, mirroring the write order; swapping them would exchange the two values.
	 */
	protected SecurityQuestionRes(Parcel in) {
		id = in.readString();
		q = in.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes id first, then q; the constructor relies on this order.
		dest.writeString(id);
		dest.writeString(q);
	}

	/**
	 * The static CREATOR field that Android requires in order to unmarshal this type.
	 */
	public static final Creator<SecurityQuestionRes> CREATOR = new Creator<SecurityQuestionRes>() {
		@Override
		public SecurityQuestionRes createFromParcel(Parcel in) {
			return new SecurityQuestionRes(in);
		}

		@Override
		public SecurityQuestionRes[] newArray(int size) {
			return new SecurityQuestionRes[size];
		}
	};
}
