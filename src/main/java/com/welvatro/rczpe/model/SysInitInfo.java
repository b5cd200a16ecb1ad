/*
 * Holds the system start-up settings that arrive as one flat JSON object: twenty String values and
 * one int page size. The JSON constructor copies each key into the field of the same name through
 * the inherited get helper, then logs the result through toString. It turns any JSONException into
 * a DataParseException, so a malformed payload stops construction. The second constructor fills
 * the same fields positionally from its arguments. The getters and setters read and replace single
 * values without checks, so callers may change an instance after parsing.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 系统初始化信息
 */
public class SysInitInfo extends XtomObject {

	private String SYS_WEB_SERVICE;
	private String SYS_PLUGINS;
	private String START_IMG;
	private String ANDROID_MUST_UPDATE;
	private String ANDROID_LAST_VERSION;
	private String SYS_CHAT_IP;
	/**
	 * Filled from the key spelled exactly "SYS_CHAR_PORT" and kept as text, unlike SYS_PAGESIZE,
	 * which is parsed as an int. Any numeric use of it needs its own conversion.
	 */
	private String SYS_CHAR_PORT;
	/**
	 * The only primitive field. It keeps Java's default 0 when the JSON constructor skips it or
	 * gets a null object, so callers cannot tell a missing page size from an explicit 0.
	 */
	private int SYS_PAGESIZE;
	private String SYS_SERVICE_PHONE;
	private String ANDROID_UPDATE_URL;
	private String MSG_INVITE;
	private String START_AD_IMGURL;
	private String START_AD_WEBURL;
	private String FIELD_UPDATE_DATE;
	private String ABOUTUS;
	private String AGREEMENTUNIT;
	private String AGREEMENTTALENT;
	
	private String QUESTIONSUNIT;
	private String QUESTIONSTALENT;
	private String SHAREUNIT;
	private String SHARETALENT;
	
	/**
	 * With a null argument, every field keeps its default (null, or 0 for SYS_PAGESIZE) and
	 * nothing is logged. Keys are read top to bottom. A JSONException at any step skips the
	 * remaining reads and is rethrown as DataParseException, so no partly filled instance reaches
	 * the caller.
	 */
	public SysInitInfo(JSONObject jobject) throws DataParseException{
		super();
		if (null != jobject) {
			try {
				SYS_WEB_SERVICE = get(jobject, "SYS_WEB_SERVICE");
				SYS_PLUGINS = get(jobject, "SYS_PLUGINS");
				START_IMG = get(jobject, "START_IMG");
				ANDROID_MUST_UPDATE = get(jobject, "ANDROID_MUST_UPDATE");
				ANDROID_LAST_VERSION = get(jobject, "ANDROID_LAST_VERSION");
				SYS_CHAT_IP = get(jobject, "SYS_CHAT_IP");
				SYS_CHAR_PORT = get(jobject, "SYS_CHAR_PORT");
				// isNull is true both for an absent key and for a JSON null, so either case leaves
				// SYS_PAGESIZE at 0 instead of letting getInt throw. A value that getInt cannot
				// read as an int, such as "abc", still throws and ends parsing here.
				if(!jobject.isNull("SYS_PAGESIZE")){
					SYS_PAGESIZE = jobject.getInt("SYS_PAGESIZE");
				}		
				SYS_SERVICE_PHONE = get(jobject, "SYS_SERVICE_PHONE");
				ANDROID_UPDATE_URL = get(jobject, "ANDROID_UPDATE_URL");
				MSG_INVITE = get(jobject, "MSG_INVITE");
				START_AD_IMGURL = get(jobject, "START_AD_IMGURL");
				START_AD_WEBURL = get(jobject, "START_AD_WEBURL");
				FIELD_UPDATE_DATE = get(jobject, "FIELD_UPDATE_DATE");
				ABOUTUS = get(jobject, "ABOUTUS");
				AGREEMENTUNIT = get(jobject, "AGREEMENTUNIT");
				AGREEMENTTALENT = get(jobject, "AGREEMENTTALENT");
				QUESTIONSUNIT = get(jobject, "QUESTIONSUNIT");
				QUESTIONSTALENT = get(jobject, "QUESTIONSTALENT");
			    SHAREUNIT = get(jobject, "SHAREUNIT");
				SHARETALENT = get(jobject, "SHARETALENT");

				// Reached only after every key has been read, so the logged line shows the
				// complete parsed state. It is skipped when parsing throws or the object is null.
				log_i(this.toString());
			} catch (JSONException e) {
				// Wrapping keeps the constructor's checked contract to a single exception type, so
				// callers handle every bad payload the same way.
				throw new DataParseException(e);
			}
		}
	}

