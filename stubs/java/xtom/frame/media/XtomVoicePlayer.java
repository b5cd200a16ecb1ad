// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.media;

import java.io.File;

import android.content.Context;
import android.media.MediaPlayer;

public class XtomVoicePlayer {
	private static XtomVoicePlayer instance;
	private File dir;
	private MediaPlayer mediaPlayer;

	private XtomVoicePlayer(Context context) {
		dir = new File(context.getCacheDir(), "voice");
	}

	public static synchronized XtomVoicePlayer getInstance(Context context) {
		if (instance == null)
			instance = new XtomVoicePlayer(context);
		return instance;
	}

	public void deleteCache() {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File file : files)
			file.delete();
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
