package com.wellebex.interrogationnet.v1.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.util.PixValue;

/**
 * A TextView that opens a dropdown list in a PopupWindow beneath itself.
 */
public class InterrogationnetDocSelectSpinner extends TextView {
	private ListView mListView;

	private PopupWindow popupWindow;

	public InterrogationnetDocSelectSpinner(Context context) {
		super(context);
		init();
	}

	public InterrogationnetDocSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setOnClickListener(new SpinnerClickListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list and popup are created only here, on inflation from XML. setAdapter and clicks
		// depend on them.
		initPopupWindow();
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter 医生列表适配器
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (mListView == null) {
			initPopupWindow();
		}
		mListView.setAdapter(adapter);
		// 有数据后按列表内容重新计算弹窗大小
		if (popupWindow != null) {
			// Size is recomputed because at creation the adapter was null, giving height 0, and
			// the width may still have been 0.
			popupWindow.setWidth(getWindowWith());
			popupWindow.setHeight(getListViewHeight());
		}
	}

	/**
	 * 初始化popuWindow
	 */
	@SuppressWarnings("deprecation")
	protected void initPopupWindow() {
		Context context = this.getContext();
		mListView = new ListView(this.getContext());
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.wellebex_app_color_06_divider)));
		mListView.setDividerHeight(PixValue.dip2px(context, 1));
		mListView.setBackgroundColor(context.getResources().getColor(R.color.wellebex_app_color_gray));

		// 指定宽高
		popupWindow = new PopupWindow(mListView, getWindowWith(), getListViewHeight());

		// 设置弹窗背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 列表项点击事件
		mListView.setOnItemClickListener(new SpinnerItemClickListener(this));

		// 点击空白处关闭弹窗
		popupWindow.setFocusable(true);
		// Focusable plus outside-touchable, together with the background drawable set above, lets
		// a tap outside close the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new SpinnerDismissListener(this));
	}

	public interface OnPopWindowDismissListener {
		/**
		 * 下拉消失时触发
		 */
		public abstract void onDismiss();
	}

	private OnPopWindowDismissListener dismissListener;

	/**
	 * 设置下拉消失时的监听
	 */
	public void setOnPopWindowDisMissListener(OnPopWindowDismissListener listener) {
		this.dismissListener = listener;
	}

	private OnSpinnerItemSelectedListener selectedListener;

	/**
	 * Interface definition for a callback to be invoked when an item in this view has been clicked.
	 */
	public interface OnSpinnerItemSelectedListener {
		/**
		 * Callback method to be invoked when an item in the drop-down list has been clicked.
		 * 
		 * @param parent The AdapterView where the selection happened
		 * @param view The view within the AdapterView that was clicked
		 * @param position The position of the view in the adapter
		 * @param id The row id of the item that is selected
		 */
		void onItemSelected(AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * 设置全局的item监听
	 */
	public void setOnItemClickListener(OnSpinnerItemSelectedListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	public interface OnPopuWindowShowListener {
		/**
		 * 下拉出现时触发
		 */
		public abstract void onShow();
	}

	private OnPopuWindowShowListener showListener;

	/**
	 * 设置下拉出现时的监听
	 */
	public void setOnPopuWindowShowListener(OnPopuWindowShowListener listener) {
		this.showListener = listener;
	}

	OnSpinnerItemSelectedListener getSelectedListener() {
		return selectedListener;
	}

	OnPopWindowDismissListener getDismissListener() {
		return dismissListener;
	}

	OnPopuWindowShowListener getShowListener() {
		return showListener;
	}

	PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * 隐藏下拉菜单
	 */
	public void dismissPopupWindow() {
		// Does nothing when the popup was never created.
		if (popupWindow == null) {
			return;
		}
		popupWindow.dismiss();
	}

	/**
	 * 获取listView的高度
	 */
	private int getListViewHeight() {
		BaseAdapter baseAdapter = (BaseAdapter) mListView.getAdapter();
		if (baseAdapter == null) {
			return 0;
		}
		int size = baseAdapter.getCount();
		// Once the width is known, the height is capped at the width minus 30px, so a 720 width
		// gives a 690 cap.
		int maxHeight = getWindowWith() - 30;
		int dividerHeight = PixValue.dip2px(this.getContext(), 1) * (size - 1);
		int itemHeight = size * PixValue.dip2px(this.getContext(), 20);
		// Rows are 20dp tall with 1dp dividers. For example, 5 items at density 2: 5 * 40 + 4 * 2
		// = 208.
		int tmpHeight = itemHeight + dividerHeight;
		return (maxHeight <= 0 || maxHeight >= tmpHeight) ? tmpHeight : maxHeight;
	}

	/**
	 * 获取列表控件的宽度
	 */
	private int getWindowWith() {
		// Before this view is laid out, the parent's width is used instead. The result is 0 if
		// neither is known.
		int width = this.getWidth() > 0 ? this.getWidth()
				: (this.getParent() instanceof ViewGroup ? ((ViewGroup) this.getParent()).getWidth() : 0);
		return width;
	}
}
