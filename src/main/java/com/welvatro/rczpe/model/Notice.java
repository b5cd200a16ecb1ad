/*
 * Holds one notice read from a JSON object: its id, title, content, send date, read flag and sort
 * value. It is Serializable so it can travel as an intent extra, the way NoticeInfoActivity
 * receives it. The read flag is the only field with a setter.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 通知消息
 */
public class Notice extends XtomObject implements Serializable {
	/**
	 * A fixed value keeps serialized notices readable by this class even if a rebuild would change
	 * the computed one.
	 */
	private static final long serialVersionUID = 1L;

	private String ID;
	private String TITLE;
	private String CONTENT;
	private String SENDDATE;
	private String IFREAD;
	private String SORT;

	public Notice(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				ID = get(jsonObject, "ID");
				TITLE = get(jsonObject, "TITLE");
				CONTENT = get(jsonObject, "CONTENT");
				SENDDATE = get(jsonObject, "SENDDATE");
				IFREAD = get(jsonObject, "IFREAD");
				SORT = get(jsonObject, "SORT");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Notice [ID=" + ID + ", TITLE=" + TITLE + ", CONTENT=" + CONTENT
				+ ", SENDDATE=" + SENDDATE + ", IFREAD=" + IFREAD + ", SORT="
				+ SORT + "]";
	}

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getSENDDATE() {
		return SENDDATE;
	}

	public String getIFREAD() {
		return IFREAD;
	}

	public void setIFREAD(String iFREAD) {
		IFREAD = iFREAD;
	}

	public String getSORT() {
		return SORT;
	}

}
