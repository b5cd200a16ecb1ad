/*
 * Represents one saved resume entry as nine string fields copied from JSON, plus a local isChecked
 * flag that the constructor never reads from the JSON. The flag starts false for each new object
 * and changes only through setChecked. toString includes the flag, so the logged line also shows
 * the selection state.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class UnitCollect extends XtomObject {
	private String ID;
	private String FAVOID;
	private String REALNAME;
	private String SEX;
	private String H_ADDR;
	private String TOPESTEDU;
	private String FIRSTREAL;
	private String WORKAGE;
	private String LASTVT;

	/**
	 * <pre>
	 *{"ID":"68”,//简历Id
	 * “FAVOID”:”43”,
	 *“REALNAME”:”小白”,
	 *    “SEX”:”女”,
	 *    “H_ADDR”:”浙江杭州”,
	 *    “TOPESTEDU”:”本科”,
	 *    “FIRSTREAL”:”保洁”,
	 *    “WORKAGE”:”5”,
	 *    “LASTVT”:”1445416224” //浏览时间
	 * }
	 * </pre>
	 */
	private boolean isChecked = false;

	public UnitCollect(JSONObject jobject) throws DataParseException {
		// Null input leaves all nine text fields null, while isChecked keeps its default of false.
		if (jobject != null) {
			try {
				// ID and FAVOID are two ids read from separate keys and stored apart, so code that
				// acts on an entry must use the one its request expects.
				ID = get(jobject, "ID");
				FAVOID = get(jobject, "FAVOID");
				REALNAME = get(jobject, "REALNAME");
				SEX = get(jobject, "SEX");
				H_ADDR = get(jobject, "H_ADDR");
				TOPESTEDU = get(jobject, "TOPESTEDU");
				FIRSTREAL = get(jobject, "FIRSTREAL");
				WORKAGE = get(jobject, "WORKAGE");
				// LASTVT is kept as sent, a numeric string in the sample, and no conversion to a
				// time happens here.
				LASTVT = get(jobject, "LASTVT");
				log_d(toString());
			} catch (JSONException e) {
				// The error is printed and swallowed, so a partly parsed entry still reaches the
				// caller.
				e.printStackTrace();
			}

		}
	}

	@Override
	public String toString() {
		return "UnitCollect [ID=" + ID + ", FAVOID=" + FAVOID + ", REALNAME="
				+ REALNAME + ", SEX=" + SEX + ", H_ADDR=" + H_ADDR
				+ ", TOPESTEDU=" + TOPESTEDU + ", FIRSTREAL=" + FIRSTREAL
				+ ", WORKAGE=" + WORKAGE + ", LASTVT=" + LASTVT
				+ ", isChecked=" + isChecked + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFAVOID() {
		return FAVOID;
	}

	public void setFAVOID(String fAVOID) {
		FAVOID = fAVOID;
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
