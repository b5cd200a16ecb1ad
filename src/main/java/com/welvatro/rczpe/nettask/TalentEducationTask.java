/*
 * Parses the reply into a HemaArrayResult of TalentEducation objects; the constructor forwards
 * connection information and parameters to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.TalentEducation;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 简历教育经历
 */
public class TalentEducationTask extends RczpeNetTask {

	public TalentEducationTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous subclass supplies the parse hook, turning each JSON object it receives
		// into a TalentEducation.
		return new HemaArrayResult<TalentEducation>(jsonObject) {

			@Override
			public TalentEducation parse(JSONObject jsonObject)
					throws DataParseException {
				return new TalentEducation(jsonObject);
			}
		};
	}

}
