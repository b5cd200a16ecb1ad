/*
 * Represents one area record, built either from a server JSON object or from five stored strings
 * whose order matches the visit_citys columns. When the record is built from JSON, charindex is
 * not read from the payload but computed from NAME with FirstLetterUtil. A JSONException is
 * printed rather than rethrown.
 */
package com.welvatro.rczpe.model;

import com.welvatro.rczpe.util.FirstLetterUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 地区具体对象
 */
public class AreaItem extends XtomObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ID;
	private String NAME;
	private String PARENTID;
	private String SORT;
	private String charindex;

	public AreaItem(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				PARENTID = get(jsonObject, "PARENTID");
				SORT = get(jsonObject, "SORT");
				// This runs after NAME is set. If any earlier read throws, the catch skips this
				// line and charindex stays null.
				charindex = FirstLetterUtil.getFirstLetter(NAME);
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Takes charindex exactly as supplied and does not recompute it from NAME, so a stored value
	 * and the name can disagree.
	 */
	public AreaItem(String ID,String NAME,String PARENTID,String SORT,String charindex){
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.SORT = SORT;
		this.charindex = charindex;
	}

	@Override
	public String toString() {
		return "AreaItem [ID=" + ID + ", NAME=" + NAME + ", PARENTID="
				+ PARENTID + ", SORT=" + SORT + ", charindex=" + charindex
				+ "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getPARENTID() {
		return PARENTID;
	}

	public void setPARENTID(String pARENTID) {
		PARENTID = pARENTID;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String sORT) {
		SORT = sORT;
	}

	public String getCharindex() {
		return charindex;
	}

	public void setCharindex(String charindex) {
		this.charindex = charindex;
	}

}
