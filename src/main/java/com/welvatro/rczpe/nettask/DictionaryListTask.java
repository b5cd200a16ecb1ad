/*
 * Parses the reply into a HemaPageArrayResult of Dictionary objects; the constructor forwards
 * connection information and parameters to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.Dictionary;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 字典
 */
public class DictionaryListTask extends RczpeNetTask {

	public DictionaryListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The overridden hook builds one Dictionary from each JSON object it is given.
		return new HemaPageArrayResult<Dictionary>(jsonObject) {

			@Override
			public Dictionary parse(JSONObject jsonObject)
					throws DataParseException {
				return new Dictionary(jsonObject);
			}
		};
	}

}
