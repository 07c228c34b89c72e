/*
 * An EditText subclass that adds no behaviour of its own; the two-argument constructor passes the
 * platform's default edit-text style attribute explicitly.
 */
package com.wellebex.ui.materialedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Material 风格的输入框, 行为同 EditText
 */
public class MaterialEditText extends EditText {

	public MaterialEditText(Context context) {
		super(context);
	}

	public MaterialEditText(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
	}
}
