/*
 * Serves as the main screen of the company-side app: a title bar and a grid of tiles, each opening
 * another activity. On creation it reads the stored user, starts the Baidu push service and
 * registers a receiver for two push broadcast actions. A connect broadcast sends this device's
 * push identifiers to the server through saveDevice. A message broadcast re-reads the read flag
 * for type "1" to show or hide the system-notice dot. onResume refreshes the user and runs the
 * upgrade check, and the back key opens an exit confirmation instead of closing at once.
 */
package com.welvatro.rczpe.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeFragmentActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeUpGrade;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.push.PushUtils;

public class MainActivity extends RczpeFragmentActivity implements
		View.OnClickListener {
	private View sys_point,interview_point;
	private User user;
	private TextView titleText;
	private ImageButton titleLeft, titleRight;
	private View xxwh, zwgl, rccx, zpgw, mstz, wdsc, xttz,zph,wdzw;
	private HemaButtonDialog exitDialog;
	private RczpeUpGrade upGrade;
	private PushReceiver pushReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The user and the layout are set before super.onCreate, so both exist during the base
		// class's setup; checkNotice runs afterwards because it touches sys_point, and it is
		// skipped when no user is stored.
		user = getApplicationContext().getUser();
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		upGrade = new RczpeUpGrade(this);
		startPush();
		if (user != null) {
			checkNotice();
		}
	}

	/**
	 * Registers with the push service using the api_key metadata value read by PushUtils, then
	 * listens for its broadcasts.
	 */
	private void startPush() {
		// -----------注册推送----------
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				PushUtils.getMetaValue(MainActivity.this, "api_key"));
		// ---------------动态注册广播，接收推送消息------------
		registerPushReceiver();
	}

	private void registerPushReceiver() {
		// The null check means repeated calls register only one receiver; both actions go to that
		// same receiver.
		if (pushReceiver == null) {
			pushReceiver = new PushReceiver();
			IntentFilter mFilter = new IntentFilter(
					"com.welvatro.rczpe.push.connect");
			mFilter.addAction("com.welvatro.rczpe.push.msg");
			registerReceiver(pushReceiver, mFilter);
		}

	}

	/**
	 * Paired with registerPushReceiver and called from onDestroy, so the receiver does not outlive
	 * the activity.
	 */
	private void unregisterPushReceiver() {
		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
		}
	}

	/**
	 * Only the flag for type "1" decides the dot; for example, a true flag makes sys_point VISIBLE
	 * and a false one makes it INVISIBLE.
	 */
	private void checkNotice() {
		boolean sysFlag = PushUtils.getmsgreadflag(getApplicationContext(), "1");
		PushUtils.getmsgreadflag(getApplicationContext(), "2");
		if (sysFlag ) {
			showSysPoint();
		} else {
			hideSysPoint();
		}

	}

	private void showSysPoint() {
		sys_point.setVisibility(View.VISIBLE);
	}

	private void showInterviewPoint() {
		interview_point.setVisibility(View.VISIBLE);
	}

	private void hideSysPoint() {
		// INVISIBLE keeps the dot's layout space, so the tiles do not shift when it toggles.
		sys_point.setVisibility(View.INVISIBLE);
	}

	private void hideInterviewPoint() {
		interview_point.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reads the user from the application context at call time rather than the field, so it uses
	 * whoever is logged in when the connect broadcast arrives; with no user nothing is sent.
	 */
	public void saveDevice() {
		User user = getApplicationContext().getUser();
		if (user != null) {
			// Sends the user id, the push user id and the channel id, together with two fixed
			// strings for platform and account type.
			getNetWorker()
					.deviceSave(user.getId(), PushUtils.getUserId(mContext),
							"安卓", PushUtils.getChannelId(mContext), "单位");
		}
	}

	@Override
	protected void onDestroy() {
		unregisterPushReceiver();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Refreshed on every return to the front so a login or logout made in another screen is
		// picked up.
		user = getApplicationContext().getUser();
		if (upGrade != null) {
			// The upgrade check runs on each resume, not only on first creation.
			upGrade.check();
		}
		super.onResume();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation what = (RczpeHttpInformation) netTask
				.getHttpInformation();
		// No request type has its own case, so this and the other network callbacks below do
		// nothing on this screen.
		switch (what) {

		default:
			break;
		}

	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation what = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (what) {

		default:
			break;
		}

	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation what = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (what) {

		default:
			break;
		}

	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation what = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (what) {

		default:
			break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation what = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (what) {

		default:
			break;
		}

	}

	@Override
	protected void findView() {
		// Looks up the title bar, the nine tiles and the two dot views that the rest of the class
		// uses.
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		xxwh = findViewById(R.id.xxwh);
		zwgl = findViewById(R.id.zwgl);
		rccx = findViewById(R.id.rccx);
		zph = findViewById(R.id.zph);
		wdzw = findViewById(R.id.wdzw);
		zpgw = findViewById(R.id.zpgw);
		mstz = findViewById(R.id.mstz);
		wdsc = findViewById(R.id.wdsc);
		xttz = findViewById(R.id.xttz);
		interview_point = findViewById(R.id.interview_point);
		sys_point = findViewById(R.id.sys_point);
		
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		// Sets the title text and icons, then sends every tile and title-button click to this
		// activity's onClick.
		titleText.setText("企业端");
		titleLeft.setImageResource(R.drawable.img_scan);
		titleRight.setImageResource(R.drawable.img_set);

		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		xxwh.setOnClickListener(this);
		zwgl.setOnClickListener(this);
		rccx.setOnClickListener(this);
		zph.setOnClickListener(this);
		wdzw.setOnClickListener(this);
		zpgw.setOnClickListener(this);
		mstz.setOnClickListener(this);
		wdsc.setOnClickListener(this);
		xttz.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each known id opens exactly one activity with no extras; any other id falls to default
		// and is ignored.
		switch (v.getId()) {
		case R.id.xxwh:
			Intent xxwhIntent = new Intent(mContext, InfoMaintenanceActivity.class);
			startActivity(xxwhIntent);
			break;
		case R.id.zwgl:
			Intent posIntent = new Intent(mContext, PositionManageActivity.class);
			startActivity(posIntent);
			break;
		case R.id.rccx:
			Intent rccxIntent = new Intent(mContext, TalentSearchActivity.class);
			startActivity(rccxIntent);
			break;
		case R.id.zph :
			Intent recruitmentIntent = new Intent(mContext, RecruitmentActivity.class);
			startActivity(recruitmentIntent);
			break;
		case R.id.wdzw :
			Intent boothIntent = new Intent(mContext, MyBoothActivity.class);
			startActivity(boothIntent);
			break;
		case R.id.zpgw:
			Intent zpgwIntent = new Intent(mContext, ConsultantActivity.class);
			startActivity(zpgwIntent);
			break;
		case R.id.mstz:
			Intent mstzIntent = new Intent(mContext, InterviewNoticeActivity.class);
			startActivity(mstzIntent);
			break;
		case R.id.wdsc:
			Intent loveIntent = new Intent(mContext, MyLoveActivity.class);
			startActivity(loveIntent);
			break;
		case R.id.xttz:
			Intent noticeIntent = new Intent(mContext, NoticeActivity.class);
			startActivity(noticeIntent);
			break;
			
			
		// The left title button opens the code-capture screen and the right one opens settings.
		case R.id.button_title_left:
			Intent leftIntent = new Intent(mContext, CodeCaptureActivity.class);
			startActivity(leftIntent);
			break;
		case R.id.button_title_right:
			Intent intent = new Intent(mContext, SetActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * The left button only closes the dialog; the right one closes it and then finishes the
	 * activity.
	 */
	private class ButtonListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			finish();
		}

	}

	private void showExitDialog() {
		// The dialog is built once and then reused on later back presses.
		if (exitDialog == null) {
			exitDialog = new HemaButtonDialog(mContext);
			exitDialog.setText("要退出云帆招聘企业端吗？");
			exitDialog.setLeftButtonText("取消");
			exitDialog.setRightButtonText("退出");
			exitDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			exitDialog.setButtonListener(new ButtonListener());
		}
		exitDialog.show();
	}

	@Override
	protected boolean onKeyBack() {
		showExitDialog();
		// Returning true marks the back key as consumed, so leaving this screen goes only through
		// the dialog's right button.
		return true;
	}

	/**
	 * Registered with registerReceiver and no handler, so onReceive runs on the main thread and
	 * may update the dot views directly.
	 */
	private class PushReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handleEvent(intent);
		}

		private void handleEvent(Intent intent) {

			String action = intent.getAction();
			// The connect action uploads the device identifiers, and the msg action refreshes the
			// notice dot.
			if ("com.welvatro.rczpe.push.connect".equals(action)) {
				saveDevice();
			} else if ("com.welvatro.rczpe.push.msg".equals(action)) {
				checkNotice();
			}
		}

	}

}
