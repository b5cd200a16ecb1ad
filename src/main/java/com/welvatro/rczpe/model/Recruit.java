/*
 * Parses one JSON object in the constructor into eleven string fields and leaves them to getters
 * and setters that store values unchecked. toString lists all eleven fields, and the constructor
 * passes that text to log_d.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * A jsonObject fair record parsed from JSON; times, counts and the sign-up flag stay as raw strings.
 */
public class Recruit extends XtomObject {
	private String ID;
	private String ZPHNAME;// 招聘会名称
	private String ZPHTYPE;// 招聘会类型
	/**
	 * STARTTIME and DEADTIME are kept as sent, so ordering fairs or testing whether DEADTIME has
	 * passed needs the strings parsed in whatever format the JSON uses.
	 */
	private String STARTTIME;// 开始时间
	private String DEADTIME;// 截止时间
	/**
	 * TOTALCOUNT and COUNTED are both strings, so a figure derived from them, such as "50" minus
	 * "20" giving 30, needs both parsed to numbers first. Nothing here keeps COUNTED at or below
	 * TOTALCOUNT.
	 */
	private String TOTALCOUNT;
	private String COUNTED;
	private String ZPHLOCATION;// 招聘会地点
	private String ZPHSM;// 招聘会说明
	private String IMGPATH;// 主图
	
	private String IFSIGNUP;// 是否已报名

	public Recruit(JSONObject jsonObject) throws DataParseException {
		// A null jsonObject leaves all eleven fields null, IFSIGNUP included, and skips the log
		// call.
		if (jsonObject != null) {
			try {
				// Reads go in order inside one try block. A JSONException at IMGPATH, say, keeps
				// the first nine fields and leaves IMGPATH and IFSIGNUP null, and the exception is
				// printed rather than thrown.
				ID = get(jsonObject, "ID");
				ZPHNAME = get(jsonObject, "ZPHNAME");
				ZPHTYPE = get(jsonObject, "ZPHTYPE");
				STARTTIME = get(jsonObject, "STARTTIME");
				DEADTIME = get(jsonObject, "DEADTIME");
				TOTALCOUNT = get(jsonObject, "TOTALCOUNT");
				COUNTED = get(jsonObject, "COUNTED");
				ZPHLOCATION = get(jsonObject, "ZPHLOCATION");
				ZPHSM = get(jsonObject, "ZPHSM");
				IMGPATH = get(jsonObject, "IMGPATH");
				IFSIGNUP = get(jsonObject, "IFSIGNUP");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Recruit [ID=" + ID + ", ZPHNAME=" + ZPHNAME + ", ZPHTYPE="
				+ ZPHTYPE + ", STARTTIME=" + STARTTIME + ", DEADTIME="
				+ DEADTIME + ", TOTALCOUNT=" + TOTALCOUNT + ", COUNTED="
				+ COUNTED + ", ZPHLOCATION=" + ZPHLOCATION + ", ZPHSM="
				+ ZPHSM + ", IMGPATH=" + IMGPATH + ", IFSIGNUP=" + IFSIGNUP
				+ "]";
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

	public String getZPHTYPE() {
		return ZPHTYPE;
	}

	public void setZPHTYPE(String zPHTYPE) {
		ZPHTYPE = zPHTYPE;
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

	public String getTOTALCOUNT() {
		return TOTALCOUNT;
	}

	public void setTOTALCOUNT(String tOTALCOUNT) {
		TOTALCOUNT = tOTALCOUNT;
	}

	public String getCOUNTED() {
		return COUNTED;
	}

	public void setCOUNTED(String cOUNTED) {
		COUNTED = cOUNTED;
	}

	public String getZPHSM() {
		return ZPHSM;
	}

	public void setZPHSM(String zPHSM) {
		ZPHSM = zPHSM;
	}

	public String getIMGPATH() {
		return IMGPATH;
	}

	public void setIMGPATH(String iMGPATH) {
		IMGPATH = iMGPATH;
	}

	public String getZPHLOCATION() {
		return ZPHLOCATION;
	}

	public void setZPHLOCATION(String zPHLOCATION) {
		ZPHLOCATION = zPHLOCATION;
	}

	public String getIFSIGNUP() {
		return IFSIGNUP;
	}

	public void setIFSIGNUP(String iFSIGNUP) {
		IFSIGNUP = iFSIGNUP;
	}
}
