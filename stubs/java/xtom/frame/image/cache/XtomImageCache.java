// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.image.cache;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import android.content.Context;

public class XtomImageCache {
	private static XtomImageCache instance;
	private File dir;

	private XtomImageCache(Context context) {
		dir = new File(context.getCacheDir(), "images");
	}

	public static synchronized XtomImageCache getInstance(Context context) {
		if (instance == null)
			instance = new XtomImageCache(context);
		return instance;
	}

	/** The cache file for an image URL (its folder is created). */
	public File getFile(String url) {
		dir.mkdirs();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
			return new File(dir, String.format("%032x", new BigInteger(1, digest)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void deleteCache() {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File file : files)
			file.delete();
	}
}
