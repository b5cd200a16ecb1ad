/*
 * Holds a session token read from the "strKey2" field of a JSON object or passed in directly;
 * because the token is a static field, every instance, getter and setter shares one value.
 */
package com.welvatro.hm_FrameWork;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class HemaUser extends XtomObject implements Serializable{

	private static final long serialVersionUID = -7023376661413431880L;
	private static String token;

	public HemaUser(JSONObject jobject) throws DataParseException {
		// A null object leaves the shared token as it was.
		if(jobject == null) {
			return;
		}
		try {
			String token = get(jobject, "strKey2");
			if(!isNull(token)) {
				HemaUser.token = token;
			}
		} catch (JSONException e) {
			throw new DataParseException(e);
		}
	}
	
	public HemaUser(String token) {
		HemaUser.token = token; 
	}
	
	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		HemaUser.token = token;
	}
}
