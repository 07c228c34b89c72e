/*
 * Tests masked display of ID card and phone numbers in CustomTextView: getTrueText returns the
 * unmasked value until plain setText replaces it. It also tests EncryptIdCardUtil's masking rules
 * for label text, short text, null input and phone numbers of the wrong length.
 */
package com.wellebex.ui;

import static org.junit.Assert.assertEquals;

import com.wellebex.ui.textview.CustomTextView;
import com.wellebex.ui.textview.EncryptIdCardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 身份证号、手机号打码显示, getTrueText 取回原文
 */
@RunWith(RobolectricTestRunner.class)
public class MaskedTextTest {

	@Test
	public void idCardAndPhoneShowMaskedAndGiveBackTrueText() {
		CustomTextView view = new CustomTextView(RuntimeEnvironment.getApplication());
		view.setIdCardText("11010119900101123X", true);
		// Of the 18 characters, the first 6 and last 4 stay and the middle 8 become asterisks.
		assertEquals("110101********123X", view.getText().toString());
		assertEquals("11010119900101123X", view.getTrueText());

		view.setPhoneText("13812345678");
		// An 11-digit phone keeps its first 3 and last 4 digits.
		assertEquals("138****5678", view.getText().toString());
		assertEquals("13812345678", view.getTrueText());

		// 普通文字不再有原文
		view.setText("张三");
		assertEquals("张三", view.getTrueText());
	}

	@Test
	public void checkedMaskingLeavesLabelsAndUncheckedMasksShortText() {
		// The label text comes back unchanged; with the last flag false, the 8-character string
		// keeps only its first and last characters.
		assertEquals("暂无数据", EncryptIdCardUtil.encryptIdCard("暂无数据", true, true));
		assertEquals("1******8", EncryptIdCardUtil.encryptIdCard("12345678", true, false));
		assertEquals("110101199001011234", EncryptIdCardUtil.encryptIdCard("110101199001011234", false, false));
		// Null input gives an empty string, not null.
		assertEquals("", EncryptIdCardUtil.encryptIdCard(null, true, true));
		// A 10-digit number is returned unmasked.
		assertEquals("1381234567", EncryptIdCardUtil.encryptPhone("1381234567"));
	}
}
