package com.wellebex.netbus.v1.response.user;

import com.ali.fixHelper;

/**
 * 用户基本信息实体类
 *
 */
public class UserInfoRes {
	
	/**
	 * Boxed Integer, so an absent sex value stays null, and unboxing it to int throws
	 * NullPointerException.
	 */
	private Integer sex;//用户性别
	private String realName;//用户真实姓名
	private String nickname;//昵称
	private String userName;//用户名
	/**
	 * Kept as a String, not a boolean, so callers compare text values.
	 */
	private String isMarry;//是否已婚
	private String phoneNoStr;//用户手机号码
	private String workUnit;//工作单位
	private String address;//地址
	private String email;//邮箱
	private String headPhoto;//用户头像
	private String usId;//用户唯一id
	static {
		// Class initialization hands these ids to fixHelper before any native accessor, getSexText
		// or toString can run.
		fixHelper.fixfunc(new int[]{2863, 2864, 2865, 2866, 2867, 2868, 2869, 2870, 2871, 2872, 2873, 2874, 2875, 2876, 2877,
				2878, 2879, 2880, 2881, 2882, 2883, 2884, 2885, 2886, 2887});
	}


	public native Integer getSex();
	public native void setSex(Integer sex);
	public native String getRealName();
	public native void setRealName(String realName);
	public native String getNickname();
	public native void setNickname(String nickname);
	public native String getUserName();
	public native void setUserName(String userName);
	public native String getIsMarry();
	public native void setIsMarry(String isMarry);
	public native String getPhoneNoStr();
	public native void setPhoneNoStr(String phoneNoStr);
	public native String getWorkUnit();
	public native void setWorkUnit(String workUnit);
	public native String getAddress();
	public native void setAddress(String address);
	public native String getEmail();
	public native void setEmail(String email);
	public native String getHeadPhoto();
	public native void setHeadPhoto(String headPhoto);
	public native String getUsId();
	public native void setUsId(String usId);
	public native String getSexText();
	@Override
	public native String toString();
	
}
