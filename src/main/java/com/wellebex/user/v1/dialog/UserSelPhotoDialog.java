/*
 * A dialog offering three choices: take a photo, pick an existing photo, or cancel. Its two photo
 * rows report the choice through IUserPhotoListener, and any click then closes the dialog.
 */
package com.wellebex.user.v1.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.user.v1.listener.IUserPhotoListener;

public class UserSelPhotoDialog extends android.app.AlertDialog implements
		android.view.View.OnClickListener {

	/**
	 * Receives the photo-source choice; it is called without a null check, so it must be non-null
	 * whenever a photo row can be clicked.
	 */
	private IUserPhotoListener mListener;
	private TextView takePhotoTv;
	private TextView selPhotoTv;
	private TextView cancelTv;

	public UserSelPhotoDialog(Context context,
			IUserPhotoListener listener) {
		super(context);
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rows can only be looked up after the content view is set, which is why they are
		// bound here and not in the constructor.
		setContentView(R.layout.wellebex_dialog_user_sel_photo_v1);
		takePhotoTv = (TextView) findViewById(R.id.userTvTakePhoto);
		selPhotoTv = (TextView) findViewById(R.id.userTvSelPhoto);
		cancelTv = (TextView) findViewById(R.id.userTvCancel);
		takePhotoTv.setOnClickListener(this);
		selPhotoTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	/**
	 * Every click dismisses the dialog; the photo rows also tell the listener the chosen source.
	 */
	@Override
	public void onClick(View v) {
		if (v == takePhotoTv) {
			mListener.onSelTakePhoto();
		} else if (v == selPhotoTv) {
			mListener.onSelPhoto();
		}
		this.dismiss();
	}

}
