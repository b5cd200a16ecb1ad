/*
 * Uploads files alongside form parameters: unlike the other tasks here, it forwards a separate
 * files map to the three-argument RczpeNetTask constructor, and its reply parses into a plain
 * HemaBaseResult.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 上传文件（图片，音频，视频）
 */
public class FileUploadTask extends RczpeNetTask {

	public FileUploadTask(RczpeHttpInformation information,
			HashMap<String, String> params, HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		return new HemaBaseResult(jsonObject);
	}

}
