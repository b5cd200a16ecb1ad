/*
 * Requests a verification code and parses the reply into a HemaArrayResult of plain strings, one
 * per JSON object handed to the parse hook.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 申请随机验证码
 */
public class CodeGetTask extends RczpeNetTask {

	public CodeGetTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new HemaArrayResult<String>(jsonObject) {

			@Override
			public String parse(JSONObject jsonObject)
					throws DataParseException {
				// Unlike the model constructors, a JSONException here is rethrown as
				// DataParseException, so a failed strKey1 read fails parsing instead of being
				// swallowed and yielding null.
				try {
					return get(jsonObject, "strKey1");
				} catch (JSONException e) {
					throw new DataParseException(e);
				}
			}
		};
	}

}
