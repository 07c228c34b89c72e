/*
 * Tests RefreshAndMoreListView with PagedListDataModel. The view asks the model's handler for page
 * 1 as a refresh, then for each next page while its footer is visible, until the model reports no
 * more. The fake handler serves a fixed total and posts each result to the main looper, where it
 * fills the model, notifies the adapter and calls loadMoreFinish. settle drains the looper so
 * every chained request finishes before the assertions.
 */
package com.wellebex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表: 取第一页后, 列表底部可见就取下一页, 直到模型说没有更多; 无数据时显示空视图
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshAndMoreListViewTest {

	private final List<String> calls = new ArrayList<String>();

	/**
	 * 服务 total 条数据, 每页 pageSize 条; 回来后按调用方的做法交回模型并调 loadMoreFinish
	 */
	private RefreshAndMoreListView listOf(final int total, int pageSize) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final RefreshAndMoreListView list = new RefreshAndMoreListView(activity);
		final PagedListDataModel<String> model = new PagedListDataModel<String>(pageSize);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				model.getListPageInfo().getDataList()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = new TextView(parent.getContext());
				row.setText(getItem(position));
				// Rows 4 pixels high leave the footer on screen after each page, which is what
				// triggers the next request.
				row.setHeight(4); // 一屏放得下所有行
				return row;
			}
		};
		model.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler() {
			@Override
			public void loadData(final int numPerPage, final int pageOff, final boolean isRefresh) {
				calls.add(numPerPage + "/" + pageOff + "/" + isRefresh);
				// Posting the answer delivers results on a later main-looper pass rather than
				// inside loadData.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						List<String> page = new ArrayList<String>();
						// For page 3 of 10 with total 25 the loop covers indexes 20 to 24, giving
						// 5 items.
						for (int i = (pageOff - 1) * numPerPage; i < Math.min(total, pageOff * numPerPage); i++) {
							page.add("item" + i);
						}
						// The model takes the page first, so the isEmpty and hasMore values passed
						// to loadMoreFinish already count it.
						model.addRequestResult(page, total, isRefresh);
						adapter.notifyDataSetChanged();
						list.loadMoreFinish(model.isEmpty(), model.hasMore());
					}
				});
			}
		});
		list.setPagedListDataModel(model);
		list.setAdapter(adapter);
		activity.setContentView(list);
		return list;
	}

	/**
	 * Ten passes of 50 ms give room for posted results and the requests they trigger.
	 */
	private static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	@Test
	public void loadsNextPagesUntilModelHasNoMore() {
		RefreshAndMoreListView list = listOf(25, 10);
		list.autoLoadData();
		settle();
		assertEquals("[10/1/true, 10/2/false, 10/3/false]", calls.toString());
		// The footer counts as an adapter row, so it is subtracted to leave the 25 items.
		assertEquals(25, list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount());
		assertEquals(View.GONE, list.getEmptyView().getVisibility());
		assertEquals(false, list.isRefreshing());
	}

	@Test
	public void emptyResultShowsEmptyViewAndStops() {
		RefreshAndMoreListView list = listOf(0, 10);
		list.autoLoadData();
		settle();
		// A total of 0 ends after one refresh request and shows the empty view.
		assertEquals("[10/1/true]", calls.toString());
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
	}
}
