/*
 * Parses an interview notice reply into a HemaArrayResult of InterviewDetail objects; the
 * constructor forwards its arguments to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.InterviewDetail;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 面试通知详情
 */
public class InterviewDetailsTask extends RczpeNetTask {

	public InterviewDetailsTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous subclass supplies the parse hook, turning each JSON object it receives
		// into an InterviewDetail.
		return new HemaArrayResult<InterviewDetail>(jsonObject) {

			@Override
			public InterviewDetail parse(JSONObject jsonObject)
					throws DataParseException {
				return new InterviewDetail(jsonObject);
			}
		};
	}

}
