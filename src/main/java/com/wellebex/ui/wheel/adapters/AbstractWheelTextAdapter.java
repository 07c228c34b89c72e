/*
 * Supplies the rows of AbstractWheel: subclasses give the item count and texts. getItem builds a
 * centred single-line TextView or inflates a layout, fills its text view, and records that view in
 * a list the wheel clears on every rebuild. The wheel reads the size, colour and bold fields to
 * style the selected row and the other rows.
 */
package com.wellebex.ui.wheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字适配器: 子类给出项数和每项文字, 这里生成各行的 TextView。
 * 选中行和其他行的字号、颜色由字段给出, 0 表示不设置。
 */
public abstract class AbstractWheelTextAdapter {

	/** 不指定布局时用 TextView */
	protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	protected Context context;
	protected int itemResourceId;
	/**
	 * 0 means the row view itself is the TextView; any other id is looked up inside the inflated
	 * layout.
	 */
	protected int itemTextResourceId;

	/** 选中行字号(sp) */
	protected int maxSize = 18;
	/** 其他行字号(sp) */
	protected int minSize = 15;
	protected int selectedColor = Color.parseColor("#DE000000");
	/**
	 * A colour of 0 here makes the wheel keep the row's own colour.
	 */
	protected int unSelectedColor = Color.parseColor("#61000000");
	protected boolean useBoldText;

	/**
	 * Holds every TextView filled since the owner last cleared it; nothing in this class removes
	 * entries.
	 */
	private final ArrayList<TextView> cacheViewList = new ArrayList<TextView>();

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	/**
	 * 生成 index 行的视图, 其 TextView 记入 getCacheViewList
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			// Out-of-range indices give null; AbstractWheel only asks for indices inside the
			// range.
			return null;
		}
		View view = convertView;
		if (view == null) {
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				TextView text = new TextView(context);
				text.setGravity(Gravity.CENTER);
				text.setSingleLine(true);
				view = text;
			} else {
				// Inflated against the parent for layout params but not attached; the wheel adds
				// the view itself.
				view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			}
		}
		// The cast fails if the found view, or the row itself when the id is 0, is not a TextView.
		TextView textView = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
		if (textView != null) {
			CharSequence text = getItemText(index);
			// null text shows as empty.
			textView.setText(text == null ? "" : text);
			cacheViewList.add(textView);
		}
		return view;
	}

	/**
	 * 当前显示着的各行
	 */
	public ArrayList<TextView> getCacheViewList() {
		// Returns the live list, so the wheel's clear() empties it directly.
		return cacheViewList;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public int getMinSize() {
		return minSize;
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public int getUnSelectedColor() {
		return unSelectedColor;
	}

	public boolean isUseBoldText() {
		return useBoldText;
	}
}
