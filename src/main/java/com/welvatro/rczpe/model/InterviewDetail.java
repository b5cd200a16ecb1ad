/*
 * Turns one JSON object into a flat record of ten strings, each filled by the inherited get helper
 * under a key spelled like its own field name, then served through plain getters and setters. JSON
 * is read only in the constructor. After that the setters replace fields with no checks, and
 * toString prints all ten fields in declaration order.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class InterviewDetail extends XtomObject {
	private String ID;
	private String UNITID;// 单位ID
	private String UNITNAME;// 单位名称
	private String RECID;// 招聘会ID
	private String RECNAME;// 招聘会名称
	private String SENDTIME;
	private String IFGWTJ;
	private String TEXT;
	private String ADDRESSEE;// 收件人
	private String TALENTID;

	/**
	 * A null jsonObject skips all parsing, leaving every field null and logging nothing.
	 */
	public InterviewDetail(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				// Keys are read in field order inside one try block. A JSONException on, say,
				// RECID leaves ID, UNITID and UNITNAME set and RECID onward null, and the
				// exception is printed rather than rethrown.
				ID = get(jsonObject, "ID");
				UNITID = get(jsonObject, "UNITID");
				UNITNAME = get(jsonObject, "UNITNAME");
				RECID = get(jsonObject, "RECID");
				RECNAME = get(jsonObject, "RECNAME");
				SENDTIME = get(jsonObject, "SENDTIME");
				IFGWTJ = get(jsonObject, "IFGWTJ");
				TEXT = get(jsonObject, "TEXT");
				ADDRESSEE = get(jsonObject, "ADDRESSEE");
				TALENTID = get(jsonObject, "TALENTID");
				// Reached only when all ten reads succeed, so a partly parsed record is never
				// logged.
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// A field that is still null shows as the text null, e.g. TEXT=null.
		return "InterviewDetail [ID=" + ID + ", UNITID=" + UNITID
				+ ", UNITNAME=" + UNITNAME + ", RECID=" + RECID + ", RECNAME="
				+ RECNAME + ", SENDTIME=" + SENDTIME + ", IFGWTJ=" + IFGWTJ
				+ ", TEXT=" + TEXT + ", ADDRESSEE=" + ADDRESSEE + ", TALENTID="
				+ TALENTID + "]";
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

	public String getADDRESSEE() {
		return ADDRESSEE;
	}

	public void setADDRESSEE(String aDDRESSEE) {
		ADDRESSEE = aDDRESSEE;
	}

	public String getTALENTID() {
		return TALENTID;
	}

	public void setTALENTID(String tALENTID) {
		TALENTID = tALENTID;
	}
}
