/*
 * Parses the reply into a HemaPageArrayResult of Interview objects; the constructor passes
 * connection information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.Interview;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 面试通知列表
 */
public class InterviewListTask extends RczpeNetTask {

	public InterviewListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The overridden hook builds one Interview from each JSON object it is given.
		return new HemaPageArrayResult<Interview>(jsonObject) {

			@Override
			public Interview parse(JSONObject jsonObject)
					throws DataParseException {
				return new Interview(jsonObject);
			}
		};
	}

}
