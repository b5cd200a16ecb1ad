package com.welvatro.rczpe.nettask;

import com.welvatro.rczpe.RczpeHttpInformation;

import java.util.HashMap;

/**
 * 专业列表: parsed as ItemListTask parses its reply
 */
public class MajorListTask extends ItemListTask {

	/**
	 * Inherits ItemListTask's parse, so each item is an Item.
	 */
	public MajorListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}
}
