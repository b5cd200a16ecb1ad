/*
 * Holds three lists of AreaItem parsed from the JSON keys area0, area1 and area2, and each array
 * element becomes one item through AreaItem's JSON constructor. The lists start empty and are
 * filled in that order. Any exception during parsing is caught and printed, so a caller can
 * receive a partly filled object instead of an error.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 地区信息
 */
public class Area extends XtomObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The lists are created eagerly, so the getters return an empty list rather than null unless a
	 * setter has replaced them.
	 */
	private ArrayList<AreaItem> area0 = new ArrayList<AreaItem>(), area1 = new ArrayList<AreaItem>(),
			area2 = new ArrayList<AreaItem>();
	
	public Area(){
	}

	public Area(JSONObject jsonObject) throws DataParseException {
		try {
			if(jsonObject != null){
				// A key is read only when it is present, is not JSON null, and its string form
				// passes the inherited isNull check. Otherwise its list stays empty.
				if(!jsonObject.isNull("area0")&&!isNull(jsonObject.getString("area0"))){
					JSONArray area0Array = jsonObject.getJSONArray("area0");
					int area0Size = area0Array.length();
					for(int i=0;i<area0Size;i++){
						area0.add(new AreaItem(area0Array.getJSONObject(i)));
					}
				}
				if(!jsonObject.isNull("area1")&&!isNull(jsonObject.getString("area1"))){
					JSONArray area1Array = jsonObject.getJSONArray("area1");
					int area1Size = area1Array.length();
					for(int i=0;i<area1Size;i++){
						area1.add(new AreaItem(area1Array.getJSONObject(i)));
					}
				}
				if(!jsonObject.isNull("area2")&&!isNull(jsonObject.getString("area2"))){
					JSONArray area2Array = jsonObject.getJSONArray("area2");
					int area2Size = area2Array.length();
					for(int i=0;i<area2Size;i++){
						area2.add(new AreaItem(area2Array.getJSONObject(i)));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "Area [area0=" + area0 + ", area1=" + area1 + ", area2=" + area2
				+ "]";
	}

	public ArrayList<AreaItem> getArea0() {
		return area0;
	}

	public ArrayList<AreaItem> getArea1() {
		return area1;
	}

	public ArrayList<AreaItem> getArea2() {
		return area2;
	}

	public void setArea0(ArrayList<AreaItem> area0) {
		this.area0 = area0;
	}

	public void setArea1(ArrayList<AreaItem> area1) {
		this.area1 = area1;
	}

	public void setArea2(ArrayList<AreaItem> area2) {
		this.area2 = area2;
	}

}
