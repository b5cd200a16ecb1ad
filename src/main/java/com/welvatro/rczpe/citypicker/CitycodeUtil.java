/*
 * Turns lists of area items into the name lists that the wheels show, and remembers the matching
 * ids in the same order. It keeps one id list each for the province, city and district levels in
 * one lazily created shared instance. Each getter call refills its level's id list, so index i of
 * the returned names matches index i of that level's ids until the next call for that level.
 */
package com.welvatro.rczpe.citypicker;

import java.util.ArrayList;
import java.util.HashMap;

import com.welvatro.rczpe.model.AreaItem;

/**
 * 保存省、市、区三个滚轮当前数据的id，顺序与滚轮一致
 */
public class CitycodeUtil {
	private static CitycodeUtil instance;

	private ArrayList<String> province_list_code = new ArrayList<String>();
	private ArrayList<String> city_list_code = new ArrayList<String>();
	private ArrayList<String> couny_list_code = new ArrayList<String>();

	private CitycodeUtil() {
	}

	public static CitycodeUtil getSingleton() {
		if (instance == null) {
			instance = new CitycodeUtil();
		}
		return instance;
	}

	/**
	 * 记录省的id，返回省名
	 */
	public ArrayList<String> getProvince(ArrayList<AreaItem> provinces) {
		return fill(province_list_code, provinces);
	}

	/**
	 * 记录该省下市的id，返回市名
	 */
	public ArrayList<String> getCity(HashMap<String, ArrayList<AreaItem>> cityMap,
			String provinceId) {
		// A province id absent from the map gives an empty name list and an empty city id list.
		return fill(city_list_code, cityMap.get(provinceId));
	}

	/**
	 * 记录该市下区的id，返回区名
	 */
	public ArrayList<String> getCouny(HashMap<String, ArrayList<AreaItem>> counyMap,
			String cityId) {
		return fill(couny_list_code, counyMap.get(cityId));
	}

	private ArrayList<String> fill(ArrayList<String> codes, ArrayList<AreaItem> items) {
		ArrayList<String> names = new ArrayList<String>();
		// The ids are cleared even when items is null, so a level never keeps ids from the
		// previous selection.
		codes.clear();
		if (items != null) {
			for (AreaItem item : items) {
				codes.add(item.getID());
				names.add(item.getNAME());
			}
		}
		return names;
	}

	/**
	 * Returns the live list, which the next fill for that level overwrites in place.
	 */
	public ArrayList<String> getProvince_list_code() {
		return province_list_code;
	}

	public ArrayList<String> getCity_list_code() {
		return city_list_code;
	}

	public ArrayList<String> getCouny_list_code() {
		return couny_list_code;
	}
}
