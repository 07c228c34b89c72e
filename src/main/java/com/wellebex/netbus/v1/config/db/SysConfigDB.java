/*
 * Storable copy of a SysConfigRes that adds an @Id local id; parseData turns a response list into
 * such rows.
 */
package com.wellebex.netbus.v1.config.db;

import com.wellebex.core.db.annotation.Id;
import com.wellebex.netbus.v1.response.main.SysConfigRes;

import java.util.ArrayList;
import java.util.List;

/**
 * sysconfig(参数列表)的实体类。
 */
public class SysConfigDB extends SysConfigRes {
	
	/** 本地id */
    @Id
    private int localId; 
    
    public SysConfigDB(){}
    
    public SysConfigDB(SysConfigRes config) { super(config); }

  
    public int getLocalId() {
        return localId;
    }
    public void setLocalId(int localId) {
        this.localId = localId;
    }
    
    /**
     * A null or empty list yields null, not an empty list; otherwise each element is copied in
     * order through the copy constructor, with localId left at 0.
     */
    public static List<SysConfigDB> parseData(List<SysConfigRes> datas) {
    	List<SysConfigDB> newDatas = null;
		if(datas != null && datas.size() >= 1) {
			newDatas = new ArrayList<SysConfigDB>();
			for(int i=0; i<datas.size(); i++) {
				SysConfigRes res = (SysConfigRes)datas.get(i);
				newDatas.add(new SysConfigDB(res));
			}
		}
		return newDatas;
	}
}
