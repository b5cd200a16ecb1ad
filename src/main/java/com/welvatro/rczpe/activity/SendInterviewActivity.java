/*
 * Collects an interview time, place, notice text and contact name and phone, then sends them in
 * one mulSendInterview request for the talent ids and position id passed in through the intent. On
 * create it also requests unit base data for the current user and keeps the first record. The time
 * comes from a SelectDateDialog and the place from the result of SelectLocationActivity. The
 * notice button checks the fields in a fixed order and stops at the first empty one. After the
 * server reports success it shows the server message, then returns RESULT_OK with the ids and
 * finishes one second later.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.view.SelectDateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SendInterviewActivity extends RczpeActivity {
	private ImageButton titleLeft;
	private User user;
	/**
	 * Request parameters: IVIEWTIME is set by the date dialog and IVIEWADDRESS, lng and lat by the
	 * location result, while IVIEWCONTENT, IVIEWLXR and IVIEWMOBILE are read from the edit fields
	 * only when the notice button is pressed.
	 */
	private String TalentIds, PositionId, IVIEWTIME, IVIEWADDRESS, IVIEWLXR,
			IVIEWMOBILE, IVIEWCONTENT, lng, lat;

	private LinearLayout ll_interview_time, ll_interview_place;
	private TextView interview_notice, interview_time, interview_place;
	private EditText contact_name, contact_tel, interview;
	private UnitBase unitBase;
	private Button titleRight;
	private TextView titleText;
	private SelectDateDialog dateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the user read before the base onCreate runs, so both exist for
		// anything that call triggers; the unit base request then relies on user being non-null.
		setContentView(R.layout.activity_sendinterview);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		unitBase();
	}

	private void unitBase() {
		// The reply is handled in callBackForServerSuccess under UNIT_BASE.
		getNetWorker().unitBase(user.getId());
	}

	private void mulSendInterview() {
		// Only called after every check in the notice click handler has passed, so each field
		// holds the trimmed value it had at that moment.
		getNetWorker().mulSendInterview(this.TalentIds, user.getId(),
				this.PositionId, user.getToken(), this.IVIEWTIME,
				this.IVIEWADDRESS, this.IVIEWLXR, this.IVIEWMOBILE,
				this.IVIEWCONTENT);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) (netTask
				.getHttpInformation());
		// Both requests show the same waiting dialog, and callAfterDataBack closes it for both,
		// whatever the outcome.
		switch (information) {
		case MUL_SEND_INTERVIEW:
			this.showProgressDialog("请稍后");
			break;

		case UNIT_BASE:
			this.showProgressDialog("请稍后");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) (netTask
				.getHttpInformation());
		switch (information) {
		case MUL_SEND_INTERVIEW:
		case UNIT_BASE:
			this.cancelProgressDialog();
			break;

		}

	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) (netTask
				.getHttpInformation());
		switch (information) {
		case UNIT_BASE:
			@SuppressWarnings("unchecked")
			HemaArrayResult<UnitBase> uResult = (HemaArrayResult<UnitBase>) baseResult;
			// Only the first returned unit is kept; any further entries are ignored.
			this.unitBase = uResult.getObjects().get(0);
			break;
		case MUL_SEND_INTERVIEW:
			this.showTextDialog(baseResult.getMsg());
			// Posting on titleText delays the return by 1000 ms so the message dialog stays
			// visible. The starting intent is reused as the result, with "ids" added so the caller
			// learns which talents were notified.
			this.titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = getIntent();
					intent.putExtra("ids", TalentIds);
					// 设置结果，并进行传送
					setResult(RESULT_OK, intent);
					finish();
				}
			}, 1000);
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) (netTask
				.getHttpInformation());
		// Only send failures are reported to the user; a failed UNIT_BASE request shows nothing
		// beyond the closed progress dialog.
		switch (information) {
		case MUL_SEND_INTERVIEW:
			this.showTextDialog(baseResult.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) (netTask
				.getHttpInformation());
		switch (information) {
		case MUL_SEND_INTERVIEW:
			this.showTextDialog("操作失败");
			break;
		}
	}

	@Override
	protected void findView() {
		this.titleText = (TextView) this.findViewById(R.id.text_title);
		this.titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
		this.titleRight = (Button) this.findViewById(R.id.button_title_right);
		ll_interview_time = (LinearLayout) this
				.findViewById(R.id.ll_interview_time);
		interview_time = (TextView) this.findViewById(R.id.interview_time);
		ll_interview_place = (LinearLayout) this
				.findViewById(R.id.ll_interview_place);
		interview_place = (TextView) this.findViewById(R.id.interview_place);
		contact_name = (EditText) this.findViewById(R.id.contact_name);
		contact_tel = (EditText) this.findViewById(R.id.contact_tel);
		interview_notice = (TextView) this.findViewById(R.id.interview_notice);
		interview = (EditText) this.findViewById(R.id.interview);
	}

	@Override
	protected void getExras() {
		// The id string is passed unchanged to the send request and back in the result intent.
		this.TalentIds = this.mIntent.getStringExtra("ids");
		this.PositionId = this.mIntent.getStringExtra("PositionId");
		log_d("TalentIds" + TalentIds);
		log_d("PositionId" + PositionId);
	}

	@Override
	protected void setListener() {
		this.titleText.setText("面试通知");
		this.titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.titleRight.setVisibility(View.GONE);

		this.ll_interview_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no time chosen yet, the dialog opens on today's date as yyyy-MM-dd;
				// otherwise it reopens on the last chosen time.
				if (isNull(IVIEWTIME)) {
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
					String today = df.format(new Date());
					log_d("today" + today);
					showDateDialog(today);
				} else {
					log_d("IVIEWTIME" + IVIEWTIME);
					showDateDialog(IVIEWTIME);
				}
			}
		});
		this.ll_interview_place.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SelectLocationActivity.class);
				// The view id doubles as the request code, and onActivityResult matches it to read
				// the location.
				startActivityForResult(intent, R.id.ll_interview_place);
			}
		});
		this.interview_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: time, place, notice, contact name, phone. Text fields are
				// trimmed first, so input made only of spaces becomes empty before isNull sees it.
				if (isNull(IVIEWTIME)) {
					showTextDialog("请选择面试时间");
					return;
				}
				if (isNull(IVIEWADDRESS)) {
					showTextDialog("请选择面试地点");
					return;
				}
				IVIEWCONTENT = interview.getText().toString().trim();
				if (isNull(IVIEWCONTENT)) {
					showTextDialog("请输入面试须知");
					return;
				}
				IVIEWLXR = contact_name.getText().toString().trim();
				if (isNull(IVIEWLXR)) {
					showTextDialog("请填写联系人姓名");
					return;
				}
				IVIEWMOBILE = contact_tel.getText().toString().trim();
				if (isNull(IVIEWMOBILE)) {
					showTextDialog("请填写联系电话");
					return;
				}
				mulSendInterview();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)

	{
		// Cancelled results are ignored; on RESULT_OK the data intent is read without a null
		// check.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.ll_interview_place:
				lng = data.getStringExtra("lng");
				lat = data.getStringExtra("lat");
				IVIEWADDRESS = data.getStringExtra("address");
				interview_place.setText(IVIEWADDRESS);
				break;
			}
		}
	}

	private void showDateDialog(String date) {
		// The dialog is built once and reused: the first call uses showWithDateNoChange, later
		// calls use show(date). The single confirm listener stores the new date in IVIEWTIME,
		// updates the label and closes the dialog.
		if (dateDialog == null) {
			dateDialog = new SelectDateDialog(mContext, date);
			dateDialog.showWithDateNoChange();
			dateDialog
					.setButtonListener(new SelectDateDialog.OnButtonListener() {
						@Override
						public void onConfirmButtonClick(
								SelectDateDialog dialog, String new_date) {
							IVIEWTIME = new_date;
							interview_time.setText(IVIEWTIME);
							dateDialog.cancel();
						}
					});
		} else {
			dateDialog.show(date);
		}
	}

}
