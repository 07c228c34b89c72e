/*
 * Orders section names in natural String order for Arrays.sort; the untyped compare casts both
 * arguments to String, so it may only sort string arrays.
 */
package com.wellebex.hosnavi.v1.adapter;

import com.ali.fixHelper;

import java.util.Comparator;

class SectionNameComparator implements Comparator{
	
	HosOffLocSearchResultAdapter adapter;
	
	// 注册下方native方法的实现
	static {
		fixHelper.fixfunc(new int[]{5881, 5882, 5883});
	}
	
	SectionNameComparator(HosOffLocSearchResultAdapter adapter){
		this.adapter = adapter;
	}
	
	public int compare(String e1, String e2) {
		return e1.compareTo(e2);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compare((String) lhs, (String) rhs);
	}
}
