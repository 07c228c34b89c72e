/*
 * Image-loader callback for news rows that acts only on completion, putting the loaded bitmap into
 * the row's head image view. The cancel, failure and start callbacks do nothing.
 */
package com.wellebex.message.v1.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/*package*/class NewsHeadImageLoadingListener implements ImageLoadingListener {

	MessageNewsFragment fragment;

	NewsHeadImageLoadingListener(MessageNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage == null)
			return;
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView_news_head);
		// The bitmap is set only when the view's tag is the very same String object as imageUri
		// (== compares references), so a row already bound to another URI keeps its own image.
		if ((imageView != null)
				&& (imageView.getTag() == imageUri))
			imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri,
			View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
