/*
 * Tests that PatternView turns touch events into a list of cells. A cell that the line crosses is
 * added in order, a cell already drawn is never added twice, and PatternUtils hashes the list to
 * SHA-1 hex. Touches go through dispatchTouchEvent on a 300 by 300 view. Only onPatternDetected is
 * recorded, and it fires when the finger lifts.
 */
package com.wellebex.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellebex.ui.patternview.PatternUtils;
import com.wellebex.ui.patternview.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势图案: 画出的格子(跨过的中间格自动加入)和存储用的 SHA-1 串
 */
@RunWith(RobolectricTestRunner.class)
public class PatternViewTest {

	/**
	 * Builds one event at the given point, dispatches it, then recycles it, since
	 * MotionEvent.obtain takes from a pool.
	 */
	private static void touch(PatternView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Collects only finished patterns; the other listener callbacks are left empty.
	 */
	private static List<List<PatternView.Cell>> record(PatternView view) {
		final List<List<PatternView.Cell>> detected = new ArrayList<List<PatternView.Cell>>();
		view.setOnPatternListener(new PatternView.OnPatternListener() {
			@Override
			public void onPatternStart() {
			}

			@Override
			public void onPatternCleared() {
			}

			@Override
			public void onPatternCellAdded(List<PatternView.Cell> pattern) {
			}

			@Override
			public void onPatternDetected(List<PatternView.Cell> pattern) {
				detected.add(pattern);
			}
		});
		return detected;
	}

	@Test
	public void drawnCellsIncludeSkippedMiddleAndHashToSha1() {
		PatternView view = new PatternView(RuntimeEnvironment.getApplication());
		// 300 / 3 gives 100-pixel cells whose centres are at 50, 150 and 250 on each axis.
		view.layout(0, 0, 300, 300); // 格子中心在 50, 150, 250
		final List<List<PatternView.Cell>> detected = record(view);

		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		// The move from cell (0,0) to (2,2) crosses (1,1), which is added between them.
		touch(view, MotionEvent.ACTION_MOVE, 250, 250); // 跨过中心格
		touch(view, MotionEvent.ACTION_MOVE, 250, 150);
		touch(view, MotionEvent.ACTION_MOVE, 250, 250); // 已画过的格子不再加入
		touch(view, MotionEvent.ACTION_UP, 250, 250);

		assertEquals(1, detected.size());
		// Cells print as (row,column); (250,150) is column 2, row 1, so it shows as (1,2) and its
		// byte is 1 * 3 + 2 = 5.
		assertEquals("[(0,0), (1,1), (2,2), (1,2)]", detected.get(0).toString());
		// SHA-1 of the bytes 0, 4, 8, 5
		assertEquals("8207c5cc9b3b6f2bf0c2d4824ae8b8560946f3df", PatternUtils.patternToSha1String(detected.get(0)));
	}

	@Test
	public void touchOutsideEveryCellDetectsNothing() {
		PatternView view = new PatternView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 300, 300);
		final List<List<PatternView.Cell>> detected = record(view);
		// (100,100) lies on the border of four cells, outside every cell's hit area, so no pattern
		// starts.
		touch(view, MotionEvent.ACTION_DOWN, 100, 100); // 格子之间
		touch(view, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(0, detected.size());
	}
}
