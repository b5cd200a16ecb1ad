/*
 * Returns a one-character index letter for a name. An ASCII letter gives its upper case, another
 * character gives the first letter of its first pinyin reading from pinyin4j, and null, blank
 * input or a character with no reading gives "#".
 */
package com.welvatro.rczpe.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 取首字母：汉字取拼音首字母，英文字母取其大写，其他为"#"
 */
public class FirstLetterUtil {

	public static String getFirstLetter(String name) {
		if (name == null || name.trim().length() == 0)
			return "#";
		// Leading spaces are skipped, so "  abc" gives "A".
		char c = name.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
			return String.valueOf(Character.toUpperCase(c));
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		try {
			// For a character with several readings, only the first reading is used.
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0)
				return pinyins[0].substring(0, 1);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return "#";
	}
}
