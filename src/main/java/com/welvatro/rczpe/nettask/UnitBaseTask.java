/*
 * Parses the reply into a HemaArrayResult of UnitBase objects; the constructor passes connection
 * information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.UnitBase;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 单位信息
 */
public class UnitBaseTask extends RczpeNetTask {

	public UnitBaseTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// Each JSON object handed to this hook becomes one UnitBase.
		return new HemaArrayResult<UnitBase>(jsonObject) {

			@Override
			public UnitBase parse(JSONObject jsonObject)
					throws DataParseException {
				return new UnitBase(jsonObject);
			}
		};
	}

}
