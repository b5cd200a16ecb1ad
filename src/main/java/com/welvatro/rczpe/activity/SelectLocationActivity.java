/*
 * Lets the user confirm a location, held as the strings lat, lng and address, and hands it back to
 * the caller. findView seeds the three fields from shared preferences, and the search button opens
 * ActLocSearchActivity. When the search returns a point, onActivityResult stores its coordinates
 * and asks the AMap GeocodeSearch built in onCreate for the address. onRegeocodeSearched, the
 * listener this class registers, fills that address in. The confirm button sends the three values
 * back and refuses while isNull holds for any of them.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 选择位置: starts on the device's saved location; a place found through ActLocSearchActivity
 * replaces it. Returns String extras "lng", "lat" and "address".
 */
public class SelectLocationActivity extends RczpeActivity implements
		GeocodeSearch.OnGeocodeSearchListener {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private View search;
	private TextView addressText;
	private GeocodeSearch geocodeSearch;
	private String lat;
	private String lng;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectlocation);
		super.onCreate(savedInstanceState);
		geocodeSearch = new GeocodeSearch(mContext);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		search = findViewById(R.id.search);
		addressText = (TextView) findViewById(R.id.address);

		// RczpeLocation saved these when the device was last located.
		lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		address = XtomSharedPreferencesUtil.get(mContext, "address");
		showAddress();
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("选择位置");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("确定");
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three are checked, so a saved location that lacks an address cannot be
				// confirmed either.
				if (isNull(lat) || isNull(lng) || isNull(address)) {
					showTextDialog("请选择位置");
					return;
				}
				// The result travels on the intent that started this screen, so any extras the
				// caller sent come back alongside lng, lat and address.
				Intent it = getIntent();
				it.putExtra("lng", lng);
				it.putExtra("lat", lat);
				it.putExtra("address", address);
				setResult(RESULT_OK, it);
				finish();
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, ActLocSearchActivity.class);
				// R.id.search doubles as the request code that onActivityResult matches.
				startActivityForResult(it, R.id.search);
			}
		});
	}

	private void showAddress() {
		if (isNull(address)) {
			addressText.setText("暂无位置信息");
		} else {
			addressText.setText(address);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.search:
				// A missing extra reads as 0. The doubles are stored as strings to match the
				// preference values; for example, 31.2 becomes "31.2".
				double mLat = data.getDoubleExtra("lat", 0);
				double mLng = data.getDoubleExtra("lng", 0);
				lat = String.valueOf(mLat);
				lng = String.valueOf(mLng);
				// The address is cleared until the reverse lookup answers, so confirming cannot
				// return the old address with the new point.
				address = null;
				addressText.setText("正在获取地址");
				// 200 is the search radius around the point in meters, and AMAP says the point is
				// in AMap's coordinate system.
				RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLat, mLng), 200,
						GeocodeSearch.AMAP);
				// The answer arrives later in onRegeocodeSearched, not from this call.
				geocodeSearch.getFromLocationAsyn(query);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only a result that carries a formatted address sets address. Otherwise it stays null
		// from onActivityResult, showAddress shows the no-location text, and confirming stays
		// blocked.
		if (result != null && result.getRegeocodeAddress() != null
				&& result.getRegeocodeAddress().getFormatAddress() != null) {
			address = result.getRegeocodeAddress().getFormatAddress();
		}
		showAddress();
	}
}
