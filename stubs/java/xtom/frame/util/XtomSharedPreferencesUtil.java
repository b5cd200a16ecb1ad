// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class XtomSharedPreferencesUtil {
	private static final String NAME = "xtom_preferences";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static String get(Context context, String key) {
		return preferences(context).getString(key, null);
	}
}
