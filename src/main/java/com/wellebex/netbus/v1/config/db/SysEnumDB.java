/*
 * Stored row for one constant, holding its key, its value and the module it belongs to, under an
 * @Id local id.
 */
package com.wellebex.netbus.v1.config.db;

import com.wellebex.core.db.annotation.Id;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * enum(常量) 的实体类
 */
public class SysEnumDB{
   
    /** 本地id */
    @Id
    private int localId;
    /** module */
    private String module;
    /** key */
    private String key;
    /** value */
    private String value;
    
    public SysEnumDB() {}
    
    /**
     * The arguments run key, value, module, which is not field order, so swapped strings still
     * compile.
     */
    public SysEnumDB(String key, String value, String module) {
    	this.key = key;
    	this.value = value;
    	this.module = module;
	}
    
    public int getLocalId() {
        return localId;
    }
    
    public void setLocalId(int localId) {
        this.localId = localId;
    }
    
    public String getModule() {
        return module;
    }
    
    public void setModule(String module) {
        this.module = module;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    /**
     * A null or empty map yields null rather than an empty list. Each entry becomes one row tagged
     * with the same module, in the map's iteration order; for example {a=1, b=2} with module m
     * gives rows (a,1,m) and (b,2,m).
     */
    public static List<SysEnumDB> parseMap(Map<String, String> data, String module) {
    	List<SysEnumDB> newData = null;
		
		if(data != null && !data.isEmpty()) {
			newData = new ArrayList<SysEnumDB>();
			Iterator<Entry<String, String>> iter = data.entrySet().iterator();
			Entry<String, String> entry;
			while (iter.hasNext()) {
			    entry = iter.next();
			    newData.add(new SysEnumDB(entry.getKey(),entry.getValue(), module));
			}
		}
		
		return newData;
	}
}
