/*
 * Builds one record from a JSON object by copying ten string keys into matching fields, with no
 * type conversion or derived values. Getters and setters each touch a single field, and toString,
 * which the constructor logs once parsing completes, lists all ten.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class SearchTalent extends XtomObject{
	private String ID;// 求职会员ID 
	private String REALNAME;// 求职人姓名
	private String SEX;// 求职人性别
	private String H_ADDR;// 求职人地址
	private String TOPESTEDU;// 求职人最高学历
	private String FIRSTREAL;// 求职人最早毕业时间
	private String WORKAGE;// 工作年限
	private String LASTVT;// 最后登录
	private String PONAME;// 最后投递企业
	private String PHOTOPATH;// 照片路径
	
	
	/**
	 * A null argument leaves all fields null. Reads run in field order, so a JSONException midway
	 * keeps the fields already set and leaves the rest null. It is printed rather than rethrown,
	 * so the caller still gets an object.
	 */
	public SearchTalent(JSONObject json) throws DataParseException{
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
				PONAME = get(json, "PONAME");
				PHOTOPATH = get(json, "PHOTOPATH");

				// Runs last, after PHOTOPATH is read, so the logged string covers every parsed
				// field.
				log_d(this.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lists every field, and a null field appears as the text null.
	 */
	@Override
	public String toString() {
		return "SearchTalent [ID=" + ID + ", REALNAME=" + REALNAME + ", SEX="
				+ SEX + ", H_ADDR=" + H_ADDR + ", TOPESTEDU=" + TOPESTEDU
				+ ", FIRSTREAL=" + FIRSTREAL + ", WORKAGE=" + WORKAGE
				+ ", LASTVT=" + LASTVT + ", PONAME=" + PONAME + ", PHOTOPATH="
				+ PHOTOPATH + "]";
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

	public String getPONAME() {
		return PONAME;
	}

	public void setPONAME(String pONAME) {
		PONAME = pONAME;
	}

	public String getPHOTOPATH() {
		return PHOTOPATH;
	}

	public void setPHOTOPATH(String pHOTOPATH) {
		PHOTOPATH = pHOTOPATH;
	}

	
}
