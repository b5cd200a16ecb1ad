/*
 * Shows one candidate's resume to the signed-in user, loading it in three chained requests: base
 * profile, then education, then work history. Each next request starts only in
 * callBackForServerSuccess after the previous one succeeds, so any failure stops the chain where
 * it happened. The candidate id comes from the launching Intent and the user from the application
 * object, and both go into the requests. The title's right button sends a collect request, with a
 * flag that blocks repeat requests once one has succeeded. The contact area opens a dialog that
 * dials the candidate's mobile.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeAvatarTask;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.TalentBase;
import com.welvatro.rczpe.model.TalentEducation;
import com.welvatro.rczpe.model.TalentWork;
import com.welvatro.rczpe.model.User;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;

/** 投递简历-->简历详情默认界面 */
public class ResumeDetailActivity extends RczpeActivity {

	/**
	 * Candidate id read from the "TalentId" Intent extra and sent with every request. It is also
	 * forwarded to SelectPositionActivity under the key "ids". It is null if the extra is absent.
	 */
	private String	TalentId;
	
	// titile头
	private TextView titleText;
	private ImageButton titleLeft, titleRight;

	// base头
	private TextView nickname, poname, lastlogin, mess_1, mess_2, mess_3,
			mess_4;
	private RoundedImageView avatar;
	
	// base_2_手机号像添加
	private TextView phone, email, qq, address, message ;
	/**
	 * Tap target that opens the call dialog. It is set INVISIBLE rather than GONE when contacts
	 * are hidden, so it keeps its layout space but no longer receives taps.
	 */
	private View all;

	// 求职意向
	private TextView work_num, sccupational_staus, work_style, work_area,
			expect_field, job_category, salary_require, my_highlight,
			interview_notice;

	// 教育经历、工作经历
	private LinearLayout talent_education, talent_work, ll_contact;
	/**
	 * Stays in its layout state until the work-history response succeeds, so it appears only after
	 * all three requests have finished.
	 */
	private View bottom;

	// 解析database
	private TalentBase talentBase;
	/**
	 * Reused across responses and cleared before each refill, so a repeated response replaces
	 * entries instead of adding to them.
	 */
	private ArrayList<TalentEducation> educations = new ArrayList<TalentEducation>();
	private ArrayList<TalentWork> works = new ArrayList<TalentWork>();
	
	// 用户信息
	private User user;
	
