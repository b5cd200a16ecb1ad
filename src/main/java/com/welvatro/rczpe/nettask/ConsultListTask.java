/*
 * Parses the reply into a HemaPageArrayResult of Consult objects; the constructor passes
 * connection information and parameters to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.Consult;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 招聘顾问列表
 */
public class ConsultListTask extends RczpeNetTask {

	public ConsultListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous subclass turns each JSON object handed to its hook into a Consult.
		return new HemaPageArrayResult<Consult>(jsonObject) {

			@Override
			public Consult parse(JSONObject jsonObject)
					throws DataParseException {
				return new Consult(jsonObject);
			}
		};
	}

}
