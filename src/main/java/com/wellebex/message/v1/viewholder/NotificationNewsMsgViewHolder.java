package com.wellebex.message.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.core.adapter.ViewHolderBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

/**
 * Keeps the image options, image loading listener and click callback given at construction for use
 * while binding rows.
 */
public class NotificationNewsMsgViewHolder extends ViewHolderBase {


	private DisplayImageOptions option;

	private LinearLayout notifiMsgContainer;

	private LayoutInflater layoutInflater;
	private ImageLoadingListener imageLoadingListener;
	/**
	 * Package-private so NotificationNewsMsgViewHolder$1 and $2 can read it. It may be null.
	 */
	OnMessageItemClickListener messageItemClickListener;

	public NotificationNewsMsgViewHolder(DisplayImageOptions option, ImageLoadingListener imageLoadingListener, OnMessageItemClickListener onMessageItemClickListener) {
		super();
		this.option = option;
		this.imageLoadingListener = imageLoadingListener;
		this.messageItemClickListener = onMessageItemClickListener;
	}

	// 日期
	private TextView notifiMsgViewDate;

	@Override
	public View createView(LayoutInflater layoutInflater) {
		return null;
	}

	@Override
	public void showData(int position, Object itemData, View convertView) {

	}

	/**
	 * This is an overload, so it is picked only when the argument's static type is a Map.
	 */
	public void showData(int position, Map<String, Object> itemData, View convertView) {

	}

	/**
	 * 子项点击监听
	 */
	public interface OnMessageItemClickListener {
		/**
		 * Receives the clicked view's tag, converted to a string.
		 */
		public void onReadAll(String type);
	}
}
