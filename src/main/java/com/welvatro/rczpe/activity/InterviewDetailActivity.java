/*
 * Shows one interview's details to an employer. The interview id comes from the launching intent
 * and is sent with the logged-in user's token. A successful reply fills the interview text and
 * then starts a second request for the position, using the interview's RECID. That second reply
 * fills the position name, company, wage and summary line. Each failed request shows a dialog, and
 * the title and position buttons open other screens only once the interview has loaded.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.InterviewDetail;
import com.welvatro.rczpe.model.PositionBase;
import com.welvatro.rczpe.model.User;

/**
 * 面试详情页面
 * 
 */
public class InterviewDetailActivity extends RczpeActivity {

	/**
	 * Read from the "InterViewId" intent extra in getExras and sent as the id of the detail
	 * request.
	 */
	private String InterViewId;

	private User user;
	/**
	 * Stays null until the first request succeeds; the click handlers check it, so their buttons
	 * do nothing before then.
	 */
	private InterviewDetail interviewDetail;
	private PositionBase positionBase;

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private TextView regdate;
	private TextView place;
	private TextView linkman;
	private TextView phone;
	private TextView name;
	private TextView company;
	private TextView wage;
	private TextView message;
	private View allitem;
	private ProgressBar progressbar;
	private TextView text;
	private View positionItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the user read before super.onCreate, which is where the base class
		// calls getExras, findView and setListener; the views and InterViewId must exist before
		// getDetail runs.
		setContentView(R.layout.activity_interviewdetail);
		// Taken from the application so its token can be sent with the detail request that
		// follows.
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		getDetail();
	}

	private void getDetail() {
		// The reply comes back through the callbacks below, tagged INTERVIEW_FOR_UNIT_DETAILS.
		getNetWorker().interviewForUnitDetails(InterViewId, user.getToken());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case INTERVIEW_FOR_UNIT_DETAILS:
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
		case INTERVIEW_FOR_UNIT_DETAILS:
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
		case INTERVIEW_FOR_UNIT_DETAILS: {
			// The content is shown and the spinner hidden only on success; after a failure the
			// spinner stays and a dialog appears.
			allitem.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			HemaArrayResult<InterviewDetail> iResult = (HemaArrayResult<InterviewDetail>) baseResult;
			// Only the first returned object is used; an empty list would make get(0) throw.
			interviewDetail = iResult.getObjects().get(0);
			initPage();
			// The position request is made only here, because its id is this interview's RECID, so
			// position fields always fill after the interview text.
			positionBase(interviewDetail.getRECID());
			break;
		}
		case POSITION_BASE: {
			HemaArrayResult<PositionBase> pResult = (HemaArrayResult<PositionBase>) baseResult;
			positionBase = pResult.getObjects().get(0);
			initPosition();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Builds the wage and summary lines. A CYYQ of "" or "0" gives the no-experience text, while
	 * "3" gives "3年工作经验". If MINPAY is "5000" and MAXPAY is "8000", the wage is "5000-8000". With
	 * only one of them set, that value is shown alone. All three cases prefix the summary with
	 * "/月". With neither set, the wage reads "薪资面议" and the summary drops "/月".
	 */
	private void initPosition() {
		name.setText(positionBase.getNAME());
		company.setText(positionBase.getUNITNAME());
		String experience;
		if (positionBase.getCYYQ().equals("")
				|| positionBase.getCYYQ().equals("0")) {
			experience = "不限工作经验";
		} else {
			experience = positionBase.getCYYQ() + "年工作经验";
		}
		if (positionBase.getMINPAY().length() > 0
				&& positionBase.getMAXPAY().length() > 0) {
			wage.setText(positionBase.getMINPAY() + "-"
					+ positionBase.getMAXPAY());
			message.setText("/月  |  " + positionBase.getADDRESS() + "  |  "
					+ experience);
		} else if (positionBase.getMINPAY().length() > 0
				&& positionBase.getMAXPAY().length() == 0) {
			wage.setText(positionBase.getMINPAY());
			message.setText("/月  |  " + positionBase.getADDRESS() + "  |  "
					+ experience);
		} else if (positionBase.getMINPAY().length() == 0
				&& positionBase.getMAXPAY().length() > 0) {
			wage.setText(positionBase.getMAXPAY());
			message.setText("/月  |  " + positionBase.getADDRESS() + "  |  "
					+ experience);
		} else {
			wage.setText("薪资面议");
			message.setText("  |  " + positionBase.getADDRESS() + "  |  " + experience);
		}
	}

	/**
	 * Sends the position lookup; its reply arrives in callBackForServerSuccess as POSITION_BASE.
	 */
	private void positionBase(String PositionId) {
		getNetWorker().PositionBase(PositionId);
	}

	private void initPage() {
		// TEXT is parsed as HTML so its markup displays as formatting, not raw tags.
		text.setText(Html.fromHtml(interviewDetail.getTEXT()));
	}

	/**
	 * The server rejected a request: its own message is shown for either request.
	 */
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case INTERVIEW_FOR_UNIT_DETAILS:
			showTextDialog(baseResult.getMsg());
			break;
		case POSITION_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case INTERVIEW_FOR_UNIT_DETAILS:
			showTextDialog("获取信息失败");
			break;
		case POSITION_BASE:
			showTextDialog("获取数据失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);

		regdate = (TextView) findViewById(R.id.regdate);
		place = (TextView) findViewById(R.id.place);
		linkman = (TextView) findViewById(R.id.linkman);
		phone = (TextView) findViewById(R.id.phone);
		name = (TextView) findViewById(R.id.name);
		company = (TextView) findViewById(R.id.company);
		wage = (TextView) findViewById(R.id.wage);
		message = (TextView) findViewById(R.id.message);
		allitem = findViewById(R.id.allitem);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		text = (TextView) findViewById(R.id.text);
		positionItem = findViewById(R.id.positionItem);
	}

	@Override
	protected void getExras() {
		InterViewId = mIntent.getStringExtra("InterViewId");
	}

	@Override
	protected void setListener() {
		// The title text is set here rather than in findView, which only looks up views.
		titleText.setText("面试详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("Ta的简历");
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against taps that come before the interview details arrive.
				if (interviewDetail != null) {
					Intent intent = new Intent(mContext,
							ResumeDetailActivity.class);
					// The next screen reads the talent id under the key "TalentId".
					intent.putExtra("TalentId",
							interviewDetail.getTALENTID());
					startActivity(intent);
				}
			}
		});
		positionItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(interviewDetail!=null){
					Intent intent=new Intent(mContext, PositionDetailActivity.class);
					// Passes the same RECID that was used to fetch the position summary, under the
					// key "id".
					intent.putExtra("id", interviewDetail.getRECID());
					startActivity(intent);
				}
			}
		});
	}

}
