/*
 * Network task whose reply is parsed as an array result of WeixinTrade items. The request
 * information and parameters pass unchanged to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.WeixinTrade;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 微信支付
 */
public class WeixinTradeTask extends RczpeNetTask {

	public WeixinTradeTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// Uses HemaArrayResult rather than the paged result type; the anonymous parse builds one
		// WeixinTrade from each JSON object it is given.
		return new HemaArrayResult<WeixinTrade>(jsonObject) {

			@Override
			public WeixinTrade parse(JSONObject jsonObject)
					throws DataParseException {
				return new WeixinTrade(jsonObject);
			}
		};
	}

}
