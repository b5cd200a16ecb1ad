// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.util;

import java.io.File;

import android.content.Context;

public class XtomFileUtil {

	public static String getTempFileDir(Context context) {
		File dir = new File(context.getCacheDir(), "temp");
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}
}
