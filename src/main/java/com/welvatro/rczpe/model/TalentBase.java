/*
 * Holds one person's base profile as twenty-eight String fields, copied from a flat JSON object
 * whose keys match the field names. The JSON constructor reads each key through the inherited get
 * helper and logs the result at debug level through toString. Unlike SysInitInfo, a JSONException
 * here is printed and not propagated, so construction finishes and any field after the failed read
 * stays null. Getters and setters expose each field without validation, and no constructor takes
 * values directly.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 人才基础信息
 */
public class TalentBase extends XtomObject{

	private String ID;
	private String REALNAME;
	private String SEX;
	private String RACE;
	private String MARRIAGE;
	/**
	 * Kept as the raw text from the JSON. This class does no date parsing, so any format checks
	 * fall to callers.
	 */
	private String DATEOFBIRTH;
	private String CURADDR;
	private String TOPESTEDU;
	private String FIRSTREAL;
	private String SCHOOL;
	private String GRADUATETIME;
	private String MOBILE;
	private String EMAIL;
	private String OLCONTACT;
	private String HOME;
	private String WORKAGE;
	private String POSITIONSTATE;
	private String WORKMODE;
	private String H_ADDR;
	private String TRADE1;
	private String TRADE2;
	private String PONAME;
	private String JOBTYPE1;
	private String PAY;
	private String WORKABILITY;
	private String PHOTOPATH;
	/**
	 * Stored as raw text like every other field; this class does not interpret its value.
	 */
	private String IFDISPLAYLXFS;
	private String LASTVT;
			
