/*
 * Builds a styled toast view, a rounded coloured LinearLayout holding one TextView with an
 * optional left icon, and shows it through a system Toast. The setters adjust the view, colour and
 * timing before show. show maps duration onto the Toast's short or long length and separately
 * posts the dismiss callback after exactly duration ms, so the callback time and the time on
 * screen can differ. Subclasses reuse layout, dp and the protected fields to place the same view
 * elsewhere.
 */
package com.wellebex.ui.supertoasts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.R;

/**
 * 自定义样式的 Toast: 圆角底色、可带图标; 显示 duration 毫秒后通知 OnDismissListener
 */
public class SuperToast {

	/** 底色(ARGB) */
	public static class Background {
		public static final int WHITE = 0xF2FFFFFF;
		public static final int ORANGE = 0xF2FF9800;
	}

	/** 显示时长(毫秒) */
	public static class Duration {
		public static final int SHORT = 2000;
	}

	public enum Animations {
		FADE, FLYIN, POPUP
	}

	public enum IconPosition {
		LEFT
	}

	public enum Type {
		STANDARD
	}

	/** 图标资源 */
	public static class Icon {
		public static class Dark {
			public static final int INFO = R.drawable.wellebex_ui_toast_info;
		}
	}

	public interface OnDismissListener {
		void onDismiss(View view);
	}

	protected final Context context;
	protected final LinearLayout layout;
	protected final TextView textView;
	private final GradientDrawable backgroundDrawable = new GradientDrawable();
	/**
	 * Set once setTextColor runs, so later setBackground calls stop overriding the chosen text
	 * colour.
	 */
	private boolean textColorSet;
	protected int duration = Duration.SHORT;
	protected Animations animations = Animations.FADE;
	protected OnDismissListener onDismissListener;

	public SuperToast(Context context) {
		this.context = context;
		layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = dp(12);
		// Vertical padding is half the horizontal, with integer division: at density 2.5,
		// dp(12)=30px on the sides and 15px on top and bottom.
		layout.setPadding(padding, padding / 2, padding, padding / 2);
		backgroundDrawable.setCornerRadius(dp(4));
		layout.setBackground(backgroundDrawable);
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		layout.addView(textView);
		// Called last, so the default white background also picks the dark text colour.
		setBackground(Background.WHITE);
	}

	protected int dp(int value) {
		// Truncates rather than rounds: dp(3) at density 1.5 is 4.5, which becomes 4.
		return (int) (value * context.getResources().getDisplayMetrics().density);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public CharSequence getText() {
		return textView.getText();
	}

	public void setTextSize(int sp) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	public void setTextColor(int color) {
		textColorSet = true;
		textView.setTextColor(color);
	}

	/**
	 * 白底配深色字, 其他底色配白字(除非已 setTextColor)
	 */
	public void setBackground(int color) {
		backgroundDrawable.setColor(color);
		if (!textColorSet) {
			// Only an exact match with Background.WHITE gets dark text; ORANGE, or an opaque
			// 0xFFFFFFFF, gets white text.
			textView.setTextColor(color == Background.WHITE ? Color.parseColor("#DE000000") : Color.WHITE);
		}
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public void setAnimations(Animations animations) {
		this.animations = animations;
	}

	public void setIcon(int iconRes, IconPosition position) {
		textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		textView.setCompoundDrawablePadding(dp(8));
	}

	public void setOnDismissListener(OnDismissListener listener) {
		this.onDismissListener = listener;
	}

	public View getView() {
		return layout;
	}

	public void show() {
		Toast toast = new Toast(context);
		toast.setView(layout);
		// Toast has only two lengths: any duration above 2000 ms shows as LENGTH_LONG, and 2000 or
		// less as LENGTH_SHORT; the exact value only times the callback below.
		toast.setDuration(duration > Duration.SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp(64));
		toast.show();
		// Fires after duration ms on the main thread whether or not the Toast is still visible,
		// and uses the listener set at that moment.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (onDismissListener != null) {
					onDismissListener.onDismiss(layout);
				}
			}
		}, duration);
	}
}
