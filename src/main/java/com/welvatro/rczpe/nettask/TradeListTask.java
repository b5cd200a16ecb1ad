package com.welvatro.rczpe.nettask;

import com.welvatro.rczpe.RczpeHttpInformation;

import java.util.HashMap;

/**
 * 领域列表: parsed as ItemListTask parses its reply
 */
public class TradeListTask extends ItemListTask {

	/**
	 * Inherits ItemListTask's parse, so each item is an Item.
	 */
	public TradeListTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}
}
