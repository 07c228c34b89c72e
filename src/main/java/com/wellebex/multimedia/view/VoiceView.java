/*
 * A TextView that shows a voice clip as a speaker icon whose width grows with the clip's length.
 * The full constructor loads the icon drawable and stores the width bounds and the clip path.
 * setLayoutType should be called next, because playHorn and stopHorn reuse layoutType to redraw
 * the icon on the same side. Only an AnimationDrawable icon is animated: playHorn starts it,
 * stopHorn stops it and shows frame 0, and any other drawable stays still.
 */
package com.wellebex.multimedia.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 显示语音
 * 
 */
public class VoiceView extends TextView {
	private Context mContext;
	private Drawable currentDraw;
	/**
	 * maxWidth is the pixel width for a duration of 60 and minWidth the width for a duration of 0;
	 * both stay 0 when the one-argument constructor is used.
	 */
	private int maxWidth;
	private int minWidth;

	/**
	 * 0 puts the icon on the left with left gravity; any other value puts it on the right with
	 * right gravity.
	 */
	private int layoutType;
	private String uri;

	public VoiceView(Context context) {
		super(context);
		mContext = context;
		setTextColor(mContext.getResources().getColor(R.color.black));
	}

	public VoiceView(Context context, int maxWidth, int minWidth, int currentDraw, String voicePath) {
		
		this(context);
		this.maxWidth = maxWidth;
		this.minWidth = minWidth;
		this.currentDraw = (Drawable) getDrawable(currentDraw);
		this.uri = voicePath;
	}

	/**
	 * 根据时长设置宽度
	 * 
	 * @param width
	 *            时长
	 */
	public void setWidth(int width) {
		// The argument is a duration, not pixels; levertWidth turns it into pixels before the real
		// TextView width is set.
		super.setWidth(levertWidth(width));
	}

	/**
	 * 设置布局位置：左，右
	 * 
	 * @param layoutType
	 */
	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
		switch (layoutType) {
		case 0:
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			setLayoutLeft(currentDraw);
			break;
		default:
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			setLayoutRight(currentDraw);
			break;

		}
	}

	/**
	 * 播放喇叭动画
	 */
	public void playHorn() {
		if (currentDraw instanceof AnimationDrawable) {
			AnimationDrawable tempDraw = (AnimationDrawable) currentDraw;
			setLayoutDrawable(tempDraw);
			tempDraw.start();
		}
	}

	/**
	 * 停止喇叭动画
	 */
	public void stopHorn() {
		if (currentDraw instanceof AnimationDrawable) {
			((AnimationDrawable) currentDraw).stop();
			// Showing frame 0 returns the icon to its resting image instead of the frame on which
			// the animation stopped.
			setLayoutDrawable(((AnimationDrawable) currentDraw).getFrame(0));
		}
	}

	/**
	 * 设置动画显示
	 * 
	 * @param image
	 */
	private void setLayoutDrawable(Drawable image) {
		switch (layoutType) {
		case 0:
			setLayoutLeft(image);
			break;
		default:
			setLayoutRight(image);
			break;
		}
	}

	/**
	 * 设置左边显示
	 * 
	 * @param image
	 */
	private void setLayoutLeft(Drawable image) {
		setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
	}

	/**
	 * 设置右边显示
	 * 
	 * @param image
	 */
	private void setLayoutRight(Drawable image) {
		setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
	}

	/**
	 * 根据资源ID获取图片
	 * 
	 * @param resID
	 */
	private Drawable getDrawable(int resID) {
		return mContext.getResources().getDrawable(resID);
	}

	/**
	 * 按时长(0-60)在最小宽度与最大宽度之间线性换算
	 */
	private int levertWidth(int width) {
		// Example: max 300, min 100, duration 30 gives 200 * 30 / 60 + 100 = 200. Multiplying
		// before dividing keeps integer precision; durations above 60 give widths past maxWidth.
		return (maxWidth - minWidth) * width / 60 + minWidth;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
