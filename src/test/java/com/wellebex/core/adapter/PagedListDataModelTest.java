/*
 * Follows one paged list model through first page, next page, failure, last page and refresh,
 * recording each loadData call it makes. The adapter shares the model's page info, so its count
 * follows the rows added. Traced calls: first page (10, 1, refresh); the early next-page call is
 * ignored; after two of three rows, page 2; after the failure, page 2 again; with all three rows
 * there is no more, so no call; after reset, the first page again.
 */
package com.wellebex.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分页: 页数、刷新、没有更多、失败
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListDataModelTest {

	@Test
	public void pagesAdvanceUntilTotalAndRefreshStartsOver() {
		final List<int[]> calls = new ArrayList<int[]>();
		PagedListDataModel<String> model = PagedDataModelManager.buildModel(new PagedListDataModel.PagedListDataHandler() {
			@Override
			public void loadData(int numPerPage, int pageOff, boolean isRefresh) {
				calls.add(new int[] { numPerPage, pageOff, isRefresh ? 1 : 0 });
			}
		});
		PagedListViewDataAdapter<String> adapter = new PagedListViewDataAdapter<String>();
		adapter.setListPageInfo(model.getListPageInfo());

		model.queryFirstPage();
		model.queryNextPage(); // 第一页未回来, 不取
		model.addRequestResult(Arrays.asList("a", "b"), 3, true);
		model.queryNextPage();
		model.loadFail();
		model.queryNextPage(); // 失败后再取同一页
		model.addRequestResult(Arrays.asList("c"), 3, false);
		assertFalse(model.hasMore());
		model.queryNextPage(); // 没有更多, 不取
		assertEquals(3, adapter.getCount());

		model.reset();
		model.queryFirstPage();
		model.addRequestResult(new ArrayList<String>(), 0, true);
		assertTrue(model.isEmpty());
		assertEquals(0, adapter.getCount());

		int[][] expected = { { 10, 1, 1 }, { 10, 2, 0 }, { 10, 2, 0 }, { 10, 1, 1 } };
		assertEquals(expected.length, calls.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(Arrays.toString(expected[i]), Arrays.toString(calls.get(i)));
		}
	}
}
