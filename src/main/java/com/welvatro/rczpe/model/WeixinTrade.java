/*
 * Carries the parameters of a WeChat payment request, copied from a JSON reply into seven strings
 * that are exposed only through getters, with toString used to log them once parsed.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 微信支付请求参数
 */
public class WeixinTrade extends XtomObject {

	private String appid;
	private String partnerid;
	private String prepayid;
	private String packageValue;
	private String noncestr;
	private String timestamp;
	private String sign;

	public WeixinTrade(JSONObject jsonObject) throws DataParseException {
		// A null object leaves every field null without error.
		if (jsonObject != null) {
			// Fields are read in this order; if one read throws, the fields before it keep their
			// values, the rest stay null, and the exception is only printed.
			try {
				appid = get(jsonObject, "appid");
				partnerid = get(jsonObject, "partnerid");
				prepayid = get(jsonObject, "prepayid");
				packageValue = get(jsonObject, "packageValue");
				noncestr = get(jsonObject, "noncestr");
				timestamp = get(jsonObject, "timestamp");
				sign = get(jsonObject, "sign");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "WeixinTrade [appid=" + appid + ", partnerid=" + partnerid
				+ ", prepayid=" + prepayid + ", packageValue=" + packageValue
				+ ", noncestr=" + noncestr + ", timestamp=" + timestamp
				+ ", sign=" + sign + "]";
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

}
