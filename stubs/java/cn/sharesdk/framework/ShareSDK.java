// Stand-in for the ShareSDK (cn.sharesdk) social-share library: only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void stopSDK(Context ctx) {
		context = null;
	}

	static boolean isInited() {
		return context != null;
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
