/*
 * Parses the start-up reply into a HemaArrayResult of SysInitInfo objects; the constructor only
 * forwards connection information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.SysInitInfo;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 初始化
 */
public class InitTask extends RczpeNetTask {

	public InitTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// Each JSON object handed to this hook becomes one SysInitInfo.
		return new HemaArrayResult<SysInitInfo>(jsonObject) {

			@Override
			public SysInitInfo parse(JSONObject jsonObject)
					throws DataParseException {
				return new SysInitInfo(jsonObject);
			}
		};
	}

}
