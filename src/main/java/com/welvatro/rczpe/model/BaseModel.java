/*
 * Maps a JSON object with the keys strKey1 through strKey5 into five string fields, reads each
 * through the inherited get helper, and logs the result. A JSONException stops the reads at the
 * failing key and leaves that field and every later one null. The exception is printed rather than
 * thrown, and a null object leaves all five fields null.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * Model类对象
 * 
 */
public class BaseModel extends XtomObject {

	private String strKey1;
	private String strKey2;
	private String strKey3;
	private String strKey4;
	private String strKey5;

	public BaseModel(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				strKey1 = get(jsonObject, "strKey1");
				strKey2 = get(jsonObject, "strKey2");
				strKey3 = get(jsonObject, "strKey3");
				strKey4 = get(jsonObject, "strKey4");
				strKey5 = get(jsonObject, "strKey5");
				// The object is logged only when all five reads succeed.
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "BaseModel [strKey1=" + strKey1 + ", strKey2=" + strKey2
				+ ", strKey3=" + strKey3 + ", strKey4=" + strKey4 + ", strKey5="
				+ strKey5 + "]";
	}

	public String getStrKey1() {
		return strKey1;
	}

	public void setStrKey1(String strKey1) {
		this.strKey1 = strKey1;
	}

	public String getStrKey2() {
		return strKey2;
	}

	public void setStrKey2(String strKey2) {
		this.strKey2 = strKey2;
	}

	public String getStrKey3() {
		return strKey3;
	}

	public void setStrKey3(String strKey3) {
		this.strKey3 = strKey3;
	}

	public String getStrKey4() {
		return strKey4;
	}

	public void setStrKey4(String strKey4) {
		this.strKey4 = strKey4;
	}

	public String getStrKey5() {
		return strKey5;
	}

	public void setStrKey5(String strKey5) {
		this.strKey5 = strKey5;
	}

}
