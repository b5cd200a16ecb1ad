/*
 * Builds one record from a JSON object by copying eight string keys into matching fields, and adds
 * a boolean selection flag that the JSON does not supply. Getters and setters each touch one
 * field. toString lists the eight fields plus the flag, and the constructor logs it after parsing.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class SendTalent extends XtomObject{
	/**
	 * Never read from JSON; it starts false and changes only through setChecked.
	 */
	private boolean isChecked = false;
	private String ID;// 求职会员ID
	private String REALNAME;// 用户名
	private String SEX;// 性别
	private String H_ADDR;// 地址
	private String TOPESTEDU;// 最高学历
	private String FIRSTREAL;// 最早毕业时间
	private String WORKAGE;//工作年限
	private String LASTVT;// 最后登录
	
	/**
	 * A null argument leaves all string fields null. A JSONException partway keeps the fields
	 * already read and leaves the rest null; it is printed rather than rethrown.
	 */
	public SendTalent(JSONObject json)  throws DataParseException{
		if(json!=null){
			try {
				ID = get(json, "ID");
				REALNAME = get(json, "REALNAME");
				SEX = get(json, "SEX");
				H_ADDR = get(json, "H_ADDR");
				TOPESTEDU = get(json, "TOPESTEDU");
				FIRSTREAL = get(json, "FIRSTREAL");
				WORKAGE = get(json, "WORKAGE");
				LASTVT = get(json, "LASTVT");

				log_d(this.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Includes isChecked, so the text logged during construction always shows false, because the
	 * field initializer runs before the constructor body.
	 */
	@Override
	public String toString() {
		return "SendTalent [ID=" + ID + ", REALNAME=" + REALNAME + ", SEX="
				+ SEX + ", H_ADDR=" + H_ADDR + ", TOPESTEDU=" + TOPESTEDU
				+ ", FIRSTREAL=" + FIRSTREAL + ", WORKAGE=" + WORKAGE
				+ ", LASTVT=" + LASTVT + ", isChecked=" + isChecked + "]";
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
