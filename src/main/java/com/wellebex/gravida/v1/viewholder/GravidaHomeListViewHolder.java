/*
 * A list view holder for home entries. It holds fields for a logo image, a name text and a column
 * count, and adds a showData overload that takes a GravidaHomeRes item beside the generic Object
 * one.
 */
package com.wellebex.gravida.v1.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.gravida.GravidaHomeRes;

public class GravidaHomeListViewHolder extends ViewHolderBase {

	private ImageView gravidaHomeIvLogo;
	private TextView gravidaHomeTvName;

	private int colNum;

	public GravidaHomeListViewHolder(Context context) {
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {

		return null;
	}

	@Override
	public void showData(int position, Object itemData, View convertView) {

	}

	public void showData(int posInDatum, GravidaHomeRes itemData, View convertView) {

	}

}
