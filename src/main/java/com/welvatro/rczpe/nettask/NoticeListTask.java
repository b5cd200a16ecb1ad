/*
 * Parses the reply into a HemaPageArrayResult of Notice objects; the constructor forwards
 * connection information and parameters to RczpeNetTask unchanged.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.Notice;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 获取用户通知列表
 */
public class NoticeListTask extends RczpeNetTask {

	public NoticeListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// The anonymous subclass turns each JSON object passed to its hook into a Notice.
		return new HemaPageArrayResult<Notice>(jsonObject) {

			@Override
			public Notice parse(JSONObject jsonObject)
					throws DataParseException {
				return new Notice(jsonObject);
			}
		};
	}

}
