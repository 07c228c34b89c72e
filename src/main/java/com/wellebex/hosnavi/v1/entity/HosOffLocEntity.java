/*
 * Holds a location name and a department name as a pair. Its accessors and toString are declared
 * native, so their bodies are not Java, while the two constructors assign the fields directly.
 */
package com.wellebex.hosnavi.v1.entity;

import com.ali.fixHelper;

/**
 * 医院科室/位置信息
 */
public class HosOffLocEntity {
	
	private String locName; // 位置名称
	private String offName; // 科室名称
	
	// 注册下方native方法的实现
	static {
		// Runs once when the class is first initialized, before any constructor or native method
		// can be used.
		fixHelper.fixfunc(new int[]{7690, 7691, 7692, 7693, 7694, 7695, 7696});
	}
	
	/**************************************************************************************************************************************************************/

	public HosOffLocEntity(){}
	
	/**
	 * Both values are stored as given, including null.
	 */
	public HosOffLocEntity(String locName,String offName){
		this.locName = locName;
		this.offName = offName;
	}
	
	/**************************************************************************************************************************************************************/
	
	/**
	 * @return locName
	 */
	public native String getLocName();
	/**
	 * @param locName 要设置的 locName
	 */
	public native void setLocName(String locName);
	/**
	 * @return offName
	 */
	public native String getOffName();
	/**
	 * @param offName 要设置的 offName
	 */
	public native void setOffName(String offName);
	
	@Override
	public native String toString();
}
