/*
 * Parses the reply into a HemaPageArrayResult of PositionMatchTalent objects; the constructor only
 * forwards connection information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.PositionMatchTalent;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 职位匹配人才列表
 */
public class PositionMatchTalentListTask extends RczpeNetTask {

	public PositionMatchTalentListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous subclass supplies the parse hook, so every JSON object it receives is
		// turned into a PositionMatchTalent.
		return new HemaPageArrayResult<PositionMatchTalent>(jsonObject) {

			@Override
			public PositionMatchTalent parse(JSONObject jsonObject)
					throws DataParseException {
				return new PositionMatchTalent(jsonObject);
			}
		};
	}

}
