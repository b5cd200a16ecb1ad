/*
 * Shows one notice handed over in the intent and makes no request of its own. getExras reads the
 * serialized notice from the "notice" extra. findView looks up the title bar and the three text
 * views and fills them from that notice. setListener titles the bar, makes the left button close
 * the screen and hides the right one. findView reads the notice field, so getExras must have run
 * before it.
 */
package com.welvatro.rczpe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.Notice;

/**
 * 通知详情
 */
public class NoticeInfoActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView title;
	private TextView date;
	private TextView content;
	/**
	 * Set only by getExras. findView dereferences it, so the caller must put a Notice under the
	 * "notice" key; without one the cast yields null.
	 */
	private Notice notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView looks its views up with findViewById, which finds them only once this layout is
		// set.
		setContentView(R.layout.activity_noticeinfo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		// Every request type falls to the default branch, so no network callback changes this
		// screen.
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
		title = (TextView) findViewById(R.id.notice_title);
		date = (TextView) findViewById(R.id.notice_date);
		content = (TextView) findViewById(R.id.notice_content);

		// The notice arrives whole from the list, so nothing is requested here.
		title.setText(notice.getTITLE());
		date.setText(notice.getSENDDATE());
		content.setText(notice.getCONTENT());
	}

	@Override
	protected void getExras() {
		notice = (Notice) mIntent.getSerializableExtra("notice");
	}

	@Override
	protected void setListener() {
		titleText.setText("通知详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// INVISIBLE hides the button but keeps its space in the title bar.
		titleRight.setVisibility(View.INVISIBLE);
	}
}
