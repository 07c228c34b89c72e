/*
 * The watcher is installed in the constructor, so a listener set at any later time gets every
 * change from then on, and setting null stops delivery without removing the watcher.
 */
package com.wellebex.ui.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框: 每次文字改变后把整段文字交给 AfterTextChangedListener
 */
public class CustomEditText extends EditText {

	public interface AfterTextChangedListener {
		void onTextChanged(String text);
	}

	private AfterTextChangedListener afterTextChangedListener;

	public CustomEditText(Context context) {
		// Goes through the two-argument constructor so both paths install the watcher.
		this(context, null);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		// Passing the platform editTextStyle as the default style keeps the standard edit text
		// look for views made in code or from XML.
		super(context, attrs, android.R.attr.editTextStyle);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (afterTextChangedListener != null) {
					afterTextChangedListener.onTextChanged(s.toString());
				}
			}
		});
	}

	public void setAfterTextChangedListener(AfterTextChangedListener listener) {
		this.afterTextChangedListener = listener;
	}
}
