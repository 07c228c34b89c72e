/*
 * Holds a user's profile fields as plain nullable properties, each with a getter and setter.
 * getSexText turns the numeric sex code into display text. toString prints only the id, user name,
 * nickname and sex code. A static block hands fixHelper a list of ids when the class is first
 * initialized.
 */
package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

/**
 * 用户基本信息实体类
 *
 */
public class UserInfoRes {
	
	/**
	 * Kept as a numeric code; getSexText is the only place it is turned into text.
	 */
	private Integer sex;//用户性别
	private String realName;//用户真实姓名
	private String nickname;//昵称
	private String userName;//用户名
	private String isMarry;//是否已婚
	private String phoneNoStr;//用户手机号码
	private String workUnit;//工作单位
	private String address;//地址
	private String email;//邮箱
	private String headPhoto;//用户头像
	private String usId;//用户唯一id
	static {
		// Class initialization hands these ids to fixHelper before any accessor, getSexText
		// or toString can run.
		fixHelper.fixfunc(new int[]{2863, 2864, 2865, 2866, 2867, 2868, 2869, 2870, 2871, 2872, 2873, 2874, 2875, 2876, 2877,
				2878, 2879, 2880, 2881, 2882, 2883, 2884, 2885, 2886, 2887});
	}


	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getIsMarry() {
		return isMarry;
	}
	public void setIsMarry(String isMarry) {
		this.isMarry = isMarry;
	}
	public String getPhoneNoStr() {
		return phoneNoStr;
	}
	public void setPhoneNoStr(String phoneNoStr) {
		this.phoneNoStr = phoneNoStr;
	}
	public String getWorkUnit() {
		return workUnit;
	}
	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	public String getUsId() {
		return usId;
	}
	public void setUsId(String usId) {
		this.usId = usId;
	}
	/**
	 * Only code 1 gives 男; any other non-null code, such as 0 or 2, gives 女.
	 */
	public String getSexText() {
		// Checked first because the comparison below unboxes the Integer, and unboxing null would
		// throw NullPointerException.
		if (sex == null) {
			return "";
		}
		// sex == 1 unboxes the Integer and compares by value, so any Integer holding 1 matches,
		// whether or not it is the same cached instance.
		return sex == 1 ? "男" : "女";
	}
	@Override
	public String toString() {
		// Phone, email, address, real name and the other profile fields are left out of this text.
		return "UserInfoRes [usId=" + usId + ", userName=" + userName + ", nickname=" + nickname + ", sex=" + sex + "]";
	}
	
}
