/*
 * getExras reads the area tree and a location of three names from the intent. findView hands both
 * to CityPicker, and the ok button copies the picker's choice into the intent that is returned.
 * Because findView reads area and location, it depends on getExras having filled them first.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.citypicker.CityPicker;
import com.welvatro.rczpe.model.Area;

/**
 * Picks a province, city and district from the area tree passed in. Returns "names" and "ids",
 * each "province>city>district".
 */
public class CityPickerActivity extends RczpeActivity {
	private View top;
	private TextView ok;
	private CityPicker cityPicker;
	private Area area;
	/**
	 * Must hold at least three names, province, city and district, since indexes 0 to 2 are read.
	 */
	private String[] location;

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {

	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {

	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {

	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {

	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_citypicker);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		// This is the area outside the picker; tapping it closes the screen without a result.
		top = findViewById(R.id.citypicker_top);
		ok = (TextView) findViewById(R.id.citypicker_ok);
		cityPicker = (CityPicker) findViewById(R.id.citypicker);
		// The wheels start on the caller's current names; a name not in the tree starts that
		// wheel at its first entry.
		cityPicker.setArea(area, location[0], location[1], location[2]);
	}

	@Override
	protected void getExras() {
		area = (Area) mIntent.getSerializableExtra("area");
		location = mIntent.getStringArrayExtra("location");
	}

	@Override
	protected void setListener() {
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the incoming intent, so the returned data also carries the original
				// "area" and "location" extras.
				Intent it = getIntent();
				it.putExtra("names", cityPicker.getSelectString());
				it.putExtra("ids", cityPicker.getSelectId());
				// Only ok sets RESULT_OK; closing through top leaves the default cancelled result.
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// Every call to finish plays the bottom slide animation, whichever button closed the
		// screen.
		overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
	}
}