	/**
	 * Lists every field in declaration order, with SYS_PAGESIZE as its int value. The JSON
	 * constructor uses it for its log line, so a new field needs adding here as well.
	 */
	@Override
	public String toString() {
		return "SysInitInfo [SYS_WEB_SERVICE=" + SYS_WEB_SERVICE
				+ ", SYS_PLUGINS=" + SYS_PLUGINS + ", START_IMG=" + START_IMG
				+ ", ANDROID_MUST_UPDATE=" + ANDROID_MUST_UPDATE
				+ ", ANDROID_LAST_VERSION=" + ANDROID_LAST_VERSION
				+ ", SYS_CHAT_IP=" + SYS_CHAT_IP + ", SYS_CHAR_PORT="
				+ SYS_CHAR_PORT + ", SYS_PAGESIZE=" + SYS_PAGESIZE
				+ ", SYS_SERVICE_PHONE=" + SYS_SERVICE_PHONE
				+ ", ANDROID_UPDATE_URL=" + ANDROID_UPDATE_URL
				+ ", MSG_INVITE=" + MSG_INVITE + ", START_AD_IMGURL="
				+ START_AD_IMGURL + ", START_AD_WEBURL=" + START_AD_WEBURL
				+ ", FIELD_UPDATE_DATE=" + FIELD_UPDATE_DATE + ", ABOUTUS="
				+ ABOUTUS + ", AGREEMENTUNIT=" + AGREEMENTUNIT
				+ ", AGREEMENTTALENT=" + AGREEMENTTALENT + ", QUESTIONSUNIT="
				+ QUESTIONSUNIT + ", QUESTIONSTALENT=" + QUESTIONSTALENT
				+ ", SHAREUNIT=" + SHAREUNIT + ", SHARETALENT=" + SHARETALENT
				+ "]";
	}

	/**
	 * Builds an instance without JSON. The twenty-one arguments are positional, with the int page
	 * size eighth, so swapping two neighbouring String arguments still compiles but stores the
	 * values in the wrong fields.
	 */
	public SysInitInfo(String sYS_WEB_SERVICE, String sYS_PLUGINS,
			String sTART_IMG, String aNDROID_MUST_UPDATE,
			String aNDROID_LAST_VERSION, String sYS_CHAT_IP,
			String sYS_CHAR_PORT, int sYS_PAGESIZE,
			String sYS_SERVICE_PHONE, String aNDROID_UPDATE_URL,
			String mSG_INVITE, String sTART_AD_IMGURL,
			String sTART_AD_WEBURL, String fIELD_UPDATE_DATE, String ABOUTUS,
			String AGREEMENTUNIT, String AGREEMENTTALENT, String QUESTIONSUNIT,
			String QUESTIONSTALENT, String SHAREUNIT, String SHARETALENT) {
		super();
		SYS_WEB_SERVICE = sYS_WEB_SERVICE;
		SYS_PLUGINS = sYS_PLUGINS;
		START_IMG = sTART_IMG;
		ANDROID_MUST_UPDATE = aNDROID_MUST_UPDATE;
		ANDROID_LAST_VERSION = aNDROID_LAST_VERSION;
		SYS_CHAT_IP = sYS_CHAT_IP;
		SYS_CHAR_PORT = sYS_CHAR_PORT;
		SYS_PAGESIZE = sYS_PAGESIZE;
		SYS_SERVICE_PHONE = sYS_SERVICE_PHONE;
		ANDROID_UPDATE_URL = aNDROID_UPDATE_URL;
		MSG_INVITE = mSG_INVITE;
		START_AD_IMGURL = sTART_AD_IMGURL;
		START_AD_WEBURL = sTART_AD_WEBURL;
		FIELD_UPDATE_DATE = fIELD_UPDATE_DATE;
		// From here on, the parameters share the fields' exact names and shadow them, so "this."
		// is required. Without it, each line would assign a parameter to itself and leave the
		// field null.
		this.ABOUTUS = ABOUTUS;
		this.AGREEMENTUNIT = AGREEMENTUNIT;
		this.AGREEMENTTALENT = AGREEMENTTALENT;
		this.QUESTIONSUNIT = QUESTIONSUNIT;
		this.QUESTIONSTALENT = QUESTIONSTALENT;
		this.SHAREUNIT = SHAREUNIT;
		this.SHARETALENT = SHARETALENT;
	}

	public String getSYS_WEB_SERVICE() {
		return SYS_WEB_SERVICE;
	}

	public void setSYS_WEB_SERVICE(String sYS_WEB_SERVICE) {
		SYS_WEB_SERVICE = sYS_WEB_SERVICE;
	}

	public String getSYS_PLUGINS() {
		return SYS_PLUGINS;
	}

