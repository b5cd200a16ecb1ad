/*
 * Network task whose reply is parsed as a paged array result of ZhanWei items. Construction only
 * forwards the request information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.ZhanWei;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 招聘会展位列表
 */
public class ZWListTask extends RczpeNetTask {

	public ZWListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous parse maps each JSON object it receives to one ZhanWei.
		return new HemaPageArrayResult<ZhanWei>(jsonObject) {

			@Override
			public ZhanWei parse(JSONObject jsonObject)
					throws DataParseException {
				return new ZhanWei(jsonObject);
			}
		};
	}

}
