// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.util;

import android.content.Context;

public class XtomWindowSize {

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
