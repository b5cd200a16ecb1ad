/*
 * Holds a logged-in account whose id is read from the reply's strKey1 field or passed in directly,
 * while the token goes to the HemaUser parent and is read back through getToken for toString.
 */
package com.welvatro.rczpe.model;

import com.welvatro.hm_FrameWork.HemaUser;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 登录用户(企业), id为单位ID, token由HemaUser保存
 */
public class User extends HemaUser {
	private static final long serialVersionUID = 1L;

	private String id;

	public User(JSONObject jsonObject) throws DataParseException {
		super(jsonObject);
		if (jsonObject != null) {
			try {
				// A JSONException here is only printed, so id stays null instead of construction
				// failing; a null object also leaves id null.
				id = get(jsonObject, "strKey1");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public User(String id, String token) {
		super(token);
		this.id = id;
	}

	@Override
	public String toString() {
		return "User [id=" + id + ", token=" + getToken() + "]";
	}

	public String getId() {
		return id;
	}

}
