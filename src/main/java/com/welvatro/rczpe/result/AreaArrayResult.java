/*
 * Parses the base result and keeps only the first element of its "infor" array, as an Area.
 * getArea returns null when the object or "infor" is missing or the array is empty.
 */
package com.welvatro.rczpe.result;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.model.Area;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 地区列表结果, "infor"的第一个对象为地区信息
 */
public class AreaArrayResult extends HemaBaseResult {

	private Area area;

	public AreaArrayResult(JSONObject jsonObject) throws DataParseException {
		super(jsonObject);
		if (jsonObject != null) {
			try {
				if (!jsonObject.isNull("infor")) {
					JSONArray jsonArray = jsonObject.getJSONArray("infor");
					if (jsonArray.length() > 0) {
						area = new Area(jsonArray.getJSONObject(0));
					}
				}
			} catch (JSONException e) {
				// JSON errors, such as "infor" not being an array, are rethrown as
				// DataParseException.
				throw new DataParseException(e);
			}
		}
	}

	public Area getArea() {
		return area;
	}

}
