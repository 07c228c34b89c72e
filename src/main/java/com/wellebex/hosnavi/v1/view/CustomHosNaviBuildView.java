/*
 * Turns a TextView into a drop-down selector: tapping it shows a PopupWindow that holds a ListView
 * inside a white rounded CardView, anchored below the view given to attach. Picking a row writes
 * that row's text into the TextView, closes the popup and then forwards the click to the caller's
 * listener. The arrow icon on the right of the TextView points up while the popup shows and is set
 * back to point down by the dismiss listener. Call setAdapter and attach before the first tap,
 * because the popup is built once on that tap and anchors on attachView.
 */
package com.wellebex.hosnavi.v1.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.PixValue;

/**
 * 使用自定义的listView 实现下拉列表内容
 * 
 * 
 */
public class CustomHosNaviBuildView {

	/**
	 * Shared by the item listener and the dismiss listener.
	 */
	private Context context;
	/**
	 * Stays null until the first tap; after that the same window and card are reused for every
	 * tap.
	 */
	private PopupWindow popupWindow = null;
	private ListView mListView;
	private TextView targetView;
	/**
	 * Pixel gap between the text and the arrow icon, read once here and applied each time the icon
	 * is swapped.
	 */
	private int padding ;
	/**
	 * Corner radius of the card in pixels, also used as the offset when the popup is shown.
	 */
	private int radius ;

	private View attachView ; 
	public CustomHosNaviBuildView(@NonNull Context context,
			@NonNull TextView targetView,
			final AdapterView.OnItemClickListener itemClickListener) {
		this.targetView = targetView;
		this.context = context;
		mListView = new ListView(context);
		mListView.setScrollbarFadingEnabled(true);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setSelector(R.drawable.wellebex_selector_common);
		mListView.setFadingEdgeLength(0);
		mListView.setOnItemClickListener(new OnItemClickEffectiveListener() {

			@Override
			public void onItemClickEffective(AdapterView<?> parent, View view,
					int position, long id) {
				// The TextView keeps its old text if the adapter or the row's item is null, but
				// the popup still closes and the caller's listener still runs.
				if (parent.getAdapter() != null
						&& parent.getAdapter().getItem(position) != null) {
					CustomHosNaviBuildView.this.targetView
							.setText(parent.getAdapter().getItem(position)
									.toString());
				}
				dismissPopupWindow();
				if (itemClickListener != null) {
					itemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
		
		// Reads both dimensions here so initPopupWindow and the icon swaps reuse them without
		// going back to resources.
		radius = context
				.getResources().getDimensionPixelSize(
						R.dimen.wellebex_dimen_large_corners);
		padding =  context
				.getResources().getDimensionPixelSize(
						R.dimen.wellebex_dimen_small_spacing);
		
		targetView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.wellebex_hosnavi_titledown, 0);
		targetView.setCompoundDrawablePadding(padding);
		targetView.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				// Each click shows the popup; if it is already showing, nothing more happens.
				initPopupWindow();
			}
		});
	}

	/**
	 * The adapter set here is measured only when the popup is first built, so its row count fixes
	 * the list height from then on.
	 */
	public void setAdapter(ArrayAdapter<String> adapter) {
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}
	}

	public void attach(@NonNull View attachView) {
		this.attachView = attachView;
	}

	/**
	 * 初始化popupwindow
	 * 
	 */
	private void initPopupWindow() {

		// Builds the window, card and list only once; the dismiss listener registered below lives
		// as long as the window.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(context);
			// Width uses the screen width from PixValue, so the popup spans the whole screen
			// rather than the anchor's width.
			popupWindow.setWidth(PixValue.width());
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// An empty background drawable is set alongside outside-touchable so that a touch
			// outside the popup closes it.
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			CardView cardContainer = new CardView(context);
			cardContainer.setCardBackgroundColor(Color.WHITE);
			cardContainer.setCardElevation(context
					.getResources().getDimensionPixelSize(
							R.dimen.wellebex_dimen_huge_divide));
			cardContainer.setRadius(radius);
			cardContainer.setUseCompatPadding(true);
			// The list gets a fixed height from getListViewHeight, capped at half the screen.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					PixValue.width(), getListViewHeight());
			
			cardContainer.addView(mListView, lp);

			popupWindow.setContentView(cardContainer);

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					targetView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.wellebex_hosnavi_titledown, 0);
					targetView.setCompoundDrawablePadding(padding);
				}
			});
		}
		if (!popupWindow.isShowing()) {
			// Shifts the popup left and up by the corner radius relative to the bottom-left of
			// attachView.
			popupWindow.showAsDropDown(attachView, -radius, -radius);
			targetView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.wellebex_hosnavi_titleup, 0);
			targetView.setCompoundDrawablePadding(padding);
		}
	}

	/**
	 * 计算popupWindow的中内容区域的高度
	 */
	private int getListViewHeight() {
		// Stays 0 when no adapter is set, which gives an empty list area.
		int listViewH = 0;
		ListAdapter adapter = mListView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, mListView);
				// Zero specs mean UNSPECIFIED, so each row reports its natural height.
				listItem.measure(0, 0); 
				totalHeight += listItem.getMeasuredHeight(); 
			}
			
			// A single row still adds one divider. For example, 3 rows of 40 px with a 2 px
			// divider give 120 + 2*2 = 124; 1 row gives 40 + 2 = 42.
			if (adapter.getCount() == 1) {
				totalHeight = totalHeight  + mListView.getDividerHeight();
			} else {
				totalHeight = totalHeight + mListView.getDividerHeight() * (adapter.getCount() - 1);
			}
			listViewH = totalHeight;
		}
		/*
		 * 最大值不超过 window.height的一半
		 */
		int maxWindowH = getWindowHeight();
		// Caps the height at half the screen: on a 1920 px tall display, a 1200 px list becomes
		// 960.
		if (listViewH > maxWindowH / 2) {
			listViewH = maxWindowH / 2;
		}		
		return listViewH;
	}
	
	/**
	 * 获取window的height
	 */
	private int getWindowHeight() {
		// Uses the system display metrics, which cover the full screen height, not just the app
		// window.
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/**
	 * 关闭popupWindow
	 * 
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
