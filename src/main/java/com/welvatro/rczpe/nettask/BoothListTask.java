package com.welvatro.rczpe.nettask;

import com.welvatro.rczpe.RczpeHttpInformation;

import java.util.HashMap;

/**
 * 我的展位: parsed as BoothDetailTask parses its reply
 */
public class BoothListTask extends BoothDetailTask {

	/**
	 * Inherits BoothDetailTask's parse, so any change there changes this reply too.
	 */
	public BoothListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}
}
