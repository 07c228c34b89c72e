/*
 * Feeds a pinned-header list with search results grouped into sections. Each
 * WikiSearchPageArticleRes is one section: its header shows the name and an optional "more" label,
 * and its rows show the titles of its article digests. updateDatas swaps in a new list and
 * redraws, and setListener stores the callback that "more" taps reach through
 * SectionMoreClickListener. Rows and headers reuse convertView by keeping their TextViews in a
 * holder stored as the view's tag.
 */
package com.wellebex.wiki.v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;
import com.wellebex.ui.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.List;

/**
 * <p>
 * 描述: wiki查询结果适配器
 * </p>
 * 
 */
public class WikiSearchResultAdapter extends SectionedBaseAdapter {

	private LayoutInflater mInflater;
	private List<WikiSearchPageArticleRes> searchResultList;
	private OnWikiSearchResultClickListener mListener;
	
	static {
		fixHelper.fixfunc(new int[]{5637, 5638, 5639, 5640, 5641, 5642, 5643, 5644, 5645, 5646});
	}
	
	/**
	 * Package-level getters for the private list and listener, so SectionMoreClickListener can
	 * read their current values when tapped.
	 */
	static List searchResultListOf(WikiSearchResultAdapter adapter) {
		return adapter.searchResultList;
	}
	
	static OnWikiSearchResultClickListener clickListenerOf(WikiSearchResultAdapter adapter) {
		return adapter.mListener;
	}
	
	public WikiSearchResultAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getSectionCount() {
		// A null list, as before the first updateDatas, counts as zero sections.
		return searchResultList == null ? 0 : searchResultList.size();
	}

	@Override
	public int getCountForSection(int section) {
		// A section whose digest list is null has no rows.
		List<WikiArticleDigestRes> articles = searchResultList.get(section).getKnowleggeVoList();
		return articles == null ? 0 : articles.size();
	}
	
	/**
	 * 获取文章摘要信息
	 * @param section
	 * @param position
	 * @return
	 */
	@Override
	public WikiArticleDigestRes getItem(int section, int position) {
		// No null check here; the caller must ask only for positions that getCountForSection
		// reported.
		return searchResultList.get(section).getKnowleggeVoList().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is only the row index within its section, so rows in different sections share
		// ids.
		return position;
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A recycled row already carries its holder in the tag, so only a fresh inflate needs the
		// findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.wellebex_item_wiki_search_result_item_v1, parent, false);
			holder = new ItemViewHolder();
			holder.wikiSearchResultItem = (TextView) convertView.findViewById(R.id.wikiSearchResultItem);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.wikiSearchResultItem.setText(getItem(section, position).getTitle());
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		SectionViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.wellebex_item_wiki_search_result_title_v1, parent, false);
			holder = new SectionViewHolder();
			holder.wikiSearchResultTvTitle = (TextView) convertView.findViewById(R.id.wikiSearchResultTvTitle);
			holder.wikiSearchResultTvMore = (TextView) convertView.findViewById(R.id.wikiSearchResultTvMore);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		WikiSearchPageArticleRes result = searchResultList.get(section);
		holder.wikiSearchResultTvTitle.setText(result.getName());
		// "more" opens the module's full result list, shown only when the module has more.
		holder.wikiSearchResultTvMore.setVisibility(result.isHasNext() ? View.VISIBLE : View.GONE);
		// A new click listener is made on every bind, because a recycled header may now show a
		// different section index.
		holder.wikiSearchResultTvMore.setOnClickListener(new SectionMoreClickListener(this, section));
		return convertView;
	}
	
	
	/**
	 * 存放分类标题对象
	 *
	 */
	private class SectionViewHolder {
		TextView wikiSearchResultTvTitle;
		TextView wikiSearchResultTvMore;
	}
	
	/**
	 * 存放item对象
	 *
	 */
	private static class ItemViewHolder {
		TextView wikiSearchResultItem;
		
		static {
			fixHelper.fixfunc(new int[]{950, 951});
		}
	}
	
	/**
	 * 动态更新列表数据，传递进去的list为新的list
	 * @param list
	 */
	public void updateDatas(List<WikiSearchPageArticleRes> list) {
		// The caller's list is kept by reference, so later changes the caller makes to it show at
		// the next redraw.
		searchResultList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置点击事件
	 * @param listener
	 */
	public void setListener(OnWikiSearchResultClickListener listener) {
		mListener = listener;
	}

	/**
	 * 
	 * <p> 描述: wiki查询结果点击回调 </p>
	 */
	public interface OnWikiSearchResultClickListener {
		
		public void onSectionClick(long wikiModuleId, String moduleName);
		
		public void onItemClick(long wikiModuleId, long wikiBoardId, String boardName);
	}
}
