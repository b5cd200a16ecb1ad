/*
 * Parses the login reply into a HemaArrayResult of User objects; the constructor forwards
 * information and parameters to RczpeNetTask.
 */
package com.welvatro.rczpe.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTask;
import com.welvatro.rczpe.model.User;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 登录
 */
public class ClientLoginTask extends RczpeNetTask {

	public ClientLoginTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public Object parse(JSONObject jsonObject) throws DataParseException {
		// Each JSON object handed to the hook becomes a User, whose id comes from strKey1 and
		// whose token is handled by HemaUser.
		return new HemaArrayResult<User>(jsonObject) {

			@Override
			public User parse(JSONObject jsonObject)
					throws DataParseException {
				return new User(jsonObject);
			}
		};
	}

}
