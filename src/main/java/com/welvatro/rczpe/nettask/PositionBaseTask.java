/*
 * Parses the reply into a HemaArrayResult of PositionBase objects; the constructor forwards
 * connection information and parameters to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.PositionBase;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 职位详情
 */
public class PositionBaseTask extends RczpeNetTask {

	public PositionBaseTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The overridden hook builds one PositionBase from each JSON object it is given.
		return new HemaArrayResult<PositionBase>(jsonObject) {

			@Override
			public PositionBase parse(JSONObject jsonObject)
					throws DataParseException {
				return new PositionBase(jsonObject);
			}
		};
	}

}
