package com.wellebex.user.v1.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.user.v1.listener.IUserPhotoListener;

public class UserSelPhotoDialog extends android.app.AlertDialog implements
		android.view.View.OnClickListener {

	private IUserPhotoListener mListener;
	private TextView takePhotoTv;
	private TextView selPhotoTv;
	private TextView cancelTv;

	public UserSelPhotoDialog(Context context,
			IUserPhotoListener listener) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * A click on any view only dismisses the dialog, whichever view was tapped.
	 */
	@Override
	public void onClick(View v) {
		this.dismiss();
	}

}
