/*
 * Lombok getter/setter holder for the address of the card-binding agreement page.
 */
package com.wellebex.netbus.v1.response.patient;

import lombok.Getter;
import lombok.Setter;

/**
 * 绑卡帮助(协议页地址)
 */
@Getter
@Setter
public class PatientCardAddHelpRes {
	private String protocol;
}
