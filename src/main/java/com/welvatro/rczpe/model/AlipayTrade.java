/*
 * Holds the signed order string taken from the "alipaysign" field of a JSON object; a null object
 * leaves it null.
 */
package com.welvatro.rczpe.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 支付宝支付签名后的订单信息
 */
public class AlipayTrade extends XtomObject {

	private String alipaysign;

	public AlipayTrade(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				alipaysign = get(jsonObject, "alipaysign");
				log_d(toString());
			} catch (JSONException e) {
				// A parse error is logged and leaves the field unset rather than failing the
				// constructor.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "AlipayTrade [alipaysign=" + alipaysign + "]";
	}

	public String getAlipaysign() {
		return alipaysign;
	}

}
