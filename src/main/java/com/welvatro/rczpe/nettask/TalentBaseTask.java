/*
 * Parses a resume reply into a HemaArrayResult of TalentBase objects; the constructor passes its
 * arguments to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.TalentBase;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 人才简历查看
 */
public class TalentBaseTask extends RczpeNetTask {

	public TalentBaseTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// Each JSON object handed to this hook becomes one TalentBase.
		return new HemaArrayResult<TalentBase>(jsonObject) {

			@Override
			public TalentBase parse(JSONObject jsonObject)
					throws DataParseException {
				return new TalentBase(jsonObject);
			}
		};
	}

}
