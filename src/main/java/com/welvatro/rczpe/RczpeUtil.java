/*
 * Static helpers for the stored location names, email checks and dp-to-pixel sizes.
 */
package com.welvatro.rczpe;

import java.util.regex.Pattern;

import android.content.Context;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 工具类
 */
public class RczpeUtil {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9_.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 当前定位的省市区名称 {省, 市, 区}，由RczpeLocation保存；尚未定位的一项为""
	 */
	public static String[] getCurrentLocation(Context context) {
		String[] location = new String[3];
		location[0] = getString(context, "cProvince");
		location[1] = getString(context, "cCity");
		location[2] = getString(context, "cDistrict");
		return location;
	}

	private static String getString(Context context, String key) {
		String value = XtomSharedPreferencesUtil.get(context, key);
		return value == null ? "" : value;
	}

	/**
	 * 是否为邮箱地址
	 */
	public static boolean isEmail(String email) {
		if (email == null)
			return false;
		return EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