	/**
	 * A null object leaves every field null and skips the log. This body handles JSONException
	 * itself, so when a key fails to read, the caller gets a partly filled object rather than an
	 * exception.
	 */
	public TalentBase(JSONObject object)throws DataParseException{
		// {"ID":"","REALNAME":"","SEX":"","RACE":"","MARRIAGE":"","DATEOFBIRTH":"","CURADDR":"","TOPESTEDU":"","FIRSTREAL":"","SCHOOL":"","GRADUATETIME":"","MOBILE":"","EMAIL":"","OLCONTACT":"","HOME":"","WORKAGE":"","POSITIONSTATE":"","WORKMODE":"","H_ADDR":"","TRADE1":"","TRADE2":"","PONAME":"","JOBTYPE1":"","PAY":"","WORKABILITY":"","PHOTOPATH":"","IFDISPLAYLXFS":"","LASTVT":"____"}
		if(null != object){
			// Only get calls sit in this try block, so the JSONException catch compiles because
			// the inherited get declares that exception.
			try {
				// Order matters on failure. Reads run top to bottom, so if reading TRADE1 throws,
				// ID through H_ADDR keep their values while TRADE1 through LASTVT stay null.
				ID = get(object, "ID");
				REALNAME = get(object, "REALNAME");
				SEX = get(object, "SEX");
				RACE = get(object, "RACE");
				MARRIAGE = get(object, "MARRIAGE");
				DATEOFBIRTH = get(object, "DATEOFBIRTH");
				CURADDR = get(object, "CURADDR");
				TOPESTEDU = get(object, "TOPESTEDU");
				FIRSTREAL = get(object, "FIRSTREAL");
				SCHOOL = get(object, "SCHOOL");
				GRADUATETIME = get(object, "GRADUATETIME");
				MOBILE = get(object, "MOBILE");
				EMAIL = get(object, "EMAIL");
				OLCONTACT = get(object, "OLCONTACT");
				HOME = get(object, "HOME");
				WORKAGE = get(object, "WORKAGE");
				POSITIONSTATE = get(object, "POSITIONSTATE");
				WORKMODE = get(object, "WORKMODE");
				H_ADDR = get(object, "H_ADDR");
				TRADE1 = get(object, "TRADE1");
				TRADE2 = get(object, "TRADE2");
				PONAME = get(object, "PONAME");
				JOBTYPE1 = get(object, "JOBTYPE1");
				PAY = get(object, "PAY");
				WORKABILITY = get(object, "WORKABILITY");
				PHOTOPATH = get(object, "PHOTOPATH");
				IFDISPLAYLXFS = get(object, "IFDISPLAYLXFS");
				LASTVT = get(object, "LASTVT");
				// Reached only when all twenty-eight reads succeed, so a debug line in the log
				// means the record is complete.
				log_d(this.toString());
			} catch (JSONException e) {
				// The printed stack trace is the only sign of a failure. Execution falls through,
				// and the constructor finishes with whatever was read before the error.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prints all twenty-eight fields in declaration order, with null fields shown as "null". The
	 * constructor uses it for its debug log.
	 */
	@Override
	public String toString() {
		return "TalentBase [ID=" + ID + ", REALNAME=" + REALNAME + ", SEX="
				+ SEX + ", RACE=" + RACE + ", MARRIAGE=" + MARRIAGE
				+ ", DATEOFBIRTH=" + DATEOFBIRTH + ", CURADDR=" + CURADDR
				+ ", TOPESTEDU=" + TOPESTEDU + ", FIRSTREAL=" + FIRSTREAL
				+ ", SCHOOL=" + SCHOOL + ", GRADUATETIME=" + GRADUATETIME
				+ ", MOBILE=" + MOBILE + ", EMAIL=" + EMAIL + ", OLCONTACT="
				+ OLCONTACT + ", HOME=" + HOME + ", WORKAGE=" + WORKAGE
				+ ", POSITIONSTATE=" + POSITIONSTATE + ", WORKMODE="
				+ WORKMODE + ", H_ADDR=" + H_ADDR + ", TRADE1=" + TRADE1
				+ ", TRADE2=" + TRADE2 + ", PONAME=" + PONAME + ", JOBTYPE1="
				+ JOBTYPE1 + ", PAY=" + PAY + ", WORKABILITY=" + WORKABILITY
				+ ", PHOTOPATH=" + PHOTOPATH + ", IFDISPLAYLXFS="
				+ IFDISPLAYLXFS + ", LASTVT=" + LASTVT + "]";
	}

	/**
	 * Null when the JSON object was null or the first read threw.
	 */
	public String getID() {
		return ID;
	}

	/**
	 * Setters overwrite without checks, and nothing re-logs or revalidates after a change.
	 */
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

	public String getRACE() {
		return RACE;
	}

	public void setRACE(String rACE) {
		RACE = rACE;
	}

	public String getMARRIAGE() {
		return MARRIAGE;
	}

	public void setMARRIAGE(String mARRIAGE) {
		MARRIAGE = mARRIAGE;
	}

	public String getDATEOFBIRTH() {
		return DATEOFBIRTH;
	}

	public void setDATEOFBIRTH(String dATEOFBIRTH) {
		DATEOFBIRTH = dATEOFBIRTH;
	}

	public String getCURADDR() {
		return CURADDR;
	}

	public void setCURADDR(String cURADDR) {
		CURADDR = cURADDR;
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

	public String getSCHOOL() {
		return SCHOOL;
	}

	public void setSCHOOL(String sCHOOL) {
		SCHOOL = sCHOOL;
	}

	public String getGRADUATETIME() {
		return GRADUATETIME;
	}

	public void setGRADUATETIME(String gRADUATETIME) {
		GRADUATETIME = gRADUATETIME;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}

	public String getOLCONTACT() {
		return OLCONTACT;
	}

	public void setOLCONTACT(String oLCONTACT) {
		OLCONTACT = oLCONTACT;
	}

	public String getHOME() {
		return HOME;
	}

	public void setHOME(String hOME) {
		HOME = hOME;
	}

	public String getWORKAGE() {
		return WORKAGE;
	}

	public void setWORKAGE(String wORKAGE) {
		WORKAGE = wORKAGE;
	}

	public String getPOSITIONSTATE() {
		return POSITIONSTATE;
	}

	public void setPOSITIONSTATE(String pOSITIONSTATE) {
		POSITIONSTATE = pOSITIONSTATE;
	}

	public String getWORKMODE() {
		return WORKMODE;
	}

	public void setWORKMODE(String wORKMODE) {
		WORKMODE = wORKMODE;
	}

	public String getH_ADDR() {
		return H_ADDR;
	}

	public void setH_ADDR(String h_ADDR) {
		H_ADDR = h_ADDR;
	}

	public String getTRADE1() {
		return TRADE1;
	}

	public void setTRADE1(String tRADE1) {
		TRADE1 = tRADE1;
	}

	public String getTRADE2() {
		return TRADE2;
	}

	public void setTRADE2(String tRADE2) {
		TRADE2 = tRADE2;
	}

	public String getPONAME() {
		return PONAME;
	}

	public void setPONAME(String pONAME) {
		PONAME = pONAME;
	}

	public String getJOBTYPE1() {
		return JOBTYPE1;
	}

	public void setJOBTYPE1(String jOBTYPE1) {
		JOBTYPE1 = jOBTYPE1;
	}

	public String getPAY() {
		return PAY;
	}

	public void setPAY(String pAY) {
		PAY = pAY;
	}

	public String getWORKABILITY() {
		return WORKABILITY;
	}

	public void setWORKABILITY(String wORKABILITY) {
		WORKABILITY = wORKABILITY;
	}

	public String getPHOTOPATH() {
		return PHOTOPATH;
	}

	public void setPHOTOPATH(String pHOTOPATH) {
		PHOTOPATH = pHOTOPATH;
	}

	public String getIFDISPLAYLXFS() {
		return IFDISPLAYLXFS;
	}

	public void setIFDISPLAYLXFS(String iFDISPLAYLXFS) {
		IFDISPLAYLXFS = iFDISPLAYLXFS;
	}

	public String getLASTVT() {
		return LASTVT;
	}

	public void setLASTVT(String lASTVT) {
		LASTVT = lASTVT;
	}


}
