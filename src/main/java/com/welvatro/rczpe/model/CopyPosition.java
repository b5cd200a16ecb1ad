/*
 * Carries one record of four string fields read from JSON, plus a selection flag that the payload
 * never sets. The flag starts false, changes only through setChecked, and appears in toString, so
 * the string logged during construction always shows isChecked=false.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class CopyPosition extends XtomObject {
	
	private String ID;
	private String NAME;
	private String RECTIME;
	private String SXRQ;
	/**
	 * The flag is kept apart from the JSON fields, so parsing the same record again produces an
	 * object with the selection cleared.
	 */
	private boolean isChecked = false;
	
	public CopyPosition(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				RECTIME = get(jsonObject, "RECTIME");
				SXRQ = get(jsonObject, "SXRQ");
				log_d(toString());
			} catch (JSONException e) {
				// A failure at any key leaves that field and the later ones null and skips the log
				// call.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "CopyPosition [ID=" + ID + ", NAME=" + NAME + ", RECTIME="
				+ RECTIME + ", SXRQ=" + SXRQ + ", isChecked=" + isChecked + "]";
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

	public String getRECTIME() {
		return RECTIME;
	}

	public void setRECTIME(String rECTIME) {
		RECTIME = rECTIME;
	}

	public String getSXRQ() {
		return SXRQ;
	}

	public void setSXRQ(String sXRQ) {
		SXRQ = sXRQ;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
