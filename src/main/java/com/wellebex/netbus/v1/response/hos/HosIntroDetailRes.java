/*
 * Hospital introduction text fields. It is Serializable with a fixed serialVersionUID, and Lombok
 * generates its accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import java.io.Serializable;

import lombok.Data;

/**
 * 医院介绍
 */
@Data
public class HosIntroDetailRes implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String logo;
	private String level;
	private String address;
	private String phone;
	private String website;
	private String busTime;
	private String intro;
}
