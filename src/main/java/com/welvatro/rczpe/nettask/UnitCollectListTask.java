/*
 * Network task whose reply is parsed as a paged array result of UnitCollect items. The constructor
 * only hands the request information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.UnitCollect;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 我的收藏
 */
public class UnitCollectListTask extends RczpeNetTask {

	public UnitCollectListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous subclass supplies the element parser: each JSON object it is given becomes
		// one UnitCollect.
		return new HemaPageArrayResult<UnitCollect>(jsonObject) {

			@Override
			public UnitCollect parse(JSONObject jsonObject)
					throws DataParseException {
				return new UnitCollect(jsonObject);
			}
		};
	}

}
