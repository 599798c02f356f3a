/*
 * Returns the lowercase pinyin initial of a string's first character, using pinyin4j without
 * tones; a character with no reading falls back to its own lowercase form.
 */
package com.jaldara.gamehelper.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

	/**
	 * 名称首字的拼音首字母（小写）；不是汉字时取该字符本身的小写
	 */
	public static char cn2FirstSpell(String chinese) throws BadHanyuPinyinOutputFormatCombination {
		// An empty string throws StringIndexOutOfBoundsException here, and a null one throws
		// NullPointerException.
		char first = chinese.charAt(0);
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first, format);
		if (pinyins != null && pinyins.length > 0) {
			// For a character with several readings only the first one counts; for example, a
			// first reading of "zhong" gives 'z'.
			return pinyins[0].charAt(0);
		}
		return Character.toLowerCase(first);
	}
}
