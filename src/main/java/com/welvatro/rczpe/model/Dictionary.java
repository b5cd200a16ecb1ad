/*
 * Represents one data-dictionary entry, built from JSON, from a stored row, or directly for
 * selection lists. The four-argument constructor matches the column order of the dictionary table.
 * The two-string form leaves FIELD_NAME and SORT null, and the value-and-flag form also leaves ID
 * null. checked is never read from JSON and starts false in every constructor except the
 * value-and-flag one.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 数据字典
 */
public class Dictionary extends XtomObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private boolean checked = false;
	private String ID,FIELD_VALUE,FIELD_NAME,SORT;
	
	/**
	 * The second argument is FIELD_VALUE, not FIELD_NAME, even though FIELD_NAME comes second in
	 * the four-argument form.
	 */
	public Dictionary(String ID,String FIELD_VALUE){
		this.ID = ID;
		this.FIELD_VALUE = FIELD_VALUE;
	}
	
	public Dictionary(String ID,String FIELD_NAME,String FIELD_VALUE,String SORT){
		this.ID = ID;
		this.FIELD_NAME = FIELD_NAME;
		this.FIELD_VALUE = FIELD_VALUE;
		this.SORT = SORT;
	}
	/**
	 * The entry this builds returns null from getID, getFIELD_NAME and getSORT.
	 */
	public Dictionary(String FIELD_VALUE,boolean checked){
		this.FIELD_VALUE = FIELD_VALUE;
		this.checked = checked;
	}
	public Dictionary(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				ID = get(jsonObject, "ID");
				FIELD_NAME = get(jsonObject, "FIELD_NAME");
				FIELD_VALUE = get(jsonObject, "FIELD_VALUE");
				SORT = get(jsonObject, "SORT");
				// The object is logged only when all four reads succeed, and checked is still
				// false at that point.
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public String toString() {
		return "Dictionary [ID=" + ID + ", FIELD_NAME=" + FIELD_NAME
				+ ", FIELD_VALUE=" + FIELD_VALUE + ", SORT=" + SORT
				+ ", checked=" + checked + "]";
	}
	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFIELD_NAME() {
		return FIELD_NAME;
	}

	public void setFIELD_NAME(String fIELD_NAME) {
		FIELD_NAME = fIELD_NAME;
	}

	public String getFIELD_VALUE() {
		return FIELD_VALUE;
	}

	public void setFIELD_VALUE(String fIELD_VALUE) {
		FIELD_VALUE = fIELD_VALUE;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String sORT) {
		SORT = sORT;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
}
