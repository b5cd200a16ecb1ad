package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.Booth;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 我的展位
 */
public class BoothListTask extends RczpeNetTask {

	public BoothListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new HemaPageArrayResult<Booth>(jsonObject) {

			@Override
			public Booth parse(JSONObject jsonObject)
					throws DataParseException {
				return new Booth(jsonObject);
			}
		};
	}

}
