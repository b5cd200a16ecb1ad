/*
 * Parses one booth record from JSON into eleven string fields, several of which hold
 * comma-separated lists in the sample and stay unsplit here. The constructor reads every key once
 * and then logs the result. The rest of the class only gets and sets the raw strings, and
 * Serializable lets a built record travel as one value.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class ZhanWei extends XtomObject implements Serializable {
	/**
	 * Version 1 is fixed, so serialized copies stay loadable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String ZWNAME;
	/**
	 * BOOKQYID and BOOKQY are separate strings, and the sample joins the ids with a comma. Nothing
	 * here checks that the names line up with those ids.
	 */
	private String BOOKQYID;
	private String BOOKQY;
	private String PONAMELIST;
	private String LOCKSTATE;
	private String LOCKUNITID;
	private String LOCKDATE;
	private String REMAINTIME;
	/**
	 * This field is kept whole; in the sample it holds two codes joined by a comma. Splitting and
	 * interpreting them are left to callers.
	 */
	private String POLIST;
	/**
	 * <pre>
	 * 	 {
	 "ID":"1",//主键id
	 "ZWNAME":"大学生1",
	 "BOOKQYID":"1,2",
	 "BOOKQY":"hhh@哈哈",//预定分站名称
	 "PONAMELIST":"AAAA,ABCD,a",
	 "LOCKSTATE":"LOCK",
	 "LOCKUNITID":"0",//锁定单位
	 "LOCKDATE":"0",
	 "REMAINTIME":"11",//剩余锁定时间 
	 "POLIST":"SH,SY", //“SH,SY",开始时间，结束时间（上限，下限）三种状态模式：都有、只有上限、只有下限
	 "PRICE":"11"
	 }
	 * </pre>
	 */
	private String PRICE;

	public ZhanWei(JSONObject jobject) throws DataParseException {
		// A null object leaves all eleven fields null.
		if (jobject != null) {
			try {
				ID = get(jobject, "ID");
				ZWNAME = get(jobject, "ZWNAME");
				BOOKQYID = get(jobject, "BOOKQYID");
				BOOKQY = get(jobject, "BOOKQY");
				PONAMELIST = get(jobject, "PONAMELIST");
				LOCKSTATE = get(jobject, "LOCKSTATE");
				LOCKUNITID = get(jobject, "LOCKUNITID");
				LOCKDATE = get(jobject, "LOCKDATE");
				REMAINTIME = get(jobject, "REMAINTIME");
				POLIST = get(jobject, "POLIST");
				// PRICE is read last, so a JSONException on any earlier key leaves it null as
				// well.
				PRICE = get(jobject, "PRICE");
				log_d(toString());
			} catch (JSONException e) {
				// The error is only printed. The constructor completes, and the object keeps
				// whatever was read before the failure.
				e.printStackTrace();
			}

		}
	}

	@Override
	public String toString() {
		return "ZhanWei [ID=" + ID + ", ZWNAME=" + ZWNAME + ", BOOKQYID="
				+ BOOKQYID + ", BOOKQY=" + BOOKQY + ", PONAMELIST="
				+ PONAMELIST + ", LOCKSTATE=" + LOCKSTATE + ", LOCKUNITID="
				+ LOCKUNITID + ", LOCKDATE=" + LOCKDATE + ", REMAINTIME="
				+ REMAINTIME + ", POLIST=" + POLIST + ", PRICE=" + PRICE + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getZWNAME() {
		return ZWNAME;
	}

	public void setZWNAME(String zWNAME) {
		ZWNAME = zWNAME;
	}

	public String getBOOKQYID() {
		return BOOKQYID;
	}

	public void setBOOKQYID(String bOOKQYID) {
		BOOKQYID = bOOKQYID;
	}

	public String getBOOKQY() {
		return BOOKQY;
	}

	public void setBOOKQY(String bOOKQY) {
		BOOKQY = bOOKQY;
	}

	public String getPONAMELIST() {
		return PONAMELIST;
	}

	public void setPONAMELIST(String pONAMELIST) {
		PONAMELIST = pONAMELIST;
	}

	public String getLOCKSTATE() {
		return LOCKSTATE;
	}

	public void setLOCKSTATE(String lOCKSTATE) {
		LOCKSTATE = lOCKSTATE;
	}

	public String getLOCKUNITID() {
		return LOCKUNITID;
	}

	public void setLOCKUNITID(String lOCKUNITID) {
		LOCKUNITID = lOCKUNITID;
	}

	public String getLOCKDATE() {
		return LOCKDATE;
	}

	public void setLOCKDATE(String lOCKDATE) {
		LOCKDATE = lOCKDATE;
	}

	public String getREMAINTIME() {
		return REMAINTIME;
	}

	public void setREMAINTIME(String rEMAINTIME) {
		REMAINTIME = rEMAINTIME;
	}

	public String getPOLIST() {
		return POLIST;
	}

	public void setPOLIST(String pOLIST) {
		POLIST = pOLIST;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}

}
