/*
 * Parses the reply into a HemaArrayResult of TalentWork objects; the constructor forwards
 * connection information and parameters to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.TalentWork;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 简历工作经历
 */
public class TalentWorkTask extends RczpeNetTask {

	public TalentWorkTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The overridden hook builds one TalentWork from each JSON object it is given.
		return new HemaArrayResult<TalentWork>(jsonObject) {

			@Override
			public TalentWork parse(JSONObject jsonObject)
					throws DataParseException {
				return new TalentWork(jsonObject);
			}
		};
	}

}
