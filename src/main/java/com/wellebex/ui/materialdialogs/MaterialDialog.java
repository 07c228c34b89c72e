/*
 * Dialog whose whole content is built in code from a Builder's settings during construction,
 * inside a vertical white layout. The Builder holds every option, build() or show() passes it to
 * the constructor, and the dialog keeps it to answer clicks later. Button clicks go through
 * onButtonClicked and list taps go through onItemSelected, each calling the matching callback
 * before the optional dismiss. Changing a Builder after build() leaves the views already made
 * unchanged, but later clicks read its callback and autoDismiss fields.
 */
package com.wellebex.ui.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 对话框: 依次显示标题、内容、进度条、列表或自定义视图, 底部是取消和确定按钮。
 * 按下按钮或选中列表项时回调, autoDismiss(默认 true)时随后关闭。
 * 视图在 build() 时生成, 所以 getCustomView 和 getActionButton 在 show() 之前即可使用。
 */
public class MaterialDialog extends Dialog {

	/**
	 * Kept after construction because click handlers read callback, listCallback, items and
	 * autoDismiss from it at click time.
	 */
	private final Builder builder;
	/**
	 * Null unless a custom layout resource was set.
	 */
	private View customView;
	/**
	 * Both stay null when neither button text was set.
	 */
	private TextView positiveButton;
	private TextView negativeButton;
	/**
	 * Null unless progress(...) was called, which setProgress relies on.
	 */
	private ProgressBar progressBar;

	protected MaterialDialog(Builder builder) {
		super(builder.context);
		this.builder = builder;
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(buildView());
		setCancelable(builder.cancelable);
		setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
		// Listeners are set only when given, so a null builder field leaves the Dialog defaults.
		if (builder.dismissListener != null) {
			setOnDismissListener(builder.dismissListener);
		}
		if (builder.cancelListener != null) {
			setOnCancelListener(builder.cancelListener);
		}
	}

