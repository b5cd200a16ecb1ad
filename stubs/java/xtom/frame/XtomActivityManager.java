// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame;

import java.util.ArrayList;

import android.app.Activity;

public class XtomActivityManager {
	private static ArrayList<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		ArrayList<Activity> list = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : list)
			activity.finish();
	}
}
