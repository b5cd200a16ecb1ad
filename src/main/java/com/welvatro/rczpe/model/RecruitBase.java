/*
 * Builds one record from a JSON object by reading twelve string keys into matching fields, then
 * derives a remaining-count integer from two of them. The constructor is the only place that count
 * is computed; the getters and setters just read or replace single fields. toString renders every
 * field and is also what the constructor logs once parsing finishes.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class RecruitBase extends XtomObject{
	private String ID;// 招聘会ID
	private String ZPHNAME;// 招聘会名称
	private String ZPHTYPE;// 招聘会类型
	private String STARTTIME;// 招聘会开始时间
	private String DEADTIME;// 招聘会截至时间
	private String ZPHLOCATION;// 招聘地点
	private String ZPHSM;// 招聘会说明
	private String IMGPATH;// 招聘会图片
	private String BOOTHIMG;// 招聘会展位更多图片
	private String PRICE;// 招聘会展位费用
	private String TOTALCOUNT;// 总展位
	private String COUNTED;// 已竞价展位
	/**
	 * Holds TOTALCOUNT minus COUNTED as parsed in the constructor. It stays 0 when the JSON is
	 * null or when isNull reports either count as null. The setters for the two counts do not
	 * update it, so a caller that changes them must set this too.
	 */
	private int AVAILABLECOUNT;// 还剩展位多少
	
	
	/**
	 * A null argument leaves every String field null and AVAILABLECOUNT at 0. Keys are read in
	 * field order, so if a JSONException interrupts, earlier fields keep their values and later
	 * ones stay null; the exception is printed, not rethrown.
	 */
	public RecruitBase(JSONObject json) throws DataParseException{
		if(json!=null){
			try {
				ID = get(json, "ID");
				ZPHNAME = get(json, "ZPHNAME");
				ZPHTYPE = get(json, "ZPHTYPE");
				STARTTIME = get(json, "STARTTIME");
				DEADTIME = get(json, "DEADTIME");
				ZPHLOCATION = get(json, "ZPHLOCATION");
				ZPHSM = get(json, "ZPHSM");
				IMGPATH = get(json, "IMGPATH");
				BOOTHIMG = get(json, "BOOTHIMG");
				PRICE = get(json, "PRICE");
				TOTALCOUNT = get(json, "TOTALCOUNT");
				COUNTED = get(json, "COUNTED");
				// Example: TOTALCOUNT "20" and COUNTED "5" give 15, and a COUNTED above TOTALCOUNT
				// gives a negative result. A non-numeric value makes Integer.valueOf throw
				// NumberFormatException, which the JSONException handler does not catch, so it
				// propagates out of the constructor.
				if(!isNull(TOTALCOUNT) && !isNull(COUNTED))
				AVAILABLECOUNT = Integer.valueOf(TOTALCOUNT) - Integer.valueOf(COUNTED);

				// Runs after all fields and the derived count are set, so the logged text shows
				// the full parsed state.
				log_d(this.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "RecruitBase [ID=" + ID + ", ZPHNAME=" + ZPHNAME + ", ZPHTYPE="
				+ ZPHTYPE + ", STARTTIME=" + STARTTIME + ", DEADTIME="
				+ DEADTIME + ", ZPHLOCATION=" + ZPHLOCATION + ", ZPHSM="
				+ ZPHSM + ", IMGPATH=" + IMGPATH + ", BOOTHIMG=" + BOOTHIMG
				+ ", PRICE=" + PRICE + ", TOTALCOUNT=" + TOTALCOUNT
				+ ", COUNTED=" + COUNTED + ", AVAILABLECOUNT=" + AVAILABLECOUNT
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

	public String getZPHLOCATION() {
		return ZPHLOCATION;
	}

	public void setZPHLOCATION(String zPHLOCATION) {
		ZPHLOCATION = zPHLOCATION;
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

	public String getBOOTHIMG() {
		return BOOTHIMG;
	}

	public void setBOOTHIMG(String bOOTHIMG) {
		BOOTHIMG = bOOTHIMG;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String pRICE) {
		PRICE = pRICE;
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

	public int getAVAILABLECOUNT() {
		return AVAILABLECOUNT;
	}

	public void setAVAILABLECOUNT(int aVAILABLECOUNT) {
		AVAILABLECOUNT = aVAILABLECOUNT;
	}
	
	
}
