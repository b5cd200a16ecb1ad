/*
 * Adds nothing to HemaArrayResult; a page is parsed exactly like a plain array reply.
 */
package com.welvatro.hm_FrameWork.result;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * One page of a list reply.
 */
public abstract class HemaPageArrayResult<T> extends HemaArrayResult<T> {

	public HemaPageArrayResult(JSONObject jsonObject) throws DataParseException {
		super(jsonObject);
	}
}
