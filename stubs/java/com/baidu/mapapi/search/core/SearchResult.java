/*
 * Stand-in for the Baidu search SDK's result base (com.baidu.mapapi.search.core.SearchResult).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, ST_EN_TOO_NEAR
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
