/*
 * Parses a payment reply into a HemaArrayResult of AlipayTrade objects; the constructor only
 * forwards its arguments to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.AlipayTrade;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 支付宝支付
 */
public class ConfirmPayTask extends RczpeNetTask {

	public ConfirmPayTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The overridden hook builds one AlipayTrade from each JSON object it receives.
		return new HemaArrayResult<AlipayTrade>(jsonObject) {

			@Override
			public AlipayTrade parse(JSONObject jsonObject)
					throws DataParseException {
				return new AlipayTrade(jsonObject);
			}
		};
	}

}
