/*
 * Extends the base patient fields with sex and relation and makes the whole object Parcelable. The
 * private Parcel constructor and writeToParcel must handle the same twelve values in the same
 * order. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.wellebex.netbus.v1.response.patient;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 就诊人列表项。在界面间以 "patientDetail" 传递，所以是 Parcelable。
 */
@Getter
@Setter
public class PatientListRes extends PatientBaseRes implements Parcelable {
	/** 性别 0 女 1 男 */
	private Integer sex;
	/** 与账号的关系，见系统枚举 Relation */
	private String relation;

	public PatientListRes() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; reordering either side without
	 * the other would swap values between fields.
	 */
	private PatientListRes(Parcel in) {
		setPatId(in.readLong());
		setPatName(in.readString());
		setPhoneNo(in.readString());
		setIdCardNo(in.readString());
		setPcId(in.readLong());
		setPatCardNo(in.readString());
		setPatCardName(in.readString());
		setDefaultPatFlag(in.readString());
		setAddCardFlag(in.readString());
		// readValue paired with writeValue keeps a null sex as null, where readInt could not.
		sex = (Integer) in.readValue(Integer.class.getClassLoader());
		relation = in.readString();
		// psvFlag comes last, after relation, to mirror the write order.
		setPsvFlag(in.readString());
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here defines the wire layout the constructor depends on.
		out.writeLong(getPatId());
		out.writeString(getPatName());
		out.writeString(getPhoneNo());
		out.writeString(getIdCardNo());
		out.writeLong(getPcId());
		out.writeString(getPatCardNo());
		out.writeString(getPatCardName());
		out.writeString(getDefaultPatFlag());
		out.writeString(getAddCardFlag());
		out.writeValue(sex);
		out.writeString(relation);
		out.writeString(getPsvFlag());
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags apply.
		return 0;
	}

	/**
	 * Android requires Parcelable classes to expose this public static CREATOR field to rebuild
	 * instances.
	 */
	public static final Creator<PatientListRes> CREATOR = new Creator<PatientListRes>() {
		@Override
		public PatientListRes createFromParcel(Parcel in) {
			return new PatientListRes(in);
		}

		@Override
		public PatientListRes[] newArray(int size) {
			return new PatientListRes[size];
		}
	};
}
