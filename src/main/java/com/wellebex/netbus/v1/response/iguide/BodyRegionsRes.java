/*
 * Lombok data holder for one body region offered in guided triage.
 */
package com.wellebex.netbus.v1.response.iguide;

import lombok.Data;

/**
 * 导诊 身体部位
 */
@Data
public class BodyRegionsRes {
	private long bodyId;
	private String bodyName;
}
