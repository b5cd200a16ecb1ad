package com.welvatro.rczpe.nettask;

import com.welvatro.rczpe.RczpeHttpInformation;

import java.util.HashMap;

/**
 * 忘记密码验证用户名: parsed as BaseModelTask parses its reply
 */
public class ClientVerifyMpTask extends BaseModelTask {

	/**
	 * Inherits BaseModelTask's parse, so any change there changes this reply too.
	 */
	public ClientVerifyMpTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}
}
