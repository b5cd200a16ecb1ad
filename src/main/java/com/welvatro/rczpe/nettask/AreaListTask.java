/*
 * Parses the reply into an AreaArrayResult built directly from the JSON object; the constructor
 * just hands connection information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.result.AreaArrayResult;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 地区列表
 */
public class AreaListTask extends RczpeNetTask {

	public AreaListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new AreaArrayResult(jsonObject);
	}

}
