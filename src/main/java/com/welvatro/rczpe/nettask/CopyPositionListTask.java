/*
 * Parses the reply into a HemaPageArrayResult of CopyPosition objects; the constructor passes
 * connection information and parameters straight to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.CopyPosition;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 历史职位列表
 */
public class CopyPositionListTask extends RczpeNetTask {

	public CopyPositionListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// Each JSON object the result passes to this hook becomes one CopyPosition.
		return new HemaPageArrayResult<CopyPosition>(jsonObject) {

			@Override
			public CopyPosition parse(JSONObject jsonObject)
					throws DataParseException {
				return new CopyPosition(jsonObject);
			}
		};
	}

}
