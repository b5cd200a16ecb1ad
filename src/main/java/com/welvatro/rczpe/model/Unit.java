/*
 * Maps one unit's JSON record onto nine string fields read under the same key names, and is
 * Serializable so a built record can be passed as one value. The constructor does all the parsing.
 * Getters and setters only expose the fields, and toString feeds the debug log.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Unit extends XtomObject implements Serializable {
	/**
	 * The stream version is fixed at 1, so serialized copies made before a compatible field change
	 * still load, with fields that have no stream data left null.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String QYIMAGE;
	private String NAME;
	private String TRADENAME;
	private String SORT;
	private String SCOPE;
	private String WEB;
	private String ADDRESS;
	private String INTRODUCTION;

	/**
	 * <pre>
	 * {"ID":"92”,//单位id
	 * “QYIMAGE”:”http://images.example/photo/legal/2015101014532529856.jpg”,
	 * “NAME”:”哈哈哈”,我,！”
	 * “TRADENAME”:”地球”,
	 * “SORT”:”民营企业”,
	 * “SCOPE”:”21”,
	 * “WEB”:”www.baidu.com”,
	 * “ADDRESS”:”中国地球”,
	 * “INTRODUCTION”:”好好学习，天天向上”
	 * }
	 * </pre>
	 */
	public Unit(JSONObject jobject) throws DataParseException {
		// With a null object no key is read and every field stays null.
		if (jobject != null) {
			try {
				// Reads stop at the first JSONException, so fields after that point remain null
				// and log_d is not reached.
				ID = get(jobject, "ID");
				QYIMAGE = get(jobject, "QYIMAGE");
				NAME = get(jobject, "NAME");
				TRADENAME = get(jobject, "TRADENAME");
				SORT = get(jobject, "SORT");
				SCOPE = get(jobject, "SCOPE");
				WEB = get(jobject, "WEB");
				ADDRESS = get(jobject, "ADDRESS");
				INTRODUCTION = get(jobject, "INTRODUCTION");
				log_d(toString());
			} catch (JSONException e) {
				// Parse errors are swallowed after printing, so the caller can tell a partial
				// record from a complete one only by checking fields for null.
				e.printStackTrace();
			}

		}
	}

	@Override
	public String toString() {
		return "Unit [ID=" + ID + ", QYIMAGE=" + QYIMAGE + ", NAME=" + NAME
				+ ", TRADENAME=" + TRADENAME + ", SORT=" + SORT + ", SCOPE="
				+ SCOPE + ", WEB=" + WEB + ", ADDRESS=" + ADDRESS
				+ ", INTRODUCTION=" + INTRODUCTION + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getQYIMAGE() {
		return QYIMAGE;
	}

	public void setQYIMAGE(String qYIMAGE) {
		QYIMAGE = qYIMAGE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getTRADENAME() {
		return TRADENAME;
	}

	public void setTRADENAME(String tRADENAME) {
		TRADENAME = tRADENAME;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String sORT) {
		SORT = sORT;
	}

	public String getSCOPE() {
		return SCOPE;
	}

	public void setSCOPE(String sCOPE) {
		SCOPE = sCOPE;
	}

	public String getWEB() {
		return WEB;
	}

	public void setWEB(String wEB) {
		WEB = wEB;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getINTRODUCTION() {
		return INTRODUCTION;
	}

	public void setINTRODUCTION(String iNTRODUCTION) {
		INTRODUCTION = iNTRODUCTION;
	}

}
