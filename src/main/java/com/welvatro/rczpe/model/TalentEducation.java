/*
 * Holds one education-history entry as six String fields, parsed from a flat JSON object with
 * matching keys. The constructor works like TalentBase: it reads keys in declaration order through
 * the inherited get and logs toString at debug level on success. A JSONException is printed rather
 * than propagated and leaves the later fields null.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 人才教育背景
 */
public class TalentEducation  extends XtomObject{

	private String ID;
	private String EDUORGANIZATION;
	private String FIRSTTYPE;
	private String EDUTYPE;
	private String STARTTIME;
	private String GRADUATETIME;
	/**
	 * Null input leaves all six fields null. If reading FIRSTTYPE throws, ID and EDUORGANIZATION
	 * keep their values while FIRSTTYPE through GRADUATETIME stay null.
	 */
	public TalentEducation(JSONObject object)throws DataParseException{
		if(null != object){
			try {
			ID = get(object, "ID");
			EDUORGANIZATION = get(object, "EDUORGANIZATION");
			FIRSTTYPE = get(object, "FIRSTTYPE");
			EDUTYPE = get(object, "EDUTYPE");
			STARTTIME = get(object, "STARTTIME");
			GRADUATETIME = get(object, "GRADUATETIME");
			log_d(this.toString());
			} catch (JSONException e) {
				// Printing takes the place of rethrowing, so the caller receives the object either
				// way.
				e.printStackTrace();
			}
		}
	}
	@Override
	public String toString() {
		return "TalentEducation [ID=" + ID + ", EDUORGANIZATION="
				+ EDUORGANIZATION + ", FIRSTTYPE=" + FIRSTTYPE + ", EDUTYPE="
				+ EDUTYPE + ", STARTTIME=" + STARTTIME + ", GRADUATETIME="
				+ GRADUATETIME + "]";
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getEDUORGANIZATION() {
		return EDUORGANIZATION;
	}
	public void setEDUORGANIZATION(String eDUORGANIZATION) {
		EDUORGANIZATION = eDUORGANIZATION;
	}
	public String getFIRSTTYPE() {
		return FIRSTTYPE;
	}
	public void setFIRSTTYPE(String fIRSTTYPE) {
		FIRSTTYPE = fIRSTTYPE;
	}
	public String getEDUTYPE() {
		return EDUTYPE;
	}
	public void setEDUTYPE(String eDUTYPE) {
		EDUTYPE = eDUTYPE;
	}
	public String getSTARTTIME() {
		return STARTTIME;
	}
	public void setSTARTTIME(String sTARTTIME) {
		STARTTIME = sTARTTIME;
	}
	public String getGRADUATETIME() {
		return GRADUATETIME;
	}
	public void setGRADUATETIME(String gRADUATETIME) {
		GRADUATETIME = gRADUATETIME;
	}
}
