// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

public class XtomObject {

	public XtomObject() {
	}

	protected String get(JSONObject json, String key) throws JSONException {
		if (!json.has(key) || json.isNull(key))
			return null;
		return json.getString(key);
	}

	protected boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	protected void log_d(String msg) {
		Log.d(getClass().getSimpleName(), msg);
	}

	protected void log_i(String msg) {
		Log.i(getClass().getSimpleName(), msg);
	}
}
