/*
 * A 3×3 gesture grid. Touches add the cells the finger passes near, in order, to a list, while the
 * parallel drawn[][] array marks taken cells so that no cell repeats. ACTION_DOWN clears and
 * starts a pattern, ACTION_MOVE adds hits, ACTION_UP hands a copy to onPatternDetected, and
 * ACTION_CANCEL clears. onDraw paints the connecting lines, a trailing line to the finger while a
 * pattern is in progress, and each cell as a grey ring or a filled dot in the mode colour. Saved
 * state keeps the cells and the mode.
 */
package com.wellebex.ui.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 手势图案控件: 按下后手指经过的格子依次连成图案, 抬起时回调 onPatternDetected;
 * DisplayMode 决定图案显示为正确(蓝)或错误(红)。
 */
public class PatternView extends View {

	static final int SIZE = 3;

	/**
	 * 一个格子, 行列均为 0 到 2
	 */
	public static final class Cell {
		/**
		 * Cells are interned: of() returns the same instance for the same row and column, and an
		 * index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		 */
		private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

		static {
			for (int r = 0; r < SIZE; r++) {
				for (int c = 0; c < SIZE; c++) {
					CELLS[r][c] = new Cell(r, c);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(" + row + "," + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * pattern and drawn must stay in step: every cell in the list has its flag set, and
	 * clearPattern resets both.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(SIZE * SIZE);
	private final boolean[][] drawn = new boolean[SIZE][SIZE];
	private DisplayMode displayMode = DisplayMode.Correct;
	private OnPatternListener listener;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; it enables the line from the last
	 * cell to the finger.
	 */
	private boolean inProgress;
	/**
	 * Last touch coordinates, read by onDraw for the trailing line.
	 */
	private float touchX;
	private float touchY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PatternView(Context context) {
		this(context, null);
	}

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		this.displayMode = mode;
		invalidate();
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	/**
	 * Returns a copy, so callers cannot change the view's own list.
	 */
	public List<Cell> getPattern() {
		return new ArrayList<Cell>(pattern);
	}

	/**
	 * Also resets the mode to Correct, and calls no listener.
	 */
	public void clearPattern() {
		pattern.clear();
		for (boolean[] row : drawn) {
			java.util.Arrays.fill(row, false);
		}
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/**
	 * 手指落在格子中心附近(半径为格宽的 1/3)才算命中
	 */
	private Cell hitCell(float x, float y) {
		// With 300×300 content and no padding, each cell is 100 wide and the radius is 33.3; a
		// touch at (90,50) lies 40 from the centre (50,50) and hits no cell.
		float radius = Math.min(cellWidth(), cellHeight()) / 3f;
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				float dx = x - centerX(c);
				float dy = y - centerY(r);
				if (dx * dx + dy * dy <= radius * radius) {
					return Cell.of(r, c);
				}
			}
		}
		return null;
	}

	/**
	 * 加入一个新格子; 与上一个格子正中间隔着的未选格子先加入
	 */
	private void addCell(Cell cell) {
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dCol = cell.getColumn() - last.getColumn();
			// Only jumps with an even row and column distance have a cell exactly between them:
			// (0,0) to (2,2) inserts (1,1) and (0,0) to (0,2) inserts (0,1), while (0,0) to (1,2)
			// inserts nothing.
			if (dRow % 2 == 0 && dCol % 2 == 0) {
				Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dCol / 2);
				if (!drawn[middle.getRow()][middle.getColumn()]) {
					appendCell(middle);
				}
			}
		}
		appendCell(cell);
	}

	private void appendCell(Cell cell) {
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (listener != null) {
			// The listener gets a fresh copy on each call, so it may keep the list.
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts from an empty pattern in Correct mode, and listeners hear
			// onPatternCleared before onPatternStart.
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			inProgress = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			// The cell under the first touch, if any, becomes the first cell of the pattern.
			addHitCell();
			return true;
		case MotionEvent.ACTION_MOVE:
			addHitCell();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			inProgress = false;
			// A release that hit no cell reports nothing; inProgress is cleared first so that the
			// redraw drops the trailing line.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			return true;
		}
		// Other actions, such as a second finger going down, fall through to the default View
		// handling.
		return super.onTouchEvent(event);
	}

	private void addHitCell() {
		Cell cell = hitCell(touchX, touchY);
		// Cells already drawn are skipped, so each cell enters the pattern at most once.
		if (cell != null && !drawn[cell.getRow()][cell.getColumn()]) {
			addCell(cell);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Red for Wrong and blue otherwise; unselected cells are drawn in grey below.
		int color = displayMode == DisplayMode.Wrong ? Color.parseColor("#F44336") : Color.parseColor("#2196F3");
		// The ring radius is a quarter of the smaller cell side and the stroke width a quarter of
		// that; selected cells become filled dots of half the ring radius.
		float radius = Math.min(cellWidth(), cellHeight()) / 4f;
		paint.setStrokeWidth(radius / 4f);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1);
			Cell b = pattern.get(i);
			canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
		}
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				paint.setColor(drawn[r][c] ? color : Color.parseColor("#BDBDBD"));
				paint.setStyle(drawn[r][c] ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(centerX(c), centerY(r), drawn[r][c] ? radius / 2f : radius, paint);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.cells = new int[pattern.size()];
		for (int i = 0; i < pattern.size(); i++) {
			// Cells are stored as row*3+column, so (1,2) becomes 5, and the restore code decodes
			// them with / and %.
			state.cells[i] = pattern.get(i).getRow() * SIZE + pattern.get(i).getColumn();
		}
		// Because the mode is stored as an ordinal, the order Correct, Wrong must not change.
		state.displayMode = displayMode.ordinal();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// clearPattern also resets the mode, so the saved mode is applied after the loop; no
		// listener hears about the restored cells.
		clearPattern();
		for (int value : saved.cells) {
			drawn[value / SIZE][value % SIZE] = true;
			pattern.add(Cell.of(value / SIZE, value % SIZE));
		}
		displayMode = DisplayMode.values()[saved.displayMode];
	}

	/**
	 * 保存已画的格子和显示模式
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		int[] cells = new int[0];
		int displayMode;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the same order writeToParcel writes: the superclass state, then the cell array,
		 * then the mode ordinal.
		 */
		SavedState(Parcel in) {
			super(in);
			cells = in.createIntArray();
			displayMode = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeIntArray(cells);
			out.writeInt(displayMode);
		}
	}
}
