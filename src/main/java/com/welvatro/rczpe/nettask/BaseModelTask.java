/*
 * Turns a reply into a HemaArrayResult of BaseModel objects; the constructor forwards connection
 * information and parameters to RczpeNetTask unchanged, and ClientVerifyMpTask reuses this parsing
 * by subclassing.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.BaseModel;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 返回通用字段(strKey1..5)的请求
 */
public class BaseModelTask extends RczpeNetTask {

	public BaseModelTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous subclass supplies the parse hook, so each JSON object handed to it becomes
		// a BaseModel.
		return new HemaArrayResult<BaseModel>(jsonObject) {

			@Override
			public BaseModel parse(JSONObject jsonObject)
					throws DataParseException {
				return new BaseModel(jsonObject);
			}
		};
	}

}
