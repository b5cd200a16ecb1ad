package com.welvatro.hm_FrameWork;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * One request: the endpoint, its form fields and, for uploads, the files (field name to local
 * path). Subclasses parse the reply into a result.
 */
public abstract class HemaNetTask {
	private HemaHttpInfomation information;
	private HashMap<String, String> params;
	private HashMap<String, String> files;
	/** Set when the task is sent again after an automatic login. */
	boolean repeated;

	public HemaNetTask(HemaHttpInfomation information,
			HashMap<String, String> params) {
		this(information, params, null);
	}

	public HemaNetTask(HemaHttpInfomation information,
			HashMap<String, String> params, HashMap<String, String> files) {
		this.information = information;
		// The map is stored as given and must not be null, because the worker iterates it. After
		// an automatic login, its token values are overwritten in place.
		this.params = params;
		// Null or empty means a form-encoded body; otherwise the request is sent as multipart.
		this.files = files;
	}

	public HemaHttpInfomation getHttpInformation() {
		return information;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public HashMap<String, String> getFiles() {
		return files;
	}

	/** Parses the whole reply into a HemaBaseResult or a subclass. */
	public abstract Object parse(JSONObject jsonObject)
			throws DataParseException;
}
