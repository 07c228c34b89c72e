package com.wellebex.ui.textview;

import java.util.regex.Pattern;

/**
 * 身份证号、手机号打码
 */
public class EncryptIdCardUtil {

	private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[0-9Xx]");
	private static final Pattern PHONE = Pattern.compile("\\d{11}");

	private EncryptIdCardUtil() {
	}

	/**
	 * 11 位及以上保留前 6 位和后 4 位(如 110101********1234), 更短的只保留首尾各 1 位, 2 位及以下不变。
	 *
	 * @param encrypt   false 时原样返回
	 * @param checkCard true 时只给 15 或 18 位的身份证号打码, 其他文字原样返回
	 * @return null 时返回 ""
	 */
	public static String encryptIdCard(String idCard, boolean encrypt, boolean checkCard) {
		if (idCard == null) {
			return "";
		}
		if (!encrypt || (checkCard && !ID_CARD.matcher(idCard).matches())) {
			return idCard;
		}
		int length = idCard.length();
		if (length >= 11) {
			return mask(idCard, 6, 4);
		}
		return length <= 2 ? idCard : mask(idCard, 1, 1);
	}

	/**
	 * 11 位数字的手机号保留前 3 位和后 4 位(138****5678), 其他原样返回; null 时返回 ""
	 */
	public static String encryptPhone(String phone) {
		if (phone == null) {
			return "";
		}
		return PHONE.matcher(phone).matches() ? mask(phone, 3, 4) : phone;
	}

	private static String mask(String text, int head, int tail) {
		StringBuilder sb = new StringBuilder(text.substring(0, head));
		for (int i = head; i < text.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(text.substring(text.length() - tail)).toString();
	}
}
