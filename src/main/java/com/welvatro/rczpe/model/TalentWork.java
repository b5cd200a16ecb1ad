/*
 * Holds one work-history record as eight string fields copied out of a JSON object by key, with a
 * toString used for debug logging and plain getters and setters. Nothing is converted or
 * validated, so dates and pay stay as the strings the server sent.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 工作表现
 * 
 */
public class TalentWork extends XtomObject {
	private String ID;
	private String COMPANYNAME;
	private String JOBNAME;
	private String TRADE;
	private String MONTHLYPAY;
	private String SELFASSESSMENT;
	private String STARTTIME;
	private String ENDTIME;

	/**
	 * <pre>
	 * {
	 * 	"ID":"1",
	 * 		"COMPANYNAME":"一家企业",
	 * 		"JOBNAME":"职位名称",
	 * 		"TRADE":"所属行业",
	 * 		"MONTHLYPAY":"月工资",
	 * 		"SELFASSESSMENT":"自我评价",
	 * 		"STARTTIME":"开始时间",
	 * 		"ENDTIME":"结束时间"
	 * },
	 * </pre>
	 */
	public TalentWork(JSONObject jobject) throws DataParseException {
		// A null object skips all reads and leaves every field null.
		if (jobject != null) {
			try {
				// Each value is read by its key through the inherited get helper. A JSONException
				// from any read jumps to the catch, so earlier fields keep their values, later
				// ones stay null and the log call is skipped.
				ID = get(jobject, "ID");
				COMPANYNAME = get(jobject, "COMPANYNAME");
				JOBNAME = get(jobject, "JOBNAME");
				TRADE = get(jobject, "TRADE");
				MONTHLYPAY = get(jobject, "MONTHLYPAY");
				SELFASSESSMENT = get(jobject, "SELFASSESSMENT");
				STARTTIME = get(jobject, "STARTTIME");
				ENDTIME = get(jobject, "ENDTIME");
				log_d(toString());
			} catch (JSONException e) {
				// The error is only printed, not rethrown, so callers get a partly filled object
				// rather than a failure.
				e.printStackTrace();
			}

		}
	}

	@Override
	public String toString() {
		return "TalentWork [ID=" + ID + ", COMPANYNAME=" + COMPANYNAME
				+ ", JOBNAME=" + JOBNAME + ", TRADE=" + TRADE + ", MONTHLYPAY="
				+ MONTHLYPAY + ", SELFASSESSMENT=" + SELFASSESSMENT
				+ ", STARTTIME=" + STARTTIME + ", ENDTIME=" + ENDTIME + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCOMPANYNAME() {
		return COMPANYNAME;
	}

	public void setCOMPANYNAME(String cOMPANYNAME) {
		COMPANYNAME = cOMPANYNAME;
	}

	public String getJOBNAME() {
		return JOBNAME;
	}

	public void setJOBNAME(String jOBNAME) {
		JOBNAME = jOBNAME;
	}

	public String getTRADE() {
		return TRADE;
	}

	public void setTRADE(String tRADE) {
		TRADE = tRADE;
	}

	public String getMONTHLYPAY() {
		return MONTHLYPAY;
	}

	public void setMONTHLYPAY(String mONTHLYPAY) {
		MONTHLYPAY = mONTHLYPAY;
	}

	public String getSELFASSESSMENT() {
		return SELFASSESSMENT;
	}

	public void setSELFASSESSMENT(String sELFASSESSMENT) {
		SELFASSESSMENT = sELFASSESSMENT;
	}

	public String getSTARTTIME() {
		return STARTTIME;
	}

	public void setSTARTTIME(String sTARTTIME) {
		STARTTIME = sTARTTIME;
	}

	public String getENDTIME() {
		return ENDTIME;
	}

	public void setENDTIME(String eNDTIME) {
		ENDTIME = eNDTIME;
	}

}
