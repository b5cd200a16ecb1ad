/*
 * Parses the reply into a HemaPageArrayResult of Recruit objects; the constructor passes
 * connection information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.Recruit;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 招聘会列表
 */
public class RecruitListTask extends RczpeNetTask {

	public RecruitListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// Each JSON object handed to this hook becomes one Recruit.
		return new HemaPageArrayResult<Recruit>(jsonObject) {

			@Override
			public Recruit parse(JSONObject jsonObject)
					throws DataParseException {
				return new Recruit(jsonObject);
			}
		};
	}

}
