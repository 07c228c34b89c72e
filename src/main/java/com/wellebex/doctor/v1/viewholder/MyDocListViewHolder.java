/*
 * Row holder for the followed-doctor list: createView inflates the row and caches its three views,
 * then showData fills them for each item, so createView must run first. The image options come
 * from the caller and are used for every photo this holder shows.
 */
package com.wellebex.doctor.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosMyDocListRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我关注的医生列表项
 */
public class MyDocListViewHolder extends ViewHolderBase<HosMyDocListRes> {

	private ImageView myDocIvPhoto;
	private TextView myDocTvName;
	private TextView myDocTvSection;
	/**
	 * Options handed to Universal Image Loader for each photo load.
	 */
	private final DisplayImageOptions options;

	public MyDocListViewHolder(DisplayImageOptions options) {
		this.options = options;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Inflated without a parent, so the list supplies the row's layout params.
		View view = inflater.inflate(R.layout.wellebex_item_my_doctor_v1, null);
		myDocIvPhoto = findViewById(view, R.id.myDocIvPhoto);
		myDocTvName = findViewById(view, R.id.myDocTvName);
		myDocTvSection = findViewById(view, R.id.myDocTvSection);
		return view;
	}

	@Override
	public void showData(int position, HosMyDocListRes itemData, View convertView) {
		// A null item returns early and leaves the views as they were.
		if (itemData == null) {
			return;
		}
		// The title follows the name after two spaces only when it is present.
		myDocTvName.setText(itemData.getTitleShown() == null ? itemData.getDocName()
				: itemData.getDocName() + "  " + itemData.getTitleShown());
		myDocTvSection.setText(itemData.getSectName());
		// Falls back to the bundled avatar when the loader is not initialised or there is no photo
		// URL; setting the resource also replaces an image left over from an earlier row.
		if (ImageLoader.getInstance().isInited() && itemData.getHeadPhoto() != null) {
			ImageLoader.getInstance().displayImage(itemData.getHeadPhoto(), myDocIvPhoto, options);
		} else {
			myDocIvPhoto.setImageResource(R.drawable.wellebex_app_default_doc_avatar);
		}
	}
}
