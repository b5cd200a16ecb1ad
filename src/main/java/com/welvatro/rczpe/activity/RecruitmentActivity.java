/*
 * Shows a pull-to-refresh list of job fairs fetched from the server for the current date.
 * recruitList sends the RECRUIT_LIST request through the network worker. The callbacks dispatch on
 * that request type: they hide the progress bar, end the refresh animation and, on success, refill
 * the shared recruits list and hand it to the adapter. Pulling to refresh sends the same request
 * again, and load-more is turned off.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.RecruitmentAdapter;
import com.welvatro.rczpe.model.Recruit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 招聘会
 */
public class RecruitmentActivity extends RczpeActivity {
	private Integer currentPage = 0;

	private XtomRefreshLoadmoreLayout layout;
	private XtomListView listView;
	private ProgressBar progressBar;
	private RecruitmentAdapter adapter;
	/**
	 * Shared with the adapter, which is built once, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private ArrayList<Recruit> recruits = new ArrayList<Recruit>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup made during the superclass's
		// setup finds these views.
		setContentView(R.layout.activity_recruitment);

		super.onCreate(savedInstanceState);
		recruitList();
	}

	/**
	 * 招聘会信息列表
	 */
	private void recruitList() {
		Date now = new Date();
		// Gives a ten-character day string such as four-digit year, month and day joined by
		// dashes, so every request asks for the current day's fairs.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = dateFormat.format(now);
		getNetWorker().recruitList(date, "60", "1");// 招聘会
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		// Casting the task's information to the request enum lets each callback switch on which
		// request returned; other requests fall through untouched.
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case RECRUIT_LIST:
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case RECRUIT_LIST:
			// Once the request has returned, the list container replaces the loading spinner.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;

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
		case RECRUIT_LIST:
			layout.refreshSuccess();
			HemaPageArrayResult<Recruit> rResult = (HemaPageArrayResult<Recruit>) baseResult;
			// Replaces the whole list rather than appending, because each refresh reloads
			// everything in one request.
			recruits.clear();
			recruits.addAll(rResult.getObjects());
			freshData();
			break;

		default:
			break;
		}
	}


	/**
	 * On the first call, creates the adapter bound to recruits and attaches it to the list view;
	 * later calls only notify it, since the list object is the same.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new RecruitmentAdapter(mContext, listView, recruits);
			adapter.setEmptyString("招聘会信息为空!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("招聘会信息为空!");
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case RECRUIT_LIST:
			// A failed refresh only stops the animation, leaving previously loaded fairs on
			// screen.
			layout.refreshFailed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case RECRUIT_LIST:
			layout.refreshFailed();
			break;

		default:
			break;
		}
	}
	
	private TextView titleText;
	private ImageButton titleLeft, titleRight;

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("招聘会");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title button shows a scan icon and opens the code capture screen.
		titleRight.setImageResource(R.drawable.img_scan);
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						mContext,
						CodeCaptureActivity.class);
				startActivity(intent);
			}
		});
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Sends the same date-based request again, so a refresh picks up the current day.
				recruitList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			}
		});
		layout.setRefreshable(true);
		// Only pull-to-refresh is enabled; there is no paging.
		layout.setLoadmoreable(false);
	}

}
