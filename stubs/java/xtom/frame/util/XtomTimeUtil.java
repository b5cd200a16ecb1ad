// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XtomTimeUtil {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	public static String TransTime(String time, String format) {
		if (time == null)
			return null;
		for (String pattern : PATTERNS) {
			SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.getDefault());
			parser.setLenient(false);
			try {
				Date date = parser.parse(time);
				return new SimpleDateFormat(format, Locale.getDefault()).format(date);
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return time;
	}
}
