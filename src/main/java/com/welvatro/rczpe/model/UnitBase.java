/*
 * Holds the full profile of one unit: the nine fields shared with Unit, plus a licence image and
 * check state, contact details, an id and name pair for each of province, city and district, and
 * two push switches, all kept as strings. The constructor copies every value out of the JSON
 * object in one pass. After that the object is a plain mutable holder whose getters and setters do
 * no checking. It is Serializable, so a built profile can be moved as one value.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 单位基本信息
 * 
 */
public class UnitBase extends XtomObject implements Serializable {
	/**
	 * The serialization version stays 1, so copies serialized before fields are added or removed
	 * still load, and new fields come back null.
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
	private String YYZZ_PATH;
	/**
	 * This field is filled from the JSON key NETWORK_CHECK, not from a key of its own name, so a
	 * rename on either side must also change the constructor line that reads it.
	 */
	private String YYZZ_CHECK;
	private String LXR;
	private String PTEL;
	private String EMAIL;
	/**
	 * Each place level arrives as an id plus a display name. The two are read separately, and
	 * nothing keeps them in step after a setter changes one of them.
	 */
	private String PROVINCEID;
	private String PROVINCE;
	private String CITYID;
	private String CITY;
	private String DISTRICTID;
	private String DISTRICT;
	/**
	 * The push flags stay as the raw strings sent, such as open or unopen in the sample, and no
	 * boolean is derived from them.
	 */
	private String IFSYSTEMPUSH;
	private String IFBUSSNESSPUSH;

	/**
	 * <pre>
	 * {
	 * 	"ID":"1",//主键id
	 * 		"QYIMAGE":"http://images.example/photo/legal/2015101014532529856.jpg",//企业logo
	 * 		"NAME":"百货大楼",
	 * 		"TRADENAME":"百货",
	 * 		"SORT":"类别",
	 * 		"SCOPE":"21",//单位人数
	 * 		"WEB":"www.baidu.com",
	 * 		"ADDRESS":"大街",
	 * 		"INTRODUCTION":"单位简介…",
	 * 		"YYZZ_PATH":"http://images.example/photo/license/2015101014532529856.jpg",//营业执照路径
	 * 		"NETWORK_CHECK":"unaudited",
	 * 		"LXR":"张三",
	 * 		"PTEL":"10000000000",
	 * 		"EMAIL":"contact@mail.example",
	 * 		"PROVINCEID":"1",
	 * 		"PROVINCE":"安徽",
	 * 		"CITYID":"2",
	 * 		"CITY":"黄山",
	 * 		"DISTRICTID":"3",
	 * 		"DISTRICT":"黟县",
	 * 		"IFSYSTEMPUSH":"unopen",
	 * 		"IFBUSSNESSPUSH":"open"
	 * }
	 * </pre>
	 */
	public UnitBase(JSONObject jobject) throws DataParseException {
		// A null object leaves all twenty-two fields null and logs nothing.
		if (jobject != null) {
			try {
				ID = get(jobject, "ID");
				QYIMAGE = get(jobject, "QYIMAGE");
				NAME = get(jobject, "NAME");
				TRADENAME = get(jobject, "TRADENAME");
				SORT = get(jobject, "SORT");
				SCOPE = get(jobject, "SCOPE");
				WEB = get(jobject, "WEB");
				ADDRESS = get(jobject, "ADDRESS");
				INTRODUCTION = get(jobject, "INTRODUCTION");
				YYZZ_PATH = get(jobject, "YYZZ_PATH");
				YYZZ_CHECK = get(jobject, "NETWORK_CHECK");
				LXR = get(jobject, "LXR");
				PTEL = get(jobject, "PTEL");
				EMAIL = get(jobject, "EMAIL");
				PROVINCEID = get(jobject, "PROVINCEID");
				PROVINCE = get(jobject, "PROVINCE");
				CITYID = get(jobject, "CITYID");
				CITY = get(jobject, "CITY");
				DISTRICTID = get(jobject, "DISTRICTID");
				DISTRICT = get(jobject, "DISTRICT");
				IFSYSTEMPUSH = get(jobject, "IFSYSTEMPUSH");
				IFBUSSNESSPUSH = get(jobject, "IFBUSSNESSPUSH");
				// Logging runs only after all twenty-two reads succeed. For example, a failure on
				// PTEL leaves PTEL through IFBUSSNESSPUSH null, and nothing is logged.
				log_d(toString());
			} catch (JSONException e) {
				// The exception is printed and dropped, and the constructor still returns
				// normally.
				e.printStackTrace();
			}

		}
	}