	private View buildView() {
		Context context = builder.context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// Padding is 24dp at the sides, 20dp on top and 8dp at the bottom; e.g. at density 3 the
		// sides get 72px.
		root.setPadding(dp(24), dp(20), dp(24), dp(8));
		root.setMinimumWidth(dp(280));

		if (builder.title != null) {
			// Title is 20sp with 12dp of space below it, and the content follows at 16sp.
			TextView title = text(builder.title, 20, Color.parseColor("#DE000000"));
			title.setPadding(0, 0, 0, dp(12));
			root.addView(title);
		}
		if (builder.content != null) {
			root.addView(text(builder.content, 16, Color.parseColor("#8A000000")));
		}
		if (builder.showProgress) {
			// The indeterminate case uses the default spinner style and ignores progressMax; only
			// the horizontal bar gets the max.
			if (builder.indeterminate) {
				progressBar = new ProgressBar(context);
			} else {
				progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
				progressBar.setMax(builder.progressMax);
			}
			// A widgetColor of 0 means no tint; the progress drawable is tinted too when the bar
			// has one.
			if (builder.widgetColor != 0) {
				progressBar.getIndeterminateDrawable().setColorFilter(builder.widgetColor, PorterDuff.Mode.SRC_IN);
				if (progressBar.getProgressDrawable() != null) {
					progressBar.getProgressDrawable().setColorFilter(builder.widgetColor, PorterDuff.Mode.SRC_IN);
				}
			}
			root.addView(progressBar);
		}
		ListAdapter adapter = builder.adapter;
		// An explicit adapter wins over items; items alone get a simple one-line ArrayAdapter.
		if (adapter == null && builder.items != null) {
			adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, builder.items);
		}
		if (adapter != null) {
			ListView list = new ListView(context);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onItemSelected(view, position);
				}
			});
			root.addView(list);
		}
		// A resource of 0 means no custom view; inflate uses root only for layout params and does
		// not attach the view.
		if (builder.customViewRes != 0) {
			customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
			// When wrapped, the custom view goes inside a ScrollView, so getCustomView returns the
			// inner view and not the scroll view.
			if (builder.wrapCustomViewInScroll) {
				ScrollView scroll = new ScrollView(context);
				scroll.addView(customView);
				root.addView(scroll);
			} else {
				root.addView(customView);
			}
		}
		// The bar is built when either text is set; both buttons are then created, and button()
		// hides any whose text is null.
		if (builder.positiveText != null || builder.negativeText != null) {
			LinearLayout bar = new LinearLayout(context);
			bar.setGravity(Gravity.END);
			bar.setPadding(0, dp(16), 0, 0);
			negativeButton = button(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE);
			positiveButton = button(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE);
			// Negative is added first, so with end gravity the positive button sits at the far
			// end.
			bar.addView(negativeButton);
			bar.addView(positiveButton);
			root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return root;
	}

	private TextView text(CharSequence value, int sp, int color) {
		TextView view = new TextView(builder.context);
		view.setText(value);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(color);
		return view;
	}

	private TextView button(CharSequence value, int color, final DialogAction action) {
		TextView view = text(value, 15, color);
		view.setPadding(dp(16), dp(10), dp(16), dp(10));
		// A null label keeps the view in the tree but GONE, so getActionButton still returns it.
		view.setVisibility(value == null ? View.GONE : View.VISIBLE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClicked(action);
			}
		});
		return view;
	}

	/**
	 * The callback runs before dismissal, while the dialog is still showing; with autoDismiss
	 * false the callback has to close the dialog itself.
	 */
	void onButtonClicked(DialogAction action) {
		if (builder.callback != null) {
			if (action == DialogAction.POSITIVE) {
				builder.callback.onPositive(this);
			} else {
				builder.callback.onNegative(this);
			}
		}
		if (builder.autoDismiss) {
			dismiss();
		}
	}

	void onItemSelected(View view, int position) {
		if (builder.listCallback != null) {
			// Text is looked up only in items; with a custom adapter it is null, and a position
			// past the items array also gives null.
			CharSequence text = builder.items != null && position < builder.items.length ? builder.items[position] : null;
			builder.listCallback.onSelection(this, view, position, text);
		}
		if (builder.autoDismiss) {
			dismiss();
		}
	}

	/**
	 * Truncates, so at density 1.5 a value of 5dp becomes 7px rather than 8.
	 */
	private int dp(int value) {
		return (int) (value * builder.context.getResources().getDisplayMetrics().density);
	}

	public View getCustomView() {
		return customView;
	}

	/**
	 * 没有该按钮时返回 null
	 */
	public View getActionButton(DialogAction action) {
		// Any value other than POSITIVE returns the negative button.
		return action == DialogAction.POSITIVE ? positiveButton : negativeButton;
	}

	public void setProgress(int progress) {
		// Does nothing when no bar was built, and on the spinner style the value has no visible
		// effect.
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}
	}

	/**
	 * 按钮回调, 按需覆盖
	 */
	public abstract static class ButtonCallback {
		/**
		 * Empty by default; a button left unhandled still dismisses the dialog when autoDismiss is
		 * on.
		 */
		public void onPositive(MaterialDialog dialog) {
		}

		public void onNegative(MaterialDialog dialog) {
		}
	}

	/**
	 * 列表项选中回调
	 */
	public interface ListCallback {
		/**
		 * which is the adapter position, and text is null unless the list came from items.
		 */
		void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
	}

	public static class Builder {
		protected final Context context;
		protected Theme theme = Theme.LIGHT;
		protected CharSequence title;
		protected CharSequence content;
		protected CharSequence positiveText;
		protected CharSequence negativeText;
		protected int positiveColor = Color.parseColor("#009688");
		protected int negativeColor = Color.parseColor("#8A000000");
		protected ButtonCallback callback;
		protected ListCallback listCallback;
		protected boolean cancelable = true;
		protected boolean canceledOnTouchOutside = true;
		protected boolean autoDismiss = true;
		protected int customViewRes;
		protected boolean wrapCustomViewInScroll;
		protected CharSequence[] items;
		protected ListAdapter adapter;
		protected boolean showProgress;
		protected boolean indeterminate;
		protected int progressMax;
		protected int widgetColor;
		protected DialogInterface.OnDismissListener dismissListener;
		protected DialogInterface.OnCancelListener cancelListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder theme(Theme theme) {
			this.theme = theme;
			return this;
		}

		public Builder title(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder title(int titleRes) {
			// Resource overloads resolve the text at call time with getText, so styled strings
			// keep their spans.
			return title(context.getText(titleRes));
		}

		public Builder content(CharSequence content) {
			this.content = content;
			return this;
		}

		public Builder content(int contentRes) {
			return content(context.getText(contentRes));
		}

		public Builder positiveText(CharSequence text) {
			this.positiveText = text;
			return this;
		}

		public Builder positiveText(int textRes) {
			return positiveText(context.getText(textRes));
		}

		public Builder positiveColor(int color) {
			this.positiveColor = color;
			return this;
		}

		public Builder negativeText(CharSequence text) {
			this.negativeText = text;
			return this;
		}

		public Builder negativeText(int textRes) {
			return negativeText(context.getText(textRes));
		}

		public Builder negativeColor(int color) {
			this.negativeColor = color;
			return this;
		}

		public Builder callback(ButtonCallback callback) {
			this.callback = callback;
			return this;
		}

		public Builder cancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		/**
		 * false 时按钮和列表项只回调, 不关闭对话框
		 */
		public Builder autoDismiss(boolean autoDismiss) {
			this.autoDismiss = autoDismiss;
			return this;
		}

		public Builder customView(int layoutRes, boolean wrapInScrollView) {
			this.customViewRes = layoutRes;
			this.wrapCustomViewInScroll = wrapInScrollView;
			return this;
		}

		public Builder items(CharSequence... items) {
			this.items = items;
			return this;
		}

		public Builder itemsCallback(ListCallback callback) {
			this.listCallback = callback;
			return this;
		}

		/**
		 * Sets the same listCallback field as itemsCallback, so whichever of the two is called
		 * last wins.
		 */
		public Builder adapter(ListAdapter adapter, ListCallback callback) {
			this.adapter = adapter;
			this.listCallback = callback;
			return this;
		}

		/**
		 * @param indeterminate 不确定进度时显示转圈
		 * @param max           确定进度时的最大值
		 */
		public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
			// Any call turns the bar on, and max applies only to the determinate bar.
			this.showProgress = true;
			this.indeterminate = indeterminate;
			this.progressMax = max;
			return this;
		}

		public Builder widgetColor(int color) {
			this.widgetColor = color;
			return this;
		}

		public Builder dismissListener(DialogInterface.OnDismissListener listener) {
			this.dismissListener = listener;
			return this;
		}

		public Builder cancelListener(DialogInterface.OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		public MaterialDialog build() {
			// Each call makes a new dialog with new views from the current fields, so one Builder
			// can produce several dialogs.
			return new MaterialDialog(this);
		}

		public MaterialDialog show() {
			MaterialDialog dialog = build();
			dialog.show();
			return dialog;
		}
	}
}
