/*
 * Builds one record from a JSON object by reading seven string keys into matching fields. The
 * getters and setters then read or replace single fields, and toString lists all seven, which the
 * constructor logs after parsing.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class ScanningEntrance extends XtomObject{
	private String ID;// 预投信ID
	private String BOOKQY;// 预投信区域
	private  String ZPHNAME;// 报名招聘会名称
	private String ZWID;// 报名招聘会职位ID
	private String STARTTIME;// 报名招聘会开始时间
	private String DEADTIME;// 报名招聘会结束时间
	private String ZWNAME;// 职位名称
	
	/**
	 * With a null argument every field stays null. Keys are read in order, so a JSONException
	 * partway leaves earlier fields filled and later ones null; it is printed, not rethrown.
	 */
	public ScanningEntrance(JSONObject json) throws DataParseException{
		if(json!=null){
			try {
				ID = get(json, "ID");
				BOOKQY = get(json, "BOOKQY");
				ZPHNAME = get(json, "ZPHNAME");
				ZWID = get(json, "ZWID");
				STARTTIME = get(json, "STARTTIME");
				DEADTIME = get(json, "DEADTIME");
				ZWNAME = get(json, "ZWNAME");

				// Logged only after every key has been read, so the text reflects the complete
				// record.
				log_d(this.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "ScanningEntrance [ID=" + ID + ", BOOKQY=" + BOOKQY
				+ ", ZPHNAME=" + ZPHNAME + ", ZWID=" + ZWID + ", STARTTIME="
				+ STARTTIME + ", DEADTIME=" + DEADTIME + ", ZWNAME=" + ZWNAME
				+ "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getBOOKQY() {
		return BOOKQY;
	}

	public void setBOOKQY(String bOOKQY) {
		BOOKQY = bOOKQY;
	}

	public String getZPHNAME() {
		return ZPHNAME;
	}

	public void setZPHNAME(String zPHNAME) {
		ZPHNAME = zPHNAME;
	}

	public String getZWID() {
		return ZWID;
	}

	public void setZWID(String zWID) {
		ZWID = zWID;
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

	public String getZWNAME() {
		return ZWNAME;
	}

	public void setZWNAME(String zWNAME) {
		ZWNAME = zWNAME;
	}
	
}
