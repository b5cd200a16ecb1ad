/*
 * Copies seven string fields of one record from a JSON object whose upper-case keys match the
 * field names, in declaration order, then logs the result through the inherited log_d. Every
 * value, including STARTTIME and DEADTIME, is kept as the raw string, and nothing is parsed or
 * checked here. A null object leaves all fields null, and a JSONException is printed rather than
 * rethrown.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 *  招聘会
 */
public class Booth extends XtomObject {
	
	private String ID;
	private String ZPHNAME;
	private String ZWNAME;
	private String STARTTIME;
	private String DEADTIME;
	private String ZPHLOCATION;
	private String IFRELEASEPO;
	
	public Booth(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				// The keys are read one at a time. For example, a JSONException at ZWNAME leaves
				// ZWNAME through IFRELEASEPO null, while ID and ZPHNAME keep the values already
				// read.
				ID = get(jsonObject, "ID");
				ZPHNAME = get(jsonObject, "ZPHNAME");
				ZWNAME = get(jsonObject, "ZWNAME");
				STARTTIME = get(jsonObject, "STARTTIME");
				DEADTIME = get(jsonObject, "DEADTIME");
				ZPHLOCATION = get(jsonObject, "ZPHLOCATION");
				IFRELEASEPO = get(jsonObject, "IFRELEASEPO");
				// The object is logged only when all seven reads succeed.
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Booth [ID=" + ID + ", ZPHNAME=" + ZPHNAME + ", ZWNAME="
				+ ZWNAME + ", STARTTIME=" + STARTTIME + ", DEADTIME="
				+ DEADTIME + ", ZPHLOCATION=" + ZPHLOCATION + ", IFRELEASEPO="
				+ IFRELEASEPO + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getZPHNAME() {
		return ZPHNAME;
	}

	public void setZPHNAME(String zPHNAME) {
		ZPHNAME = zPHNAME;
	}

	public String getZWNAME() {
		return ZWNAME;
	}

	public void setZWNAME(String zWNAME) {
		ZWNAME = zWNAME;
	}

	public String getSTARTTIME() {
		return STARTTIME;
	}

	public void setSTARTTIME(String sTARTTIME) {
		STARTTIME = sTARTTIME;
	}

	public String getDEADTIME() {
		return DEADTIME;
	}

	public void setDEADTIME(String dEADTIME) {
		DEADTIME = dEADTIME;
	}

	public String getZPHLOCATION() {
		return ZPHLOCATION;
	}

	public void setZPHLOCATION(String zPHLOCATION) {
		ZPHLOCATION = zPHLOCATION;
	}

	public String getIFRELEASEPO() {
		return IFRELEASEPO;
	}

	public void setIFRELEASEPO(String iFRELEASEPO) {
		IFRELEASEPO = iFRELEASEPO;
	}
	
}
