/*
 * Single shared cache, reached through getInstance, of message IDs already seen and of IM accounts
 * keyed by record ID. Callers test a batch with isExistMessageList and record it with
 * addMessageIdList.
 */
package com.wellebex.multimedia.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultimediaIMCache {
	private static MultimediaIMCache multimediaIMCache = getInstance();
	private List<String> preMessageIdList; 
	private Map<Long,String> docImAccountCache;
	
	public MultimediaIMCache(){
		preMessageIdList = new ArrayList<String>();
	}
	
	public static MultimediaIMCache getInstance(){
		if(multimediaIMCache == null){
			synchronized(MultimediaIMCache.class){
				if(multimediaIMCache == null)
					multimediaIMCache = new MultimediaIMCache();
			}
		}
		return multimediaIMCache;
	}
	
	public void addMessageIdList( List<String> messageIdList){
		// 缓存过多时丢弃最早的几条
		if(messageIdList != null && preMessageIdList.size() > 50){
			for(int i = 0; i < 5; i++){
				preMessageIdList.remove(0);
			}
		}
		
		if(messageIdList != null){
			preMessageIdList.addAll(messageIdList);
		}
	}
	
	public boolean isExistMessageList( List<String> messageIdList){
		// An empty batch counts as existing, because containsAll of an empty list is true.
		if(preMessageIdList.containsAll(messageIdList)){
			return true;
		} else {
			return false;
		}
	}
	
	public void putDocIMAccount(long recodeId, String imAccount){
		if(docImAccountCache == null){
			docImAccountCache = new HashMap<Long, String>();
		}
		docImAccountCache.put(recodeId, imAccount);
	}
	
	public String getDocIMAccount(long recodeId){
		// An unknown record ID gives null once the map exists, but an empty string before the
		// first put.
		if(docImAccountCache != null)
			return docImAccountCache.get(recodeId);
		else
			return "";
	}
}
