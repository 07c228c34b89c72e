/*
 * Groups search results under section keys and serves them to a pinned-header list, with each key
 * shown as a header and each entry of its list shown as a row with name and address. updateDatas
 * stores the map and builds a sorted array of its keys. Section i is the i-th key in that array,
 * and its rows are that key's list in the map, so the map and the array must always be replaced
 * together. Until a non-null map arrives, both are null and the list shows zero sections.
 */
package com.wellebex.hosnavi.v1.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.hos.HosOffLocRes;
import com.wellebex.ui.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 科室/位置搜索结果数据填充
 */
public class HosOffLocSearchResultAdapter extends SectionedBaseAdapter {
	
	// Default
	private LayoutInflater mInflater;
	
	// Datas
	private Map<String,List<HosOffLocRes>> offLocMap;
	/**
	 * Sorted copy of the keys of offLocMap; index i is section i, and the array is null until the
	 * first non-null update.
	 */
	private String[] searchResultSectionList;// 数据分类列表
	
	
	/**************************************************************************************************************************************************************/
	public HosOffLocSearchResultAdapter(LayoutInflater inflater){
		mInflater = inflater;
	}
	
	
	/**************************************************************************************************************************************************************/

	/** 更新数据 **/
	public void updateDatas(Map<String,List<HosOffLocRes>> offLocMap){
		// A null map is ignored, so the list keeps showing the previous data.
		if(offLocMap!=null){
			this.offLocMap = offLocMap;
			// The array is sized from the key set and then filled in iteration order; for keys
			// {"B","A"} it holds two names, which the sort below puts in order.
			searchResultSectionList = new String[offLocMap.keySet().size()];
			int i = 0;
			for (String key : offLocMap.keySet()) {
				searchResultSectionList[i] = key;
				i++;
			}
	        
			// Sorts in String natural order, so "A","B" gives section 0 = "A"; comparison is by
			// UTF-16 code unit, so "Z" comes before "a".
			Arrays.sort(searchResultSectionList, new SectionNameComparator(HosOffLocSearchResultAdapter.this));
			// Makes the list re-query the section and row counts against the new map and array.
			notifyDataSetChanged();
		}
	}
	
	/**************************************************************************************************************************************************************/
	
	/******************************************** SectionedBaseAdapter ******************************************/
	@Override
	public HosOffLocRes getItem(int section, int position) {
		// Returns null when there is no data or the key has no list; position must be below
		// getCountForSection(section), because List.get is called without a range check.
		return offLocMap==null || searchResultSectionList==null|| searchResultSectionList[section]==null || offLocMap.get(searchResultSectionList[section])==null ? null : offLocMap.get(searchResultSectionList[section]).get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getSectionCount() {
		return searchResultSectionList==null ? 0 : searchResultSectionList.length;
	}

	@Override
	public int getCountForSection(int section) {
		// Uses the same null checks as getItem, so a key with a null list yields zero rows instead
		// of failing.
		return offLocMap==null || searchResultSectionList==null|| searchResultSectionList[section]==null || offLocMap.get(searchResultSectionList[section])==null ? 0 : offLocMap.get(searchResultSectionList[section]).size();
	}

	public String getSection(int section) {
		// The header text is the raw map key.
		return searchResultSectionList==null ? null : searchResultSectionList[section];
	}
	
	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder = null;
		// A new row view is inflated only when there is none to recycle, and its holder is stored
		// as the tag; recycled views reuse that holder instead of calling findViewById again.
		if (convertView == null) {
			itemViewHolder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.wellebex_item_offloc_search_result_item_v1, null);
			itemViewHolder.offLocSearchResultTvName = (TextView) convertView.findViewById(R.id.offLocSearchResultTvName);
			itemViewHolder.offLocSearchResultTvAddr = (TextView) convertView.findViewById(R.id.offLocSearchResultTvAddr);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		HosOffLocRes hosOffLoc = getItem(section, position);
		// For a null item the text is not touched, so a recycled view keeps the text it had
		// before.
		if(hosOffLoc!=null){
			itemViewHolder.offLocSearchResultTvName.setText(hosOffLoc.getLocationName());
			itemViewHolder.offLocSearchResultTvAddr.setText(hosOffLoc.getLocationAddr());
		}
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		 SectionViewHolder sectionViewHolder = null;
		    if (convertView == null) {
		    	sectionViewHolder = new SectionViewHolder();
		        convertView = mInflater.inflate(R.layout.wellebex_item_offloc_search_result_section_v1, null);
		        sectionViewHolder.offLocSearchResultTvLetter = (TextView) convertView.findViewById(R.id.offLocSearchResultTvLetter);
		        convertView.setTag(sectionViewHolder);
		    } else {
		    	sectionViewHolder = (SectionViewHolder) convertView.getTag();
		    }
		    // The header view follows the same recycle-or-inflate pattern as rows and shows the
		    // key for this section.
		    sectionViewHolder.offLocSearchResultTvLetter.setText(getSection(section));
		    return convertView;
	}
	
	
	/**************************************************************************************************************************************************************/

	/** 选项字母首字母 **/
	private class SectionViewHolder {
		TextView offLocSearchResultTvLetter;
	}
	
	/** 搜索结果项显示 **/
	private class ItemViewHolder {
		TextView offLocSearchResultTvName;
		TextView offLocSearchResultTvAddr;
	}
}
