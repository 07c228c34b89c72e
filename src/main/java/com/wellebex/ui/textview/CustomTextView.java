/*
 * A TextView that can show masked ID-card or phone text while remembering the unmasked value,
 * which getTrueText returns. Any plain setText clears that value, so getTrueText then falls back
 * to the text on screen.
 */
package com.wellebex.ui.textview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可显示打码文字的 TextView: setIdCardText / setPhoneText 显示打码后的文字, getTrueText 返回原文
 */
public class CustomTextView extends TextView {

	private String trueText;

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIdCardText(String idCard, boolean encrypt) {
		setIdCardText(idCard, encrypt, false);
	}

	/**
	 * @param checkCard true 时不是身份证号的文字(如"暂无")不打码
	 */
	public void setIdCardText(String idCard, boolean encrypt, boolean checkCard) {
		setText(EncryptIdCardUtil.encryptIdCard(idCard, encrypt, checkCard));
		// Must come after setText, because the override below clears trueText; assigning it first
		// would be lost.
		trueText = idCard;
	}

	public void setPhoneText(String phone) {
		setText(EncryptIdCardUtil.encryptPhone(phone));
		trueText = phone;
	}

	public void setHtmlText(String html) {
		// null becomes empty text; this goes through setText, so trueText is cleared.
		setText(Html.fromHtml(html == null ? "" : html));
	}

	/**
	 * 打码前的原文; 普通 setText 后即显示的文字
	 */
	public String getTrueText() {
		return trueText != null ? trueText : getText().toString();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The one-argument setText calls through here, so every text change other than the two
		// masking setters leaves trueText null.
		trueText = null;
		super.setText(text, type);
	}
}
