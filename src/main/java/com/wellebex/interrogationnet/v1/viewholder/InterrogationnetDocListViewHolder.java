/*
 * Fills one doctor list row from an InterrogationnetDocListRes. createView inflates the layout and
 * caches its five text views and round photo view. showData then writes the title, specialty,
 * visit count and the other fields into them and loads the photo with ImageLoader. createView must
 * run first because showData only writes to those cached views.
 */
package com.wellebex.interrogationnet.v1.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.util.Handler_Image;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocListRes;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Binds one doctor list entry. docTvItemName shows the doctor's name and docTvItemhos the
 * department name.
 */
@SuppressLint("InflateParams")
public class InterrogationnetDocListViewHolder extends
		ViewHolderBase<InterrogationnetDocListRes> {
	private TextView docTvItemName;
	private TextView docTvItemhos;
	private TextView docTvItemTitle;
	private TextView docTvItemGooaAt;
	private TextView docTvItemAmount;

	private RoundedImageView docLlItemPic;
	private Context mContext;
	private DisplayImageOptions options;

	public InterrogationnetDocListViewHolder(Context context,DisplayImageOptions options) {
		mContext = context;
		this.options = options;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.wellebex_interrogationnet_list_item_indb1, null);
		docTvItemName = (TextView) view.findViewById(R.id.docTvItemName);
		docTvItemhos = (TextView) view.findViewById(R.id.docTvItemhos);
		docTvItemTitle = (TextView) view.findViewById(R.id.docTvItemTitle);
		docTvItemGooaAt = (TextView) view.findViewById(R.id.docTvItemGooaAt);
		docTvItemAmount = (TextView) view.findViewById(R.id.docTvItemAmount);
		docLlItemPic = (RoundedImageView) view.findViewById(R.id.docLlItemPic);
		return view;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void showData(int index,
			final InterrogationnetDocListRes itemData, View convertView) {
		
		docTvItemName.setText(itemData.getDoctorName());
		docTvItemhos.setText(itemData.getHosDepaName());
		docTvItemTitle.setText(itemData.getDoctorTitle());
		docTvItemGooaAt.setText(itemData.getSpecialtyDesc());
		// The count is joined with an empty string so setText receives text. Passing the number
		// itself would pick the overload that treats it as a resource id.
		docTvItemAmount.setText(itemData.getVisitCount()+"");
		// The default doctor drawable is passed for all three image option slots, so the row shows
		// it whenever the photo is not displayed.
		ImageLoader.getInstance().displayImage(
				itemData.getPicAddr(),
				docLlItemPic,
				Handler_Image.getImageOptions(R.drawable.wellebex_drawable_interrogationnet_doc_default_a1,R.drawable.wellebex_drawable_interrogationnet_doc_default_a1, R.drawable.wellebex_drawable_interrogationnet_doc_default_a1));


	}

}
