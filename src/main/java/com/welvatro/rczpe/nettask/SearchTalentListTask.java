/*
 * Parses a search reply into a HemaPageArrayResult of SearchTalent objects; the constructor
 * forwards connection information and parameters to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.SearchTalent;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 人才查询
 */
public class SearchTalentListTask extends RczpeNetTask {

	public SearchTalentListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous subclass turns each JSON object passed to its hook into a SearchTalent.
		return new HemaPageArrayResult<SearchTalent>(jsonObject) {

			@Override
			public SearchTalent parse(JSONObject jsonObject)
					throws DataParseException {
				return new SearchTalent(jsonObject);
			}
		};
	}

}
