// Stand-in for the ShareSDK (cn.sharesdk) social-share library: only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	public static final int ACTION_SHARE = 9;

	private String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers on the main thread: an error when the SDK is not initialised or there is nothing to
	 * share, otherwise complete.
	 */
	public void share(final ShareParams params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (listener == null)
					return;
				if (!ShareSDK.isInited()) {
					listener.onError(Platform.this, ACTION_SHARE,
							new IllegalStateException("ShareSDK is not initialised"));
				} else if (params == null || params.getText() == null
						|| params.getText().length() == 0) {
					listener.onError(Platform.this, ACTION_SHARE,
							new IllegalArgumentException("nothing to share"));
				} else {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("platform", name);
					res.put("text", params.getText());
					listener.onComplete(Platform.this, ACTION_SHARE, res);
				}
			}
		});
	}

	public static class ShareParams {
		private String text;

		/**
		 * The title is ignored in this stub, unlike ShareSDK, whose ShareParams keeps it.
		 */
		public void setTitle(String title) {
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}
}