	/**
	 * Built lazily on first tap and then reused, so its text keeps the mobile number read at that
	 * first tap.
	 */
	private HemaButtonDialog contactDialog;
	/**
	 * Set only when a collect request succeeds and not stored anywhere else, so a new instance of
	 * this screen starts at false again.
	 */
	private boolean 	isCollected=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_resumedetail);
		user = RczpeApplication.getInstance().getUser();
		// The layout and user are in place before the base class's onCreate runs. talentbase()
		// below needs user here and TalentId from getExras.
		super.onCreate(savedInstanceState);
		talentbase();
	}

	private void talentbase() {
		// Starts the chain. A success for TALENT_BASE_FOR_UNIT leads to talentEducation(), whose
		// success leads to talentWork().
		getNetWorker().talentBaseForUnit(TalentId, user.getId());
	}

	private void talentEducation() {
		getNetWorker().talentEducation(TalentId);
	}

	private void talentWork() {
		getNetWorker().talentWork(TalentId);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		// Only the collect request gets a progress dialog; the three loading requests run without
		// one.
		switch (information) {
			case MUL_COLLECTION_TALENT:
				showProgressDialog("请稍后");
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case MUL_COLLECTION_TALENT:
				cancelProgressDialog();
				break;
			default:
				break;
		}
	}
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case MUL_COLLECTION_TALENT:
				// The server message is shown, and the flag then makes later taps show a local
				// notice instead of sending again.
				showTextDialog(baseResult.getMsg());
				isCollected=true;
				break;
			case TALENT_BASE_FOR_UNIT:
				@SuppressWarnings("unchecked")
				HemaArrayResult<TalentBase> tResult = (HemaArrayResult<TalentBase>) baseResult;
				// Only the first object is used. An empty object list would make get(0) throw.
				talentBase = tResult.getObjects().get(0);
				initBase();
				// Education is requested only after the base profile has been drawn, which keeps
				// the sections in order.
				talentEducation();
				break;
			case TALENT_EDUCATION:
				@SuppressWarnings("unchecked")
				HemaArrayResult<TalentEducation> eResult = (HemaArrayResult<TalentEducation>) baseResult;
				educations.clear();
				educations.addAll(eResult.getObjects());
				initEducation();
				talentWork();
				break;
			case TALENT_WORK:
				@SuppressWarnings("unchecked")
				HemaArrayResult<TalentWork> wResult = (HemaArrayResult<TalentWork>) baseResult;
				works.clear();
				works.addAll(wResult.getObjects());
				initWork();
				// Reached only after base, education and work have all succeeded.
				bottom.setVisibility(View.VISIBLE);
				break;
		default:
			break;
		}
	}

	private void initBase() {
		nickname.setText(talentBase.getREALNAME());
		poname.setText(talentBase.getPONAME());
		lastlogin.setText(talentBase.getLASTVT());
		String marriage;
		// An empty marital status drops its separator too. For example, sex "A", race "B", empty
		// status and birth "C" give "A  |  B  |  C". Status "D" gives "A  |  B  |  D  |  C".
		if (talentBase.getMARRIAGE().length() < 1) {
			marriage = "";
		} else {
			marriage = talentBase.getMARRIAGE() + "  |  ";
		}
		mess_1.setText(talentBase.getSEX() + "  |  " + talentBase.getRACE()
				+ "  |  " + marriage + talentBase.getDATEOFBIRTH());
		mess_2.setText("当前所在城市:  " + talentBase.getCURADDR());
		mess_3.setText(talentBase.getTOPESTEDU() + "  |  "  + talentBase.getFIRSTREAL() + "  |  " + talentBase.getSCHOOL());
		mess_4.setText("毕业时间:" + talentBase.getGRADUATETIME());
		String path = "";
		try {
			path = talentBase.getPHOTOPATH();
			// The URL constructor throws MalformedURLException for an empty path or one without a
			// known protocol. The catch then shows a local default image instead.
			URL photoUrl = new URL(path);
			XtomImageTask task = new RczpeAvatarTask(avatar, photoUrl, this,talentBase.getSEX());
			imageWorker.loadImage(task);
		} catch (MalformedURLException e) {
			// Only the exact string "男" picks the male image; every other value, null included,
			// gets the female image.
			if ("男".equals(talentBase.getSEX())) {
				avatar.setImageResource(R.drawable.img_detail_male);
			} else {
				avatar.setImageResource(R.drawable.img_detail_female);
			}
		}
		// base_2
		if (talentBase.getIFDISPLAYLXFS().equals("是")) {
			ll_contact.setVisibility(View.VISIBLE);
			message.setVisibility(View.GONE);
			all.setVisibility(View.VISIBLE);
			phone.setText(talentBase.getMOBILE());
			email.setText(talentBase.getEMAIL());
			qq.setText(talentBase.getOLCONTACT());
			address.setText(talentBase.getHOME());
		} else {
			ll_contact.setVisibility(View.GONE);
			message.setVisibility(View.VISIBLE);
			all.setVisibility(View.INVISIBLE);
		}

		work_num.setText(talentBase.getWORKAGE());
		sccupational_staus.setText(talentBase.getPOSITIONSTATE());
		work_style.setText(talentBase.getWORKMODE());
		work_area.setText(talentBase.getH_ADDR());
		expect_field.setText(talentBase.getTRADE1() + "  " + talentBase.getTRADE2());
		job_category.setText(talentBase.getPONAME() + "  " + talentBase.getJOBTYPE1());
		salary_require.setText(talentBase.getPAY());
		my_highlight.setText(talentBase.getWORKABILITY());
	}

	private void initEducation() {
		// Old rows are removed first, so redrawing after a repeated response does not stack
		// duplicate rows.
		if (talent_education.getChildCount() > 0)
			talent_education.removeAllViews();
		for (TalentEducation education : educations) {
			// Inflating with a null parent drops the item root's layout parameters from XML, so
			// the LinearLayout applies its defaults when the view is added.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_talent_eduction, null);
			TextView msg1 = (TextView) view.findViewById(R.id.education_msg_1);
			msg1.setText(education.getEDUORGANIZATION() + "  |  " + education.getFIRSTTYPE() + "  |  " + education.getEDUTYPE());
			TextView msg2 = (TextView) view.findViewById(R.id.eduction_msg_2);
			msg2.setText("起止时间: " + education.getSTARTTIME() + "~" + education.getGRADUATETIME());
			talent_education.addView(view);
		}
	}

	private void initWork() {
		if (talent_work.getChildCount() > 0)
			talent_work.removeAllViews();
		for (TalentWork work : works) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_talent_work, null);
			TextView company = (TextView) view.findViewById(R.id.work_msg_1);
			company.setText(work.getCOMPANYNAME() + "  |  " + work.getJOBNAME());
			TextView category = (TextView) view.findViewById(R.id.category);
			category.setText(work.getTRADE());
			TextView wage = (TextView) view.findViewById(R.id.work_wage);
			wage.setText(work.getMONTHLYPAY());
			TextView desc = (TextView) view.findViewById(R.id.work_desc);
			desc.setText(work.getSELFASSESSMENT());
			talent_work.addView(view);
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			// Server-side rejections of any of the four requests show the server's own message.
			// The chain does not go on.
			case MUL_COLLECTION_TALENT:
			case TALENT_BASE_FOR_UNIT:
			case TALENT_EDUCATION:
			case TALENT_WORK:
				showTextDialog(baseResult.getMsg());
				break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			// Transport failures show a fixed text: one for the collect action and one for all
			// three loading steps.
			case MUL_COLLECTION_TALENT:
				showTextDialog("操作失败");
				break;
			case TALENT_BASE_FOR_UNIT:
			case TALENT_EDUCATION:
			case TALENT_WORK:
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
		titleRight = (ImageButton) findViewById(R.id.button_title_right);

		nickname = (TextView) findViewById(R.id.nickname);
		poname = (TextView) findViewById(R.id.poname);
		lastlogin = (TextView) findViewById(R.id.lastlogin);
		mess_1 = (TextView) findViewById(R.id.mess_1);
		mess_2 = (TextView) findViewById(R.id.mess_2);
		mess_3 = (TextView) findViewById(R.id.mess_3);
		mess_4 = (TextView) findViewById(R.id.mess_4);
		avatar = (RoundedImageView) findViewById(R.id.avatar);

		phone = (TextView) findViewById(R.id.phone);
		email = (TextView) findViewById(R.id.email);
		qq = (TextView) findViewById(R.id.qq);
		address = (TextView) findViewById(R.id.address);

		work_num = (TextView) findViewById(R.id.work_num);
		sccupational_staus = (TextView) findViewById(R.id.sccupational_staus);
		work_style = (TextView) findViewById(R.id.work_style);
		work_area = (TextView) findViewById(R.id.work_area);
		expect_field = (TextView) findViewById(R.id.expect_field);
		job_category = (TextView) findViewById(R.id.job_category);
		salary_require = (TextView) findViewById(R.id.salary_require);
		my_highlight = (TextView) findViewById(R.id.my_highlight);

		talent_education = (LinearLayout) findViewById(R.id.talent_education);
		talent_work = (LinearLayout) findViewById(R.id.talent_work);
		
		ll_contact = (LinearLayout) findViewById(R.id.ll_contact);
		message = (TextView) findViewById(R.id.message);
		all = findViewById(R.id.all);
		interview_notice = (TextView) findViewById(R.id.interview_notice);
		bottom = findViewById(R.id.bottom);
		// A radius far beyond the view's half size rounds the avatar fully at any normal size.
		avatar.setCornerRadius(1000);
	}

	@Override
	protected void getExras() {
		// Returns null if the extra was not supplied, and that null then goes to every request.
		TalentId = mIntent.getStringExtra("TalentId");
	}

	@Override
	protected void setListener() {
		titleText.setText("Ta的简历");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setImageResource(R.drawable.img_love_n);
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Once one collect request has succeeded, further taps make no network call.
				if(isCollected){
					showTextDialog("您已经收藏过了!");
				}else{
					// Unlike the loading requests, collecting also sends the user's token.
					getNetWorker().mulCollectionTalent(TalentId,user.getId(),user.getToken());
				}
			}
		});
		
		all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showContactDialog();
			}
		});
		
		interview_notice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens position selection for inviting this candidate, passing the candidate id
				// as "ids".
				Intent intent = new Intent(mContext, SelectPositionActivity.class);
				intent.putExtra("ids", TalentId);
				startActivity(intent);
			}
		});
	}
	
	private void showContactDialog() {
		// Reads talentBase, so a tap before the base profile has loaded would fail here. After
		// loading, the dialog is created only once.
		if (contactDialog == null) {
			contactDialog = new HemaButtonDialog(mContext);
			contactDialog.setText("确认呼叫电话\n" + talentBase.getMOBILE() + "?");
			contactDialog.setLeftButtonText("取消");
			contactDialog.setRightButtonText("呼叫");
			contactDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			contactDialog.setButtonListener(new CallListener());
		}
		contactDialog.show();
	}
	
	private class CallListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			// The number is read again at click time, separate from the text fixed in the dialog
			// when it was built.
			String phone = talentBase.getMOBILE();
			// ACTION_CALL places the call directly without the dialer screen. Android requires the
			// CALL_PHONE permission for it, and without it startActivity throws SecurityException.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone));
			startActivity(intent);
		}

	}
}
