/*
 * Sectioned adapter for search results. Each GlobalSearchResultEntity is one section: its name
 * goes in the header, along with a "more" marker when hasMore is set, and its list supplies the
 * rows. setDatas swaps in new data and notifies the list. The row views pick their text by the
 * runtime type of each item.
 */
package com.wellebex.search.v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.netbus.v1.response.main.OffSearchRes;
import com.wellebex.search.v1.entity.GlobalSearchResultEntity;
import com.wellebex.ui.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全文检索结果：每类一节，节头为分类名称(有更多时显示"更多")
 */
public class GlobalSearchResultAdapter extends SectionedBaseAdapter {
	private final LayoutInflater inflater;
	private List<GlobalSearchResultEntity> datas = new ArrayList<GlobalSearchResultEntity>();

	public GlobalSearchResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setDatas(List<GlobalSearchResultEntity> datas) {
		// A null argument becomes an empty list, so later calls see zero sections instead of a
		// null list.
		this.datas = datas == null ? new ArrayList<GlobalSearchResultEntity>() : datas;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position) {
		List<?> items = datas.get(section).getDatas();
		// Returns null for a null list or an out-of-range position.
		return items == null || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is the position within its section, so ids repeat across sections.
		return position;
	}

	@Override
	public int getSectionCount() {
		return datas.size();
	}

	@Override
	public int getCountForSection(int section) {
		List<?> items = datas.get(section).getDatas();
		// A section whose list is null has zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the XML layout parameters apply.
			convertView = inflater.inflate(R.layout.wellebex_item_search_result_v1, parent, false);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.globalSearchItemNameTv);
		TextView descTv = (TextView) convertView.findViewById(R.id.globalSearchItemDescTv);
		Object item = getItem(section, position);
		String desc = null;
		// Only doctor rows get a description. Department and specialty rows leave desc null, which
		// hides the second line.
		if (item instanceof DocSearchRes) {
			DocSearchRes doc = (DocSearchRes) item;
			nameTv.setText(doc.getName());
			desc = join(doc.getTitleShown(), doc.getSectName());
		} else if (item instanceof DeptSearchRes) {
			nameTv.setText(((DeptSearchRes) item).getName());
		} else if (item instanceof OffSearchRes) {
			nameTv.setText(((OffSearchRes) item).getName());
		}
		descTv.setText(desc);
		// For example, a doctor with a title and no section name shows only the title.
		descTv.setVisibility(desc == null ? View.GONE : View.VISIBLE);
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wellebex_item_search_result_header_v1, parent, false);
		}
		GlobalSearchResultEntity entity = datas.get(section);
		((TextView) convertView.findViewById(R.id.globalSearchSectNameTv)).setText(entity.getSectName());
		// The "more" marker is visible only when hasMore is true, and hidden otherwise.
		convertView.findViewById(R.id.globalSearchSectMoreTv).setVisibility(entity.isHasMore() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Joins with two spaces, skipping a null side. ("A", "B") gives "A  B", (null, "B") gives "B",
	 * and two nulls give null.
	 */
	private static String join(String a, String b) {
		if (a == null) {
			return b;
		}
		return b == null ? a : a + "  " + b;
	}
}
