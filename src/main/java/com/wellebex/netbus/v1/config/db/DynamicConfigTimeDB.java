/*
 * Stored row that pairs a string key with a long time value under an @Id local id, and holds data
 * only, with plain getters and setters.
 */
package com.wellebex.netbus.v1.config.db;

import com.wellebex.core.db.annotation.Id;

public class DynamicConfigTimeDB {

	 /** 本地id */
    @Id
    private int localId;
    /** key */
    private String key;
    private long time;

	public int getLocalId() {
		return localId;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	
}
