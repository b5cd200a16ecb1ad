/*
 * Shows the details of one job posting. It fetches the posting by id and, once that succeeds,
 * fetches unit data keyed by the current user's id. The page is filled in initPage only after both
 * answers arrive. An optional position object from the intent supplies the delivery and match
 * counts, and lets taps on them open the delivery list or the resume match screen. Server and
 * network failures on either request show a dialog.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeAvatarTask;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.BenefitsAdapter;
import com.welvatro.rczpe.model.Position;
import com.welvatro.rczpe.model.PositionBase;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.view.NoScrollGridView;

import java.net.MalformedURLException;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomTimeUtil;

/** 岗位详情 */
public class PositionDetailActivity extends RczpeActivity {
	private ImageButton titleLeft, titleRight;
	private TextView titleText, send_count, match_count, name, regdate,
			company, message, wage, danwei, education, profession, job_type,
			recuit_count, sex, age, salary_description, job_require,
			company_name, industry_attribute, sort;
	private View allitem, top, companyView;
	private RoundedImageView avatar;
	private ProgressBar progressbar;
	private LinearLayout ll_send_count, ll_match_count;
	private NoScrollGridView gridview;
	private BenefitsAdapter adapter;
	/**
	 * Read in onCreate; its id keys the unit request, so it must be non-null by then.
	 */
	private User user;
	/**
	 * First object of the UNIT_BASE response, used for the logo, company name, trade and sort.
	 */
	private UnitBase unit;
	/**
	 * Optional extra "position"; when it is null the top row of counts stays hidden.
	 */
	private Position position;
	private PositionBase positionBase;
	/**
	 * Posting id from extra "id", or the position's own ID when that extra is blank.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the current user are set before super.onCreate, and getPositionBase runs
		// after it, so id must already be filled in from the intent by the time the request is
		// sent.
		setContentView(R.layout.activity_positiondetail);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		getPositionBase();
	}

	/**
	 * Starts the request chain; the POSITION_BASE success handler then calls unitBase.
	 */
	private void getPositionBase() {
		getNetWorker().PositionBase(id);
	}