	public void setSYS_PLUGINS(String sYS_PLUGINS) {
		SYS_PLUGINS = sYS_PLUGINS;
	}

	public String getSTART_IMG() {
		return START_IMG;
	}

	public void setSTART_IMG(String sTART_IMG) {
		START_IMG = sTART_IMG;
	}

	public String getANDROID_MUST_UPDATE() {
		return ANDROID_MUST_UPDATE;
	}

	public void setANDROID_MUST_UPDATE(String aNDROID_MUST_UPDATE) {
		ANDROID_MUST_UPDATE = aNDROID_MUST_UPDATE;
	}

	public String getANDROID_LAST_VERSION() {
		return ANDROID_LAST_VERSION;
	}

	public void setANDROID_LAST_VERSION(String aNDROID_LAST_VERSION) {
		ANDROID_LAST_VERSION = aNDROID_LAST_VERSION;
	}

	public String getSYS_CHAT_IP() {
		return SYS_CHAT_IP;
	}

	public void setSYS_CHAT_IP(String sYS_CHAT_IP) {
		SYS_CHAT_IP = sYS_CHAT_IP;
	}

	public String getSYS_CHAR_PORT() {
		return SYS_CHAR_PORT;
	}

	public void setSYS_CHAR_PORT(String sYS_CHAR_PORT) {
		SYS_CHAR_PORT = sYS_CHAR_PORT;
	}

	/**
	 * Returns 0 when the JSON had no usable SYS_PAGESIZE value.
	 */
	public int getSYS_PAGESIZE() {
		return SYS_PAGESIZE;
	}

	public void setSYS_PAGESIZE(int sYS_PAGESIZE) {
		SYS_PAGESIZE = sYS_PAGESIZE;
	}

	public String getSYS_SERVICE_PHONE() {
		return SYS_SERVICE_PHONE;
	}

	public void setSYS_SERVICE_PHONE(String sYS_SERVICE_PHONE) {
		SYS_SERVICE_PHONE = sYS_SERVICE_PHONE;
	}

	public String getANDROID_UPDATE_URL() {
		return ANDROID_UPDATE_URL;
	}

	public void setANDROID_UPDATE_URL(String aNDROID_UPDATE_URL) {
		ANDROID_UPDATE_URL = aNDROID_UPDATE_URL;
	}

	public String getMSG_INVITE() {
		return MSG_INVITE;
	}

	public void setMSG_INVITE(String mSG_INVITE) {
		MSG_INVITE = mSG_INVITE;
	}

	public String getSTART_AD_IMGURL() {
		return START_AD_IMGURL;
	}

	public void setSTART_AD_IMGURL(String sTART_AD_IMGURL) {
		START_AD_IMGURL = sTART_AD_IMGURL;
	}

	public String getSTART_AD_WEBURL() {
		return START_AD_WEBURL;
	}

	public void setSTART_AD_WEBURL(String sTART_AD_WEBURL) {
		START_AD_WEBURL = sTART_AD_WEBURL;
	}

	public String getFIELD_UPDATE_DATE() {
		return FIELD_UPDATE_DATE;
	}

	public void setFIELD_UPDATE_DATE(String fIELD_UPDATE_DATE) {
		FIELD_UPDATE_DATE = fIELD_UPDATE_DATE;
	}

	public String getABOUTUS() {
		return ABOUTUS;
	}

	public void setABOUTUS(String aBOUTUS) {
		ABOUTUS = aBOUTUS;
	}

	public String getAGREEMENTUNIT() {
		return AGREEMENTUNIT;
	}

	public void setAGREEMENTUNIT(String aGREEMENTUNIT) {
		AGREEMENTUNIT = aGREEMENTUNIT;
	}

	public String getAGREEMENTTALENT() {
		return AGREEMENTTALENT;
	}

	public void setAGREEMENTTALENT(String aGREEMENTTALENT) {
		AGREEMENTTALENT = aGREEMENTTALENT;
	}

	public String getQUESTIONSUNIT() {
		return QUESTIONSUNIT;
	}

	public void setQUESTIONSUNIT(String qUESTIONSUNIT) {
		QUESTIONSUNIT = qUESTIONSUNIT;
	}

	public String getQUESTIONSTALENT() {
		return QUESTIONSTALENT;
	}

	public void setQUESTIONSTALENT(String qUESTIONSTALENT) {
		QUESTIONSTALENT = qUESTIONSTALENT;
	}

	public String getSHAREUNIT() {
		return SHAREUNIT;
	}

	public void setSHAREUNIT(String sHAREUNIT) {
		SHAREUNIT = sHAREUNIT;
	}

	public String getSHARETALENT() {
		return SHARETALENT;
	}

	public void setSHARETALENT(String sHARETALENT) {
		SHARETALENT = sHARETALENT;
	}

}
