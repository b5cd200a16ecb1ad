/*
 * Shows dictionary entries loaded from the local database for an intent-supplied key, pre-checks
 * the values chosen before, and returns the new choice to the caller. getExras reads name, key,
 * title and keytype; onCreate starts LoadTask, which queries DicDBHelper off the UI thread and
 * marks matches; onPostExecute swaps the spinner for the list and binds DicAdapter through
 * freshData. The confirm button returns the adapter's single dic under "dic" when keytype is "1",
 * otherwise a comma-joined string of checked values under "select".
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.DicAdapter;
import com.welvatro.rczpe.db.DicDBHelper;
import com.welvatro.rczpe.model.Dictionary;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class DicListActivity extends RczpeActivity {
	/**
	 * "1" selects single-choice mode, where the adapter's dic field holds the answer; any other
	 * value, including null, allows several checked entries.
	 */
	private String keytype;
	/**
	 * Previously chosen FIELD_VALUE, or several joined by commas in multi-choice mode; matching
	 * entries start out checked.
	 */
	private String name;
	private String title;
	private String key;
	/**
	 * Filled by LoadTask and read by getSelectedDics, so it stays null until loading finishes.
	 */
	private ArrayList<Dictionary> dics;
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private DicAdapter adapter;
	private DicDBHelper dbHelper;

	/**
	 * Like the other network callbacks here, it only reads the request type and switches with no
	 * cases, so no request result changes this screen.
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		default:
			break;
		}
	}

	/**
	 * Builds the adapter once, on the first load, and later only notifies it; the confirm button
	 * treats a null adapter as not yet loaded.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new DicAdapter(DicListActivity.this, listView, dics,
					keytype);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mybooth);
		super.onCreate(savedInstanceState);
		dbHelper = DicDBHelper.get(mContext);
		// Runs after super.onCreate, so it relies on key having been read from the intent by then.
		new LoadTask().execute(key);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {
		name = mIntent.getStringExtra("name");
		key = mIntent.getStringExtra("key");
		title = mIntent.getStringExtra("title");
		keytype = mIntent.getStringExtra("keytype");
	}

	@Override
	protected void setListener() {
		titleText.setText(title);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("确定");
		layout.setLoadmoreable(false);
		layout.setRefreshable(false);
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is chosen before the dictionary has loaded.
				if (adapter == null) {
					return;
				}
				// Single mode requires the adapter's dic to be present and checked; it is returned
				// whole under "dic".
				if ("1".equals(keytype)) {// 只有1项被选中
					if (adapter.dic != null && adapter.dic.isChecked()) {
						Intent it = getIntent();
						it.putExtra("dic", adapter.dic);
						setResult(RESULT_OK, it);
						finish();
					} else {
						showTextDialog("请选择" + title);
					}
				} else {// 可能多项选中
					// Multi mode needs at least one checked entry; e.g. checked 3 and 7 are
					// returned as "3,7".
					if (getSelectedDics().size() < 1) {
						showTextDialog("请选择" + title);
					} else {
						Intent it = getIntent();
						it.putExtra("select",getSelected(getSelectedDics()));
						setResult(RESULT_OK, it);
						finish();
					}
				}
			}
		});
	}

	private class LoadTask extends AsyncTask<String, Void, ArrayList<Dictionary>> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ArrayList<Dictionary> doInBackground(String... params) {
			dics = dbHelper.select(params[0]);
			// With keytype "1" but a null name, control falls to the multi-value branch, which
			// acts only when isNull(name) is false.
			if ("1".equals(keytype) && name != null) {// 只有1项被选中
				for (Dictionary dic : dics) {
					if (dic.getFIELD_VALUE().equals(name)) {
						dic.setChecked(true);
					}
				}
			} else {// 可能有多项被选中
				if (!isNull(name)) {
					// For example name "3,7" splits into "3" and "7", and each entry whose
					// FIELD_VALUE equals either one is checked.
					String[] values = name.split(",");
					for (Dictionary dic : dics) {
						for (int i = 0; i < values.length; i++) {
							if (dic.getFIELD_VALUE().equals(values[i])) {
								dic.setChecked(true);
							}
						}
					}
				}
			}
			return dics;
		}

		@Override
		protected void onPostExecute(ArrayList<Dictionary> result) {
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			freshData();
		}
	}

	private ArrayList<Dictionary> getSelectedDics() {
		ArrayList<Dictionary> dics = new ArrayList<Dictionary>();
		for (Dictionary dic : this.dics) {
			if (dic.isChecked()) {
				dics.add(dic);
			}
		}
		return dics;
	}

	/**
	 * Joins FIELD_VALUE of each checked entry with commas in list order; returns null when none is
	 * checked.
	 */
	private String getSelected(ArrayList<Dictionary> selectedDics) {
		StringBuilder selectValues = null;
		for (Dictionary dic : selectedDics) {
			if (dic.isChecked()) {
				if (selectValues == null) {
					selectValues = new StringBuilder();
					selectValues.append(dic.getFIELD_VALUE());
				} else {
					selectValues.append(",");
					selectValues.append(dic.getFIELD_VALUE());
				}
			}
		}
		return selectValues == null ? null : selectValues.toString();
	}

}
