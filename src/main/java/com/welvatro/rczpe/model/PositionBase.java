/*
 * Builds a position record of 26 string fields from one JSON object, each read by the inherited
 * get helper with a key spelled like the field. Unlike Position, this class does not implement
 * Serializable. All parsing happens once in the constructor. The getters and setters then read and
 * replace fields with no checks, and toString prints every field in declaration order; the
 * constructor passes that text to log_d.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

//职位基本信息
public class PositionBase extends XtomObject {

	private String ID;
	private String NAME;
	private String SXRQ;// 刷新日期
	private String UNITNAME;
	private String ADDRESS;// 单位详细地址
	private String CYYQ;
	/**
	 * MINPAY and MAXPAY are strings, and nothing here checks that MINPAY is not above MAXPAY.
	 * Compared as text, values of different length misorder, e.g. "800" sorts after "5000".
	 */
	private String MINPAY;// 最小月收入
	private String MAXPAY;// 最大月收入
	private String SCHOOLAGE;
	private String CONSORT;
	private String WORKNATURE;
	private String ZPNUMBER;
	private String SEXREQUIRE;
	/**
	 * LOWAGE and UPPERAGE are also raw strings with no range check, so a caller that tests an age
	 * against them has to parse both first.
	 */
	private String LOWAGE;
	private String UPPERAGE;
	private String SALARYDESC;// 面议
	private String PAY_DCR;// 薪资福利
	private String P_REQ;
	private String POSORT;
	private String POID;
	/**
	 * Each place has an ID field and a W_ name field: PROVINCEID with W_PROVINCE, and CITYID with
	 * W_CITY. They are read and set separately, so changing one through its setter does not update
	 * the other.
	 */
	private String PROVINCEID;
	private String W_PROVINCE;
	private String CITYID;
	private String W_CITY;
	private String W_LOCATION;// 工作地点
	private String W_DISTRICT;// 所属区县

	/**
	 * With a null jsonObject no key is read, every field stays null and nothing is logged.
	 */
	public PositionBase(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				// The 26 reads share one try block in field order. If a JSONException is thrown
				// at, for example, PAY_DCR, the first 16 fields keep their values and PAY_DCR plus
				// the nine after it stay null. The exception is printed rather than passed to the
				// caller.
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				SXRQ = get(jsonObject, "SXRQ");
				UNITNAME = get(jsonObject, "UNITNAME");
				ADDRESS = get(jsonObject, "ADDRESS");
				CYYQ = get(jsonObject, "CYYQ");
				MINPAY = get(jsonObject, "MINPAY");
				MAXPAY = get(jsonObject, "MAXPAY");
				SCHOOLAGE = get(jsonObject, "SCHOOLAGE");
				CONSORT = get(jsonObject, "CONSORT");
				WORKNATURE = get(jsonObject, "WORKNATURE");
				// ZPNUMBER is read as a string like every other field, so a headcount taken from
				// it needs parsing before use.
				ZPNUMBER = get(jsonObject, "ZPNUMBER");
				SEXREQUIRE = get(jsonObject, "SEXREQUIRE");
				LOWAGE = get(jsonObject, "LOWAGE");
				UPPERAGE = get(jsonObject, "UPPERAGE");
				SALARYDESC = get(jsonObject, "SALARYDESC");
				PAY_DCR = get(jsonObject, "PAY_DCR");
				P_REQ = get(jsonObject, "P_REQ");
				POSORT = get(jsonObject, "POSORT");
				POID = get(jsonObject, "POID");
				PROVINCEID = get(jsonObject, "PROVINCEID");
				W_PROVINCE = get(jsonObject, "W_PROVINCE");
				CITYID = get(jsonObject, "CITYID");
				W_CITY = get(jsonObject, "W_CITY");
				W_LOCATION = get(jsonObject, "W_LOCATION");
				W_DISTRICT = get(jsonObject, "W_DISTRICT");
				// Reached only when all 26 reads succeed, so a partly parsed record is never
				// logged.
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// Fields are joined in declaration order, and a null field prints as null, so the logged
		// text shows which fields are still unset.
		return "PositionBase [ID=" + ID + ", NAME=" + NAME + ", SXRQ=" + SXRQ
				+ ", UNITNAME=" + UNITNAME + ", ADDRESS=" + ADDRESS
				+ ", CYYQ=" + CYYQ + ", MINPAY=" + MINPAY + ", MAXPAY="
				+ MAXPAY + ", SCHOOLAGE=" + SCHOOLAGE + ", CONSORT=" + CONSORT
				+ ", WORKNATURE=" + WORKNATURE + ", ZPNUMBER=" + ZPNUMBER
				+ ", SEXREQUIRE=" + SEXREQUIRE + ", LOWAGE=" + LOWAGE
				+ ", UPPERAGE=" + UPPERAGE + ", SALARYDESC=" + SALARYDESC
				+ ", PAY_DCR=" + PAY_DCR + ", P_REQ=" + P_REQ + ", POSORT="
				+ POSORT + ", POID=" + POID + ", PROVINCEID=" + PROVINCEID
				+ ", W_PROVINCE=" + W_PROVINCE + ", CITYID=" + CITYID
				+ ", W_CITY=" + W_CITY + ", W_LOCATION=" + W_LOCATION
				+ ", W_DISTRICT=" + W_DISTRICT + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getSXRQ() {
		return SXRQ;
	}

	public void setSXRQ(String sXRQ) {
		SXRQ = sXRQ;
	}

	public String getUNITNAME() {
		return UNITNAME;
	}

	public void setUNITNAME(String uNITNAME) {
		UNITNAME = uNITNAME;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getCYYQ() {
		return CYYQ;
	}

	public void setCYYQ(String cYYQ) {
		CYYQ = cYYQ;
	}

	public String getMINPAY() {
		return MINPAY;
	}

	public void setMINPAY(String mINPAY) {
		MINPAY = mINPAY;
	}

	public String getMAXPAY() {
		return MAXPAY;
	}

	public void setMAXPAY(String mAXPAY) {
		MAXPAY = mAXPAY;
	}

	public String getSCHOOLAGE() {
		return SCHOOLAGE;
	}

	public void setSCHOOLAGE(String sCHOOLAGE) {
		SCHOOLAGE = sCHOOLAGE;
	}

	public String getCONSORT() {
		return CONSORT;
	}

	public void setCONSORT(String cONSORT) {
		CONSORT = cONSORT;
	}

	public String getWORKNATURE() {
		return WORKNATURE;
	}

	public void setWORKNATURE(String wORKNATURE) {
		WORKNATURE = wORKNATURE;
	}

	public String getZPNUMBER() {
		return ZPNUMBER;
	}

	public void setZPNUMBER(String zPNUMBER) {
		ZPNUMBER = zPNUMBER;
	}

	public String getSEXREQUIRE() {
		return SEXREQUIRE;
	}

	public void setSEXREQUIRE(String sEXREQUIRE) {
		SEXREQUIRE = sEXREQUIRE;
	}

	public String getLOWAGE() {
		return LOWAGE;
	}

	public void setLOWAGE(String lOWAGE) {
		LOWAGE = lOWAGE;
	}

	public String getUPPERAGE() {
		return UPPERAGE;
	}

	public void setUPPERAGE(String uPPERAGE) {
		UPPERAGE = uPPERAGE;
	}

	public String getSALARYDESC() {
		return SALARYDESC;
	}

	public void setSALARYDESC(String sALARYDESC) {
		SALARYDESC = sALARYDESC;
	}

	public String getPAY_DCR() {
		return PAY_DCR;
	}

	public void setPAY_DCR(String pAY_DCR) {
		PAY_DCR = pAY_DCR;
	}

	public String getP_REQ() {
		return P_REQ;
	}

	public void setP_REQ(String p_REQ) {
		P_REQ = p_REQ;
	}

	public String getPOSORT() {
		return POSORT;
	}

	public void setPOSORT(String pOSORT) {
		POSORT = pOSORT;
	}

	public String getPOID() {
		return POID;
	}

	public void setPOID(String pOID) {
		POID = pOID;
	}

	public String getPROVINCEID() {
		return PROVINCEID;
	}

	public void setPROVINCEID(String pROVINCEID) {
		PROVINCEID = pROVINCEID;
	}

	public String getW_PROVINCE() {
		return W_PROVINCE;
	}

	public void setW_PROVINCE(String w_PROVINCE) {
		W_PROVINCE = w_PROVINCE;
	}

	public String getCITYID() {
		return CITYID;
	}

	public void setCITYID(String cITYID) {
		CITYID = cITYID;
	}

	public String getW_CITY() {
		return W_CITY;
	}

	public void setW_CITY(String w_CITY) {
		W_CITY = w_CITY;
	}

	public String getW_LOCATION() {
		return W_LOCATION;
	}

	public void setW_LOCATION(String w_LOCATION) {
		W_LOCATION = w_LOCATION;
	}

	public String getW_DISTRICT() {
		return W_DISTRICT;
	}

	public void setW_DISTRICT(String w_DISTRICT) {
		W_DISTRICT = w_DISTRICT;
	}

}