	/**
	 * Keyed by the logged-in user's id rather than by anything in the posting.
	 */
	private void unitBase() {
		getNetWorker().unitBase(user.getId());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case POSITION_BASE:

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
		case POSITION_BASE:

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
		case POSITION_BASE:
			HemaArrayResult<PositionBase> pResult = (HemaArrayResult<PositionBase>) baseResult;
			// Only the first object is used; an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			positionBase = pResult.getObjects().get(0);
			// Chaining here means initPage runs only after both requests succeed.
			unitBase();
			// Reverses the GONE set in setListener once the posting has loaded.
			titleRight.setVisibility(View.VISIBLE);
			break;
		case UNIT_BASE:
			HemaArrayResult<UnitBase> uResult = (HemaArrayResult<UnitBase>) baseResult;
			unit = uResult.getObjects().get(0);
			initPage();
			break;
		}
	}

	private void initPage() {
		// Swaps the loading spinner for the content in a single step.
		progressbar.setVisibility(View.GONE);
		allitem.setVisibility(View.VISIBLE);
		if (position == null) {
			top.setVisibility(View.GONE);
		} else {
			send_count.setText(position.getSENDCOUNT());
			match_count.setText(position.getMATCHDCOUNT());
			top.setVisibility(View.VISIBLE);
		}
		name.setText(positionBase.getNAME());
		String date = positionBase.getSXRQ();
		date = XtomTimeUtil.TransTime(date, "yyyy-MM-dd");
		regdate.setText(date);
		company.setText(positionBase.getUNITNAME());
		String experience;

		// An empty or "0" value means no requirement; otherwise "3" becomes "3年工作经验".
		if (positionBase.getCYYQ().equals("")
				|| positionBase.getCYYQ().equals("0")) {
			experience = "不限工作经验";
		} else {
			experience = positionBase.getCYYQ() + "年工作经验";
		}
		message.setText(positionBase.getADDRESS() + "   |   " + experience);
		// With "4000" and "6000" the branches give "4000-6000". With only one side set, that value
		// is shown alone. With both empty, the negotiable text is shown and the unit label is
		// hidden but keeps its space.
		if (positionBase.getMINPAY().length() > 0
				&& positionBase.getMAXPAY().length() > 0) {
			wage.setText(positionBase.getMINPAY() + "-"
					+ positionBase.getMAXPAY());
		} else if (positionBase.getMINPAY().length() > 0
				&& positionBase.getMAXPAY().length() == 0) {
			wage.setText(positionBase.getMINPAY());
		} else if (positionBase.getMINPAY().length() == 0
				&& positionBase.getMAXPAY().length() > 0) {
			wage.setText(positionBase.getMAXPAY());
		} else {
			wage.setText("薪资面议");
			danwei.setVisibility(View.INVISIBLE);
		}
		education.setText(positionBase.getSCHOOLAGE());
		profession.setText(positionBase.getCONSORT());
		job_type.setText(positionBase.getWORKNATURE());
		recuit_count.setText(positionBase.getZPNUMBER() + "人");
		sex.setText(positionBase.getSEXREQUIRE());
		// Joined even when blank, so two empty values show just "-".
		age.setText(positionBase.getLOWAGE() + "-" + positionBase.getUPPERAGE());
		// PAY_DCR and P_REQ carry markup, so they are rendered as HTML rather than as raw text.
		salary_description.setText(Html.fromHtml(positionBase.getPAY_DCR()));
		job_require.setText(Html.fromHtml(positionBase.getP_REQ()));
		// The split runs first, but the check uses the raw string, since "".split(",") still
		// yields one empty item. "五险一金,双休" gives two grid cells.
		String[] benefits = positionBase.getSALARYDESC().split(",");
		if (positionBase.getSALARYDESC().length() > 0) {
			gridview.setVisibility(View.VISIBLE);
			freshBenefit(benefits);
		} else {
			gridview.setVisibility(View.GONE);
		}
		// An image path that is not a valid URL lands in the catch block, which shows the default
		// avatar.
		try {
			String avatarPath = unit.getQYIMAGE();
			URL url = new URL(avatarPath);

			// 设置异步加载图片
			XtomImageTask task = new RczpeAvatarTask(avatar, url, this);
			imageWorker.loadImage(task);
		} catch (MalformedURLException e) {
			avatar.setImageResource(R.drawable.default_avatar);
		}
		company_name.setText(unit.getNAME());
		industry_attribute.setText(unit.getTRADENAME());
		sort.setText(unit.getSORT());
	}

	private void freshBenefit(String[] benefits) {
		// The array is handed over only when the adapter is first built; later calls just notify
		// it, so it keeps its first array.
		if (adapter == null) {
			adapter = new BenefitsAdapter(mContext, benefits);
			gridview.setAdapter(adapter);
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
		case POSITION_BASE:
		case UNIT_BASE:
			// Used when the server answers but reports failure; its own message is shown.
			showTextDialog(baseResult.getMsg());
			break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case POSITION_BASE:
		case UNIT_BASE:
			// Used when no usable answer arrived, so a fixed message is shown instead.
			showTextDialog("获取数据失败");
			break;
		}

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		allitem = findViewById(R.id.allitem);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		top = findViewById(R.id.top);
		ll_send_count = (LinearLayout) findViewById(R.id.ll_send_count);
		send_count = (TextView) findViewById(R.id.send_count);
		ll_match_count = (LinearLayout) findViewById(R.id.ll_match_count);
		match_count = (TextView) findViewById(R.id.match_count);
		name = (TextView) findViewById(R.id.name);
		regdate = (TextView) findViewById(R.id.regdate);
		company = (TextView) findViewById(R.id.company);
		message = (TextView) findViewById(R.id.message);
		wage = (TextView) findViewById(R.id.wage);
		danwei = (TextView) findViewById(R.id.danwei);
		education = (TextView) findViewById(R.id.education);
		profession = (TextView) findViewById(R.id.profession);
		job_type = (TextView) findViewById(R.id.job_type);
		recuit_count = (TextView) findViewById(R.id.recuit_count);
		sex = (TextView) findViewById(R.id.sex);
		age = (TextView) findViewById(R.id.age);
		salary_description = (TextView) findViewById(R.id.salary_description);
		job_require = (TextView) findViewById(R.id.job_require);
		avatar = (RoundedImageView) findViewById(R.id.avatar);
		company_name = (TextView) findViewById(R.id.company_name);
		industry_attribute = (TextView) findViewById(R.id.industry_attribute);
		sort = (TextView) findViewById(R.id.sort);
		companyView = findViewById(R.id.companyView);
		gridview = (NoScrollGridView) findViewById(R.id.gridview);

		avatar.setCornerRadius(1000);
		// Hidden until the posting has loaded.
		titleRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void getExras() {
		position = (Position) mIntent.getSerializableExtra("position");
		id = mIntent.getStringExtra("id");
		// Falls back to the passed position when no id extra was given.
		if (isNull(id)) {
			id = position.getID();
		}
	}

	@Override
	protected void setListener() {
		titleText.setText("详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Kept out of the layout until callBackForServerSuccess shows it.
		titleRight.setVisibility(View.GONE);
		ll_send_count.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank count or one at or below zero leaves the tap inert; a non-numeric count
				// would make Integer.valueOf throw.
				if (isNull(position.getSENDCOUNT())) {
					return;
				}
				if (Integer.valueOf(position.getSENDCOUNT()) <= 0) {
					return;
				}
				Intent intent = new Intent(mContext,
						DeliveryListActivity.class);
				// The target screen reads the posting under the key "PositionId".
				intent.putExtra("PositionId", position.getID());
				startActivity(intent);
			}
		});
		ll_match_count.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same guard as the delivery count, applied to the match count.
				if (isNull(position.getMATCHDCOUNT())) {
					return;
				}
				if (Integer.valueOf(position.getMATCHDCOUNT()) <= 0) {
					return;
				}
				Intent intent = new Intent(mContext, ResumeMatchActivity.class);
				intent.putExtra("PositionId", position.getID());
				startActivity(intent);
			}
		});
		companyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

}
