/*
 * Holds business service numbers as String constants whose names repeat their values, such as
 * BUS_60010 holding "60010".
 */
package com.wellebex.netbus.v1.contants;

/**
 * 
 * 业务模块的服务号
 */
public class BusinessModuleConstants {
	public final static String	BUS_60010	= "60010";

	public final static String	BUS_60020	= "60020";

	public final static String	BUS_60040	= "60040";

	public final static String	BUS_60050	= "60050";

	public final static String	BUS_60060	= "60060";

	public final static String	BUS_60070	= "60070";

	public final static String	BUS_60080	= "60080";

	public final static String	BUS_60090	= "60090";

	public final static String	BUS_60100	= "60100";

	public final static String	BUS_60110	= "60110";

	public final static String	BUS_60120	= "60120";

	public final static String	BUS_60130	= "60130";

	public final static String	BUS_60140	= "60140";

	public final static String	BUS_60150	= "60150";

	public final static String	BUS_60160	= "60160";

	public final static String	BUS_60170	= "60170";

	public final static String	BUS_60180	= "60180";

	/**
	 * The values skip from 60180 to 60320 and are unevenly spaced after it, so they cannot be
	 * found by counting; because they are strings, compare them with equals.
	 */
	public final static String	BUS_60320	= "60320";

	public final static String	BUS_60350	= "60350";

	public final static String	BUS_60370	= "60370";
}
