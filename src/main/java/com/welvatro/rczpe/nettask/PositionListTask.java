/*
 * Parses the reply into a HemaPageArrayResult of Position objects; the constructor passes
 * connection information and parameters straight to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.Position;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 职位列表
 */
public class PositionListTask extends RczpeNetTask {

	public PositionListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// Each JSON object handed to this hook becomes one Position.
		return new HemaPageArrayResult<Position>(jsonObject) {

			@Override
			public Position parse(JSONObject jsonObject)
					throws DataParseException {
				return new Position(jsonObject);
			}
		};
	}

}
