/*
 * Binds one news-style notification row. createView inflates the layout and keeps its child views,
 * then showData fills them from a map keyed by date, title and imageUrl. Images are fetched with
 * the Universal Image Loader singleton, using the options and loading listener given to the
 * constructor.
 */
package com.wellebex.message.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.message.v1.util.NotificationTimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

public class NotificationNewsMsgViewHolder extends ViewHolderBase {


	private DisplayImageOptions option;

	private LinearLayout notifiMsgContainer;

	private LayoutInflater layoutInflater;
	private ImageLoadingListener imageLoadingListener;
	/**
	 * Package-private so FirstReadAllClickListener and SecondReadAllClickListener can read it. It may be null.
	 */
	OnMessageItemClickListener messageItemClickListener;

	/**
	 * Only stores its collaborators. The views exist only after createView, so showData must run
	 * after it.
	 */
	public NotificationNewsMsgViewHolder(DisplayImageOptions option, ImageLoadingListener imageLoadingListener, OnMessageItemClickListener onMessageItemClickListener) {
		super();
		this.option = option;
		this.imageLoadingListener = imageLoadingListener;
		this.messageItemClickListener = onMessageItemClickListener;
	}

	// 日期
	private TextView notifiMsgViewDate;

	private ImageView notifiMsgViewImage;
	private TextView notifiMsgViewTitle;

	@Override
	public View createView(LayoutInflater layoutInflater) {
		this.layoutInflater = layoutInflater;
		View view = layoutInflater.inflate(R.layout.wellebex_item_message_news_v1, null);
		notifiMsgContainer = (LinearLayout) view.findViewById(R.id.notifiMsgContainer);
		notifiMsgViewDate = (TextView) view.findViewById(R.id.notifiMsgViewDate);
		notifiMsgViewImage = (ImageView) view.findViewById(R.id.imageView_news_head);
		notifiMsgViewTitle = (TextView) view.findViewById(R.id.notifiMsgViewTitle);
		return view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void showData(int position, Object itemData, View convertView) {
		if (itemData instanceof Map) {
			showData(position, (Map<String, Object>) itemData, convertView);
		}
	}

	public void showData(int position, Map<String, Object> itemData, View convertView) {
		Object date = itemData.get("date");
		// A missing date shows blank. An unparsable date also shows blank, because
		// getFormattedDate returns an empty string on failure.
		notifiMsgViewDate.setText(date == null ? "" : NotificationTimeUtil.getFormattedDate(String.valueOf(date)));
		notifiMsgViewTitle.setText(itemData.get("title") == null ? "" : String.valueOf(itemData.get("title")));
		Object imageUrl = itemData.get("imageUrl");
		if (imageUrl == null) {
			// GONE collapses the image so it takes no space. The else branch sets it VISIBLE
			// again, since the same holder can bind another item that has a URL.
			notifiMsgViewImage.setVisibility(View.GONE);
		} else {
			// 图片加载完成时(NewsHeadImageLoadingListener)按 tag 确认仍是这一行
			String uri = String.valueOf(imageUrl);
			notifiMsgViewImage.setVisibility(View.VISIBLE);
			notifiMsgViewImage.setTag(uri);
			ImageLoader.getInstance().displayImage(uri, notifiMsgViewImage, option, imageLoadingListener);
		}
	}

	/**
	 * 子项点击监听
	 */
	public interface OnMessageItemClickListener {
		/**
		 * Receives the clicked view's tag as a string. The click listeners call it only when that
		 * tag is non-null.
		 */
		public void onReadAll(String type);
	}
}
