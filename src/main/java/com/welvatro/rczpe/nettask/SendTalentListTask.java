/*
 * Parses the reply into a HemaPageArrayResult of SendTalent objects; the constructor forwards
 * connection information and parameters to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.SendTalent;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 投递简历人员列表
 */
public class SendTalentListTask extends RczpeNetTask {

	public SendTalentListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The overridden hook builds one SendTalent from each JSON object the result hands it.
		return new HemaPageArrayResult<SendTalent>(jsonObject) {

			@Override
			public SendTalent parse(JSONObject jsonObject)
					throws DataParseException {
				return new SendTalent(jsonObject);
			}
		};
	}

}
