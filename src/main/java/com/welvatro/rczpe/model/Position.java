/*
 * Reads seven string fields from a JSON object in the constructor and then serves them through
 * getters and setters. It carries the Serializable marker and a fixed serialVersionUID so
 * instances can go through Java serialization.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Position extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String NAME;
	private String RECTIME;
	private String SXRQ;
	/**
	 * SENDCOUNT and MATCHDCOUNT are kept as the strings sent, so a count such as "12" must be
	 * parsed before any arithmetic or numeric sort. Sorted as text, "12" comes before "9".
	 */
	private String SENDCOUNT;
	private String MATCHDCOUNT;
	private String IFPAST;

	public Position(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			// Reads run in declaration order. A JSONException part-way leaves earlier fields set
			// and later ones null, and it is printed instead of thrown, so a partly filled
			// Position can still be returned.
			try {
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				RECTIME = get(jsonObject, "RECTIME");
				SXRQ = get(jsonObject, "SXRQ");
				SENDCOUNT = get(jsonObject, "SENDCOUNT");
				MATCHDCOUNT = get(jsonObject, "MATCHDCOUNT");
				IFPAST = get(jsonObject, "IFPAST");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Position [ID=" + ID + ", NAME=" + NAME + ", RECTIME="
				+ RECTIME + ", SXRQ=" + SXRQ + ", SENDCOUNT=" + SENDCOUNT
				+ ", MATCHDCOUNT=" + MATCHDCOUNT + ", IFPAST=" + IFPAST + "]";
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

	public String getSENDCOUNT() {
		return SENDCOUNT;
	}

	public void setSENDCOUNT(String sENDCOUNT) {
		SENDCOUNT = sENDCOUNT;
	}

	public String getMATCHDCOUNT() {
		return MATCHDCOUNT;
	}

	public void setMATCHDCOUNT(String mATCHDCOUNT) {
		MATCHDCOUNT = mATCHDCOUNT;
	}

	public String getIFPAST() {
		return IFPAST;
	}

	public void setIFPAST(String iFPAST) {
		IFPAST = iFPAST;
	}

}
