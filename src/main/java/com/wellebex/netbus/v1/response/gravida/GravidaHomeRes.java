/*
 * A name and logo pair; Lombok @Data generates the accessors.
 */
package com.wellebex.netbus.v1.response.gravida;

import lombok.Data;

/**
 * 孕期首页的一项
 */
@Data
public class GravidaHomeRes {
	private String name;
	private String logo;
}
