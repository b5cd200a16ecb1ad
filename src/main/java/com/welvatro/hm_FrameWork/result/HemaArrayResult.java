/*
 * The common fields are read through HemaBaseResult, then each element of the infor array becomes
 * a T through the subclass's parse, kept in the server's order.
 */
package com.welvatro.hm_FrameWork.result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * A reply whose "infor" array holds objects, each parsed by the subclass.
 */
public abstract class HemaArrayResult<T> extends HemaBaseResult {
	private ArrayList<T> objects = new ArrayList<T>();

	public HemaArrayResult(JSONObject jsonObject) throws DataParseException {
		super(jsonObject);
		// A missing or null infor leaves objects empty, while a non-array infor throws
		// DataParseException. parse runs inside this constructor, before the subclass's own fields
		// are initialised.
		if (jsonObject != null && !jsonObject.isNull("infor")) {
			try {
				JSONArray array = jsonObject.getJSONArray("infor");
				for (int i = 0; i < array.length(); i++) {
					objects.add(parse(array.getJSONObject(i)));
				}
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	public abstract T parse(JSONObject jsonObject) throws DataParseException;

	public ArrayList<T> getObjects() {
		return objects;
	}
}
