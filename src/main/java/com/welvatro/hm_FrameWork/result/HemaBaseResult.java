/*
 * Reads three top-level fields with opt getters, so an absent field gives false, "" or 0 instead
 * of an error.
 */
package com.welvatro.hm_FrameWork.result;

import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * The part every reply has: success flag, message and error code.
 */
public class HemaBaseResult extends XtomObject {
	private boolean success;
	private String msg;
	private int error_code;

	public HemaBaseResult(JSONObject jsonObject) throws DataParseException {
		// A null object leaves success false, msg null and error_code 0.
		if (jsonObject != null) {
			success = jsonObject.optBoolean("success");
			msg = jsonObject.optString("msg");
			error_code = jsonObject.optInt("error_code");
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public int getError_code() {
		return error_code;
	}
}
