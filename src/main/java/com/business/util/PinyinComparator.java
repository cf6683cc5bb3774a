package com.business.util;

import com.business.bean.CityBean;

import java.util.Comparator;

/**
 * Orders cities by the full pinyin the server gives (quanpin), ignoring case; a name whose pinyin
 * does not start with a letter A-Z goes last ("#" group).
 */
public class PinyinComparator implements Comparator<CityBean> {

	@Override
	public int compare(CityBean o1, CityBean o2) {
		String p1 = key(o1.getQuanpin());
		String p2 = key(o2.getQuanpin());
		boolean other1 = !startsWithLetter(p1);
		boolean other2 = !startsWithLetter(p2);
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return p1.compareTo(p2);
	}

	private static String key(String pinyin) {
		return pinyin == null ? "" : pinyin.trim().toUpperCase();
	}

	private static boolean startsWithLetter(String key) {
		return key.length() > 0 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z';
	}
}
