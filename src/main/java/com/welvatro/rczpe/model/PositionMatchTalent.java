/*
 * Reads eight talent fields from a JSON object and adds one local flag, isChecked, that the JSON
 * never sets. Callers read and write the flag through isChecked and setChecked, and toString
 * reports it together with the parsed fields.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

//职位-》人才
public class PositionMatchTalent extends XtomObject {
	private String ID;// 人才ID
	private String REALNAME;
	private String SEX;// 性别
	private String H_ADDR;
	private String TOPESTEDU;
	private String FIRSTREAL;
	private String WORKAGE;
	private String LASTVT;

	/**
	 * Starts false for every instance and changes only through setChecked. It is not read from any
	 * JSON key, so building a new object from the same JSON starts it at false again.
	 */
	private boolean isChecked = false;

	public PositionMatchTalent(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			// A JSONException on any key is printed, not rethrown. That key and the ones after it
			// stay null, while the fields before it keep their values.
			try {
				ID = get(jsonObject, "ID");
				REALNAME = get(jsonObject, "REALNAME");
				SEX = get(jsonObject, "SEX");
				H_ADDR = get(jsonObject, "H_ADDR");
				TOPESTEDU = get(jsonObject, "TOPESTEDU");
				FIRSTREAL = get(jsonObject, "FIRSTREAL");
				WORKAGE = get(jsonObject, "WORKAGE");
				LASTVT = get(jsonObject, "LASTVT");
				// At this point isChecked is still false, so the logged text always shows
				// isChecked=false.
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "PositionMatchTalent [ID=" + ID + ", REALNAME=" + REALNAME
				+ ", SEX=" + SEX + ", H_ADDR=" + H_ADDR + ", TOPESTEDU="
				+ TOPESTEDU + ", FIRSTREAL=" + FIRSTREAL + ", WORKAGE="
				+ WORKAGE + ", LASTVT=" + LASTVT + ", isChecked=" + isChecked
				+ "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getREALNAME() {
		return REALNAME;
	}

	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}

	public String getH_ADDR() {
		return H_ADDR;
	}

	public void setH_ADDR(String h_ADDR) {
		H_ADDR = h_ADDR;
	}

	public String getTOPESTEDU() {
		return TOPESTEDU;
	}

	public void setTOPESTEDU(String tOPESTEDU) {
		TOPESTEDU = tOPESTEDU;
	}

	public String getFIRSTREAL() {
		return FIRSTREAL;
	}

	public void setFIRSTREAL(String fIRSTREAL) {
		FIRSTREAL = fIRSTREAL;
	}

	public String getWORKAGE() {
		return WORKAGE;
	}

	public void setWORKAGE(String wORKAGE) {
		WORKAGE = wORKAGE;
	}

	public String getLASTVT() {
		return LASTVT;
	}

	public void setLASTVT(String lASTVT) {
		LASTVT = lASTVT;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
