/*
 * Static helper, not instantiable, that reduces a drawn pattern to a 40-character hex SHA-1
 * string.
 */
package com.wellebex.ui.patternview;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 手势图案的存储形式
 */
public class PatternUtils {

	private PatternUtils() {
	}

	/**
	 * 每个格子记为一个字节(行 * 3 + 列), 按画出的顺序求 SHA-1, 返回小写十六进制串(40 位)
	 */
	public static String patternToSha1String(List<PatternView.Cell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			PatternView.Cell cell = pattern.get(i);
			// Each cell becomes one byte from 0 to 8; for example (2,1) becomes 2*3+1 = 7.
			bytes[i] = (byte) (cell.getRow() * PatternView.SIZE + cell.getColumn());
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte is split into its high and low nibble, and the masks keep negative
				// bytes in range; for example -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// The checked exception is rethrown unchecked so callers need not declare it.
			throw new IllegalStateException(e);
		}
	}
}
