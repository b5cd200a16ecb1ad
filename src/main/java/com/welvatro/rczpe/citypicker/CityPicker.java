/*
 * Three-column province, city and district picker built from an Area's three flat lists.
 * onFinishInflate inflates the layout and finds the three ScrollerNumberPicker columns and the
 * CitycodeUtil singleton. setArea, which must come after that, groups cities by province ID and
 * districts by city ID, preselects the rows whose names match the given strings, and wires the
 * column listeners. Changing an upper column reloads the columns below it through CitycodeUtil's
 * code lists. Each finished selection posts REFRESH_VIEW to the handler, which notifies the
 * OnSelectingListener, and callers then read the result as text, keys or a joined place name.
 */
package com.welvatro.rczpe.citypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welvatro.rczpe.R;
import com.welvatro.rczpe.model.Area;
import com.welvatro.rczpe.model.AreaItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CityPicker extends LinearLayout {
	private Context context;
	private CitycodeUtil citycodeUtil;
	private String province_id, city_id, district_id;
	private String cProvince, cCity, cDistrict;
	private OnSelectingListener onSelectingListener;
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker counyPicker;

	/**
	 * Last index each column reported in endSelect; -1 means none yet, so the first event always
	 * counts as a change.
	 */
	private int tempProvinceIndex = -1;
	private int tempCityIndex = -1;
	private int tempCounyIndex = -1;
	/**
	 * Row indexes matched against the names passed to setArea; if nothing matches they stay 0, so
	 * the first row is preselected.
	 */
	private int c_province, c_city, c_district;
	private String city_string, city_code_string;
	private Area area;

	private ArrayList<AreaItem> province_list = new ArrayList<AreaItem>();
	private ArrayList<AreaItem> city_list = new ArrayList<AreaItem>();
	private ArrayList<AreaItem> area_list = new ArrayList<AreaItem>();
	/**
	 * Both maps are keyed by parent ID: city_map maps a province ID to its cities, and couny_map
	 * maps a city ID to its districts.
	 */
	private HashMap<String, ArrayList<AreaItem>> city_map = new HashMap<String, ArrayList<AreaItem>>();
	private HashMap<String, ArrayList<AreaItem>> couny_map = new HashMap<String, ArrayList<AreaItem>>();

	public CityPicker(Context context) {
		super(context);
		this.context = context;
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setArea(Area area, String cProvince, String cCity,
			String cDistrict) {
		this.area = area;
		this.cProvince = cProvince;
		this.cCity = cCity;
		this.cDistrict = cDistrict;
		// Must run after onFinishInflate, because getaddressinfo uses the pickers and citycodeUtil
		// assigned there.
		getaddressinfo();
	}

	private void getaddressinfo() {
		province_list = area.getArea0();
		city_list = area.getArea1();
		area_list = area.getArea2();
		// Names are matched exactly and the loop does not stop early, so with duplicate names the
		// last match wins.
		for (int i = 0; i < province_list.size(); i++) {
			AreaItem item = province_list.get(i);
			if (item.getNAME().equals(cProvince)) {
				c_province = i;
				province_id = item.getID();
			}
			String id = item.getID();
			ArrayList<AreaItem> value = city_map.get(id);
			if (value == null) {
				// Every province gets an empty list first so that the city loop below can append
				// to it.
				city_map.put(id, new ArrayList<AreaItem>());
			}
		}
		for (int i = 0; i < city_list.size(); i++) {
			AreaItem item = city_list.get(i);
			String id = item.getID();
			ArrayList<AreaItem> value = couny_map.get(id);
			if (value == null) {
				couny_map.put(id, new ArrayList<AreaItem>());
			}
			// Each city's PARENTID must be a province ID and each district's PARENTID a city ID,
			// since get returns null for a missing key and add would then throw.
			city_map.get(item.getPARENTID()).add(item);
		}
		for (int i = 0; i < area_list.size(); i++) {
			AreaItem item = area_list.get(i);
			couny_map.get(item.getPARENTID()).add(item);
		}

		// Each code-list lookup on citycodeUtil is made right after the matching getProvince,
		// getCity or getCouny call, so that order has to be kept.
		citycodeUtil.getProvince(province_list);
		provincePicker.setData(province_list);
		provincePicker.setDefault(c_province);
		citycodeUtil.getCity(city_map,
				citycodeUtil.getProvince_list_code().get(c_province));
		cityPicker.setData(city_map.get(citycodeUtil.getProvince_list_code()
				.get(c_province)));
		// province_id is set only when a province name matched; otherwise the city search is
		// skipped and c_city stays 0.
		if (province_id != null) {
			ArrayList<AreaItem> cityItems = city_map.get(province_id);
			for (int i = 0; i < cityItems.size(); i++) {
				AreaItem item = cityItems.get(i);
				if (item.getNAME().equals(cCity)) {
					city_id = item.getID();
					c_city = i;
				}
			}
		}
		cityPicker.setDefault(c_city);
		citycodeUtil.getCouny(couny_map,
				citycodeUtil.getCity_list_code().get(c_city));
		counyPicker.setData(couny_map.get(citycodeUtil.getCity_list_code().get(
				c_city)));
		if (city_id != null) {
			ArrayList<AreaItem> areaItems = couny_map.get(city_id);
			for (int i = 0; i < areaItems.size(); i++) {
				AreaItem item = areaItems.get(i);
				if (item.getNAME().equals(cDistrict)) {
					district_id = item.getID();
					c_district = i;
				}
			}
		}
		counyPicker.setDefault(c_district);
		provincePicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					@Override
					public void endSelect(int id, String text) {
						System.out.println("id-->"+id+"text----->"+text);
						if (text == null || text.equals(""))
							return;
						// The lower columns are reloaded only when the province index changed. If
						// the city column is blank, the method returns early without updating
						// tempProvinceIndex or notifying the listener.
						if (tempProvinceIndex != id) {
							System.out.println("endselect");
							String selectedCity = cityPicker.getSelectedText();
							if (selectedCity == null || selectedCity.equals(""))
								return;
							citycodeUtil.getCity(
									city_map,
									citycodeUtil.getProvince_list_code().get(
											id));
							cityPicker
									.setData(city_map.get(citycodeUtil
											.getProvince_list_code().get(id)));
							// With two or more cities the second row (index 1) is preselected,
							// otherwise the first; e.g. a province with one city selects index 0
							// and loads that city's districts.
							if (cityPicker.getDataList().size() < 2) {
								cityPicker.setDefault(0);
							} else {
								cityPicker.setDefault(1);
							}
							if (citycodeUtil.getCity_list_code().size() < 2) {
								citycodeUtil
										.getCouny(
												couny_map,
												citycodeUtil
														.getCity_list_code()
														.get(0));
								counyPicker
										.setData(couny_map.get(citycodeUtil
												.getCity_list_code().get(0)));
								counyPicker.setDefault(0);
							} else {
								citycodeUtil
										.getCouny(
												couny_map,
												citycodeUtil
														.getCity_list_code()
														.get(1));
								counyPicker
										.setData(couny_map.get(citycodeUtil
												.getCity_list_code().get(1)));
								counyPicker.setDefault(1);
							}
							int listSize = provincePicker.getListSize();
							// Clamps an index past the end; e.g. id 35 with 34 rows selects row
							// 33.
							if (id > listSize) {
								provincePicker.setDefault(listSize - 1);
							}
						}
						tempProvinceIndex = id;
						// The listener is told through the handler, so selected runs after this
						// callback returns, on the thread whose Looper the handler was created on.
						Message message = new Message();
						message.what = REFRESH_VIEW;
						handler.sendMessage(message);
					}

					@Override
					public void selecting(int id, String text) {
					}
				});
		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				if (text == null || text.equals(""))
					return;
				if (tempCityIndex != id) {
					String selectedProvince = provincePicker.getSelectedText();
					if (selectedProvince == null || selectedProvince.equals(""))
						return;
					citycodeUtil.getCouny(couny_map,
							citycodeUtil.getCity_list_code().get(id));
					counyPicker.setData(couny_map.get(citycodeUtil
							.getCity_list_code().get(id)));// 设置区
					counyPicker.setDefault(1);
					int listSize = cityPicker.getListSize();
					if (id > listSize) {
						cityPicker.setDefault(listSize - 1);
					}
				}
				tempCityIndex = id;
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				if (text == null || text.equals(""))
					return;
				if (tempCounyIndex != id) {
					String selectedProvince = provincePicker.getSelectedText();
					if (selectedProvince == null || selectedProvince.equals(""))
						return;
					String selectedCity = cityPicker.getSelectedText();
					if (selectedCity == null || selectedCity.equals(""))
						return;
					// Only the district column records a code, so city_code_string stays null
					// until a district row with a new index and non-empty text finishes scrolling.
					city_code_string = citycodeUtil.getCouny_list_code()
							.get(id);// 地区id
					int listSize = counyPicker.getListSize();
					if (id > listSize) {
						counyPicker.setDefault(listSize - 1);
					}
				}
				tempCounyIndex = id;
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		citycodeUtil = CitycodeUtil.getSingleton();
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
	}

	private static final int REFRESH_VIEW = 0x001;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				// Always passes true, whichever column changed.
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;

			default:
				break;
			}
		};
	};

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	public interface OnSelectingListener {
		void selected(boolean selected);
	}

	public String getCity_code_string() {
		return city_code_string;
	}

	/**
	 * Joins the three selected texts with >, e.g. province P, city C and district D give P>C>D;
	 * getSelectId does the same with the columns' key IDs.
	 */
	public String getSelectString() {
		return provincePicker.getSelectedText() + ">"
				+ cityPicker.getSelectedText() + ">"
				+ counyPicker.getSelectedText();
	}

	public String getSelectId() {
		return provincePicker.getSelectedKeyid() + ">"
				+ cityPicker.getSelectedKeyid() + ">"
				+ counyPicker.getSelectedKeyid();
	}

	public String getCity_string() {
		String city = cityPicker.getSelectedText();
		String qu = counyPicker.getSelectedText();
		counyPicker.getSelected();
		// The placeholder names 市辖区, 市 and 县 are dropped, and so is a district equal to the city;
		// e.g. P, 市辖区, D gives PD, and P, C, C gives PC.
		if (city.equals("市辖区") || city.equals("市") || city.equals("县")) {
			city = "";
		}
		if (qu.equals("市辖区") || qu.equals("市") || qu.equals("县")
				|| qu.equals(city)) {
			qu = "";
		}
		city_string = provincePicker.getSelectedText() + city + qu;
		return city_string;
	}

	/**
	 * Unlike getCity_string, a placeholder city is replaced by the province name and the province
	 * is not prefixed; e.g. P, 市辖区, D gives PD, and P, C, C gives C.
	 */
	public String getCity2_string() {
		String city = cityPicker.getSelectedText();
		String qu = counyPicker.getSelectedText();
		if (city.equals("市辖区") || city.equals("市") || city.equals("县")) {
			city = provincePicker.getSelectedText();
		}
		if (qu.equals("市辖区") || qu.equals("市") || qu.equals("县")
				|| qu.equals(cityPicker.getSelectedText())) {
			qu = "";
		}
		city_string = city + qu;
		return city_string;
	}

}
