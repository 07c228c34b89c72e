/*
 * Share title, text, url and head photo, with Lombok accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 医生分享内容
 */
@Data
public class HosDocShareRes {
	private String title;
	private String content;
	private String url;
	private String headPhoto;
}
