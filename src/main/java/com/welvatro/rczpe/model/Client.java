/*
 * Represents one person summary read from a JSON object, with ten string fields filled from keys
 * that match the field names and then logged. Unlike AreaItem, this class takes charindex from the
 * payload instead of computing it. The coordinates lng and lat stay strings, so any code needing
 * numbers must parse them. A null object leaves every field null, and a JSONException is printed
 * rather than rethrown.
 */
package com.welvatro.rczpe.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 人才简介 
 *
 */
public class Client extends XtomObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 用户编号
	 */
	private String client_id;
	/**
	 * 用户姓名
	 */
	private String nickname;
	/**
	 * 姓名首字母
	 */
	private String charindex;
	/**
	 * 照片路径
	 */
	private String avatar;
	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 城市
	 */
	private String district_name;
	/**
	 * 个性签名
	 */
	private String selfsign;
	/**
	 * 经度
	 */
	private String lng;
	/**
	 * 纬度
	 */
	private String lat;
	/**
	 * This field is read last, so a JSONException in any earlier key leaves it null.
	 */
	private String clientlevel;

	public Client(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				// The reads follow declaration order. For example, if the sex read throws, then
				// sex, district_name, selfsign, lng, lat and clientlevel stay null, while
				// client_id, nickname, charindex and avatar keep their values.
				client_id = get(jsonObject, "client_id");
				nickname = get(jsonObject, "nickname");
				charindex = get(jsonObject, "charindex");
				avatar = get(jsonObject, "avatar");
				sex = get(jsonObject, "sex");
				district_name = get(jsonObject, "district_name");
				selfsign = get(jsonObject, "selfsign");
				// The coordinates are stored as text, and a caller converting them to numbers must
				// handle null when the read did not happen.
				lng = get(jsonObject, "lng");
				lat = get(jsonObject, "lat");
				clientlevel = get(jsonObject, "clientlevel");
				// The object is logged only when all ten reads succeed.
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Client [client_id=" + client_id + ", nickname=" + nickname
				+ ", charindex=" + charindex + ", avatar=" + avatar + ", sex="
				+ sex + ", district_name=" + district_name + ", selfsign="
				+ selfsign + ", lng=" + lng + ", lat=" + lat + ", clientlevel="
				+ clientlevel + "]";
	}
	
	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCharindex() {
		return charindex;
	}

	public void setCharindex(String charindex) {
		this.charindex = charindex;
	}
	
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getSelfsign() {
		return selfsign;
	}

	public void setSelfsign(String selfsign) {
		this.selfsign = selfsign;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getClientlevel() {
		return clientlevel;
	}

	public void setClientlevel(String clientlevel) {
		this.clientlevel = clientlevel;
	}

}
