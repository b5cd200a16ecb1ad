/*
 * Lets the user pick a numeric range from two lists of 1 to 104 and returns both ends to the
 * caller. getExras reads the earlier first and second values, findView builds both lists with
 * those values pre-checked and hands them to DoublePicker, and the OK tap returns the pair only
 * when the second is larger than the first. Tapping the top view cancels.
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
import com.welvatro.rczpe.model.Dictionary;
import com.welvatro.rczpe.select.DoublePicker;

import java.util.ArrayList;

public class DoublePickerActivity extends RczpeActivity {
	private View top;
	private DoublePicker doublepicker;
	private TextView ok;
	/**
	 * Both lists hold the same 104 entries, "1" to "104", differing only in which one is checked.
	 */
	private ArrayList<Dictionary> firstDics = new ArrayList<Dictionary>();
	private ArrayList<Dictionary> secondDics = new ArrayList<Dictionary>();
	private String firstSelected, secondSelected;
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
		setContentView(R.layout.activity_doublepicker);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		top = findViewById(R.id.citypicker_top);
		ok = (TextView)findViewById(R.id.citypicker_ok);
		doublepicker=(DoublePicker) findViewById(R.id.doublepicker);
		// Relies on getExras having already set firstSelected and secondSelected; an entry is
		// checked only when its number text equals the passed value, so null or a non-matching
		// value checks none.
		for(int i=1;i<105;i++){
			if((i+"").equals(firstSelected)){
				firstDics.add(new Dictionary(i+"",true));
			}else{
				firstDics.add(new Dictionary(i+"",false));
			}
			if((i+"").equals(secondSelected)){
				secondDics.add(new Dictionary(i+"",true));
			}else{
				secondDics.add(new Dictionary(i+"",false));
			}
		}
		doublepicker.setData(firstDics, secondDics);	}

	@Override
	protected void getExras() {
		firstSelected = mIntent.getStringExtra("firstSelected");
		secondSelected = mIntent.getStringExtra("secondSelected");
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
				Dictionary firstDic=doublepicker.getSelectDic()[0];
				Dictionary secondDic=doublepicker.getSelectDic()[1];
				// The second value must be strictly larger: 20 and 20 is rejected, 20 and 30 is
				// accepted.
				if(Integer.valueOf(secondDic.getFIELD_VALUE())<=Integer.valueOf(firstDic.getFIELD_VALUE())){
					showTextDialog("请选择正确的年龄要求");
				}else{
					Intent it=getIntent();
					it.putExtra("firstDic", firstDic);
					it.putExtra("secondDic", secondDic);
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
	}
}
