package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 工具类: app version, version comparison, the third-party login flag, masking a phone number.
 */
public class HemaUtil {

	/** The versionName of the installed package, e.g. "1.0.0". */
	public static String getAppVersionForSever(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// Returns "0" when the package cannot be looked up.
			return "0";
		}
	}

	/** True when the server's dotted version is newer than the current one. */
	public static boolean isNeedUpDate(String current, String server) {
		// A missing version never asks for an update.
		if (current == null || server == null) {
			return false;
		}
		String[] c = current.split("\\.");
		String[] s = server.split("\\.");
		// Parts are compared as numbers, and missing or non-numeric parts count as 0. For example,
		// "1.2" against "1.2.1" gives true, and "1.10" against "1.9" gives false.
		for (int i = 0; i < Math.max(c.length, s.length); i++) {
			int cv = i < c.length ? toInt(c[i]) : 0;
			int sv = i < s.length ? toInt(s[i]) : 0;
			if (cv != sv) {
				return sv > cv;
			}
		}
		return false;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static boolean isThirdSave(Context context) {
		// The flag is stored as the text "true" or "false". An absent or different value reads as
		// false.
		return "true".equals(XtomSharedPreferencesUtil.get(context, "thirdsave"));
	}

	public static void setThirdSave(Context context, boolean thirdSave) {
		XtomSharedPreferencesUtil.save(context, "thirdsave", String.valueOf(thirdSave));
	}

	/** Type "1" masks the middle four digits of a phone number. */
	public static String hide(String str, String type) {
		// For example, "13812345678" becomes "138****5678". Strings shorter than 11 characters, or
		// any other type, come back unchanged.
		if ("1".equals(type) && str != null && str.length() >= 11) {
			return str.substring(0, 3) + "****" + str.substring(7);
		}
		return str;
	}
}
