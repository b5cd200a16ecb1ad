/*
 * Holds one record of six string fields copied from a JSON object under the same key names, in
 * declaration order, then logged. A null object leaves every field null. A JSONException is
 * printed rather than rethrown and leaves the failing field and every later one null.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Consult extends XtomObject {
	
	private String ID;
	private String NAME;
	private String PHOTOPATH;
	private String MOBILE;
	private String SORT;
	private String IFAPPLY;
	
	public Consult(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				PHOTOPATH = get(jsonObject, "PHOTOPATH");
				MOBILE = get(jsonObject, "MOBILE");
				// SORT is kept as text, so comparing it directly puts "10" before "9". Ordering by
				// number requires parsing first, and the value may be null if an earlier read
				// failed.
				SORT = get(jsonObject, "SORT");
				IFAPPLY = get(jsonObject, "IFAPPLY");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Consult [ID=" + ID + ", NAME=" + NAME + ", PHOTOPATH="
				+ PHOTOPATH + ", MOBILE=" + MOBILE + ", SORT=" + SORT
				+ ", IFAPPLY=" + IFAPPLY + "]";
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

	public String getPHOTOPATH() {
		return PHOTOPATH;
	}

	public void setPHOTOPATH(String pHOTOPATH) {
		PHOTOPATH = pHOTOPATH;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String sORT) {
		SORT = sORT;
	}

	public String getIFAPPLY() {
		return IFAPPLY;
	}

	public void setIFAPPLY(String iFAPPLY) {
		IFAPPLY = iFAPPLY;
	}

}
