/*
 * Holds an ID and NAME pair read from a JSON object, with Java serialization enabled through a
 * fixed serialVersionUID.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Item extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID;
	private String NAME;

	/**
	 * A null argument leaves both fields null. A JSONException is printed rather than rethrown,
	 * and if it comes on NAME, ID keeps the value already read.
	 */
	public Item(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Item [ID=" + ID + ", NAME=" + NAME + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

}
