/*
 * Copies eight string fields of one record from a JSON object whose keys match the field names,
 * reads them in declaration order, and logs the result. SENDTIME stays the raw string, and IFGWTJ
 * is not converted to a boolean, so callers compare the text themselves. A null object leaves
 * every field null. A JSONException is printed rather than rethrown and leaves the failing field
 * and all later ones null.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 面试邀请
 */
public class Interview extends XtomObject {
	
	private String ID;
	private String UNITID;
	private String UNITNAME;
	private String RECID;
	private String RECNAME;
	private String SENDTIME;
	private String IFGWTJ;
	private String TEXT;
	
	public Interview(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				ID = get(jsonObject, "ID");
				UNITID = get(jsonObject, "UNITID");
				// Each id and its matching name are read separately. A failure at UNITNAME
				// therefore leaves UNITID set and UNITNAME, RECID, RECNAME, SENDTIME, IFGWTJ and
				// TEXT null.
				UNITNAME = get(jsonObject, "UNITNAME");
				RECID = get(jsonObject, "RECID");
				RECNAME = get(jsonObject, "RECNAME");
				SENDTIME = get(jsonObject, "SENDTIME");
				IFGWTJ = get(jsonObject, "IFGWTJ");
				// TEXT is read last, so it is lost whenever any earlier read fails.
				TEXT = get(jsonObject, "TEXT");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Interview [ID=" + ID + ", UNITID=" + UNITID + ", UNITNAME="
				+ UNITNAME + ", RECID=" + RECID + ", RECNAME=" + RECNAME
				+ ", SENDTIME=" + SENDTIME + ", IFGWTJ=" + IFGWTJ + ", TEXT="
				+ TEXT + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUNITID() {
		return UNITID;
	}

	public void setUNITID(String uNITID) {
		UNITID = uNITID;
	}

	public String getUNITNAME() {
		return UNITNAME;
	}

	public void setUNITNAME(String uNITNAME) {
		UNITNAME = uNITNAME;
	}

	public String getRECID() {
		return RECID;
	}

	public void setRECID(String rECID) {
		RECID = rECID;
	}

	public String getRECNAME() {
		return RECNAME;
	}

	public void setRECNAME(String rECNAME) {
		RECNAME = rECNAME;
	}

	public String getSENDTIME() {
		return SENDTIME;
	}

	public void setSENDTIME(String sENDTIME) {
		SENDTIME = sENDTIME;
	}

	public String getIFGWTJ() {
		return IFGWTJ;
	}

	public void setIFGWTJ(String iFGWTJ) {
		IFGWTJ = iFGWTJ;
	}

	public String getTEXT() {
		return TEXT;
	}

	public void setTEXT(String tEXT) {
		TEXT = tEXT;
	}
	
}