	@Override
	public String toString() {
		// The YYZZ_CHECK label here shows the value that came from the NETWORK_CHECK key.
		return "UnitBase [ID=" + ID + ", QYIMAGE=" + QYIMAGE + ", NAME="
				+ NAME + ", TRADENAME=" + TRADENAME + ", SORT=" + SORT
				+ ", SCOPE=" + SCOPE + ", WEB=" + WEB + ", ADDRESS=" + ADDRESS
				+ ", INTRODUCTION=" + INTRODUCTION + ", YYZZ_PATH=" + YYZZ_PATH
				+ ", YYZZ_CHECK=" + YYZZ_CHECK + ", LXR=" + LXR + ", PTEL="
				+ PTEL + ", EMAIL=" + EMAIL + ", PROVINCEID=" + PROVINCEID
				+ ", PROVINCE=" + PROVINCE + ", CITYID=" + CITYID + ", CITY="
				+ CITY + ", DISTRICTID=" + DISTRICTID + ", DISTRICT="
				+ DISTRICT + ", IFSYSTEMPUSH=" + IFSYSTEMPUSH
				+ ", IFBUSSNESSPUSH=" + IFBUSSNESSPUSH + "]";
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

	public String getYYZZ_PATH() {
		return YYZZ_PATH;
	}

	public void setYYZZ_PATH(String yYZZ_PATH) {
		YYZZ_PATH = yYZZ_PATH;
	}

	public String getYYZZ_CHECK() {
		return YYZZ_CHECK;
	}

	public void setYYZZ_CHECK(String yYZZ_CHECK) {
		YYZZ_CHECK = yYZZ_CHECK;
	}

	public String getLXR() {
		return LXR;
	}

	public void setLXR(String lXR) {
		LXR = lXR;
	}

	public String getPTEL() {
		return PTEL;
	}

	public void setPTEL(String pTEL) {
		PTEL = pTEL;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}

	public String getPROVINCEID() {
		return PROVINCEID;
	}

	public void setPROVINCEID(String pROVINCEID) {
		PROVINCEID = pROVINCEID;
	}

	public String getPROVINCE() {
		return PROVINCE;
	}

	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}

	public String getCITYID() {
		return CITYID;
	}

	public void setCITYID(String cITYID) {
		CITYID = cITYID;
	}

	public String getCITY() {
		return CITY;
	}

	public void setCITY(String cITY) {
		CITY = cITY;
	}

	public String getDISTRICTID() {
		return DISTRICTID;
	}

	public void setDISTRICTID(String dISTRICTID) {
		DISTRICTID = dISTRICTID;
	}

	public String getDISTRICT() {
		return DISTRICT;
	}

	public void setDISTRICT(String dISTRICT) {
		DISTRICT = dISTRICT;
	}

	public String getIFSYSTEMPUSH() {
		return IFSYSTEMPUSH;
	}

	public void setIFSYSTEMPUSH(String iFSYSTEMPUSH) {
		IFSYSTEMPUSH = iFSYSTEMPUSH;
	}

	public String getIFBUSSNESSPUSH() {
		return IFBUSSNESSPUSH;
	}

	public void setIFBUSSNESSPUSH(String iFBUSSNESSPUSH) {
		IFBUSSNESSPUSH = iFBUSSNESSPUSH;
	}

}
