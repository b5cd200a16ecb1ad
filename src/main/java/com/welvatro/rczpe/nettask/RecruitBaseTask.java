/*
 * Parses the reply into a HemaArrayResult of RecruitBase objects; the constructor forwards its
 * arguments to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.RecruitBase;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 招聘会详情
 */
public class RecruitBaseTask extends RczpeNetTask {

	public RecruitBaseTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The overridden hook builds one RecruitBase from each JSON object it is given.
		return new HemaArrayResult<RecruitBase>(jsonObject) {

			@Override
			public RecruitBase parse(JSONObject jsonObject)
					throws DataParseException {
				return new RecruitBase(jsonObject);
			}
		};
	}

}
