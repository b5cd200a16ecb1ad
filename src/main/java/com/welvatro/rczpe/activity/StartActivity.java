/*
 * Splash screen that plays the logo animation and then, when it ends, starts the init request. The
 * INIT reply updates the shared system info and decides whether the local dictionary table must be
 * downloaded again. After that, checkLogin either signs in with the saved credentials or opens the
 * login screen. A successful login stores the user and moves on to the main screen; each path ends
 * by finishing this activity.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeLocation;
import com.welvatro.rczpe.db.DicDBHelper;
import com.welvatro.rczpe.model.Dictionary;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.view.ConfirmDialog;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class StartActivity extends RczpeActivity {
	/**
	 * Assigned only in findView, and init starts its animation, so it must be set before init
	 * runs.
	 */
	private ImageView imageView;
	/**
	 * Starts as the copy held by the application context; INIT replies replace it, and when it is
	 * non-null an INIT failure can still proceed.
	 */
	private SysInitInfo sysInitInfo;
	private User user;
	private DicDBHelper dicDBHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag and the layout are set before super.onCreate, ahead of init's use of
		// the image view.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		super.onCreate(savedInstanceState);
		sysInitInfo = getApplicationContext().getSysInitInfo();
		user = getApplicationContext().getUser();
		// Location tracking starts here so that a position can be gathered while the animation
		// plays.
		RczpeLocation.getInstance().startLocation();
		dicDBHelper = DicDBHelper.get(mContext);
		init();
	}
	
	private void init(){
		Animation animation= AnimationUtils.loadAnimation(this, R.anim.logo);
		animation.setAnimationListener(new StartAnimationListener());
		// The network work waits until this animation ends, through StartAnimationListener.
		imageView.startAnimation(animation);
	}
	
	private class StartAnimationListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			getNetWorker().init();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
	}


	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case DICTIONARY_LIST:
			// A progress dialog appears only for the dictionary download; callAfterDataBack closes
			// it for the same request.
			showProgressDialog("正在更新本地数据,请稍后...");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case DICTIONARY_LIST:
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
		case CLIENT_LOGIN:
			HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
			// Only the first returned user is used; it is stored in the application context before
			// the main screen opens.
			user = uResult.getObjects().get(0);
			getApplicationContext().setUser(user);
			toMain();
			break;
		case INIT:
			HemaArrayResult<SysInitInfo> sResult = (HemaArrayResult<SysInitInfo>) baseResult;
			// If no system info was cached, the dictionary is always downloaded, because there is
			// no older update date to compare against.
			if(sysInitInfo == null){
				sysInitInfo = sResult.getObjects().get(0);
				getApplicationContext().setSysInitInfo(sysInitInfo);
				getNetWorker().dictionaryList();
			}else{
				// The old date is read before the field is replaced, since the comparison needs
				// both values.
				String olddate = sysInitInfo.getFIELD_UPDATE_DATE();
				sysInitInfo = sResult.getObjects().get(0);
				getApplicationContext().setSysInitInfo(sysInitInfo);
				// The dictionary is refreshed when the table is empty, or when the stored date
				// string sorts before the new one under String.compareTo.
				if(dicDBHelper.isEmpty() || (olddate.compareTo(sysInitInfo.getFIELD_UPDATE_DATE())<0)){
					getNetWorker().dictionaryList();
				}else{
					checkLogin();
				}
			}
			
			break;
		case DICTIONARY_LIST:
			// The table is cleared first, so the downloaded entries replace it fully rather than
			// being added to it.
			dicDBHelper.clear();
			HemaPageArrayResult<Dictionary> dResult = (HemaPageArrayResult<Dictionary>) baseResult;
			ArrayList<Dictionary> dics = dResult.getObjects();
			for(Dictionary dic : dics){
				dicDBHelper.insert(dic);
			}
			checkLogin();
			break;
		default:
			break;
		}
	}
	
	private void checkLogin(){
		if(isAutoLogin()){
			String username = XtomSharedPreferencesUtil.get(StartActivity.this, "username");
			String password = XtomSharedPreferencesUtil.get(StartActivity.this, "password");
			// If either saved value is missing, no login request is sent.
			if(isNull(username) || isNull(password)){
				toLogin();
			}else{
				getNetWorker().clientLogin(username, password);
			}
		}else{
			toLogin();
		}
	}
	
	private boolean isAutoLogin(){
		String autoLogin = XtomSharedPreferencesUtil.get(mContext, "autoLogin");
		// A missing preference counts as auto-login; only the exact value "no" turns it off.
		return !"no".equals(autoLogin);
	}
	
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			// Any login failure falls back to the manual login screen.
			toLogin();
			break;
		case INIT:
			getInitFailed();
			break;
		case DICTIONARY_LIST:
			showConfirmDialog();
			break;
		default:
			break;
		}
	}
	
	private void getInitFailed(){
		// A cached system info lets startup continue after a failed INIT; with none, only an error
		// dialog is shown.
		if(sysInitInfo != null){
			checkLogin();
		}else{
			showTextDialog("获取系统初始化信息失败啦\n请检查网络连接重试");
		}
	}
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			toLogin();
			break;
		case INIT:
			getInitFailed();
			break;
		case DICTIONARY_LIST:
			showConfirmDialog();
			break;
		default:
			break;
		}
	}

	
	private void toMain(){
		positionSaveLocation();
		Intent it = new Intent(this, MainActivity.class);
		startActivity(it);
		finish();
	}
	
	private void toLogin(){
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void findView() {
		imageView = (ImageView) findViewById(R.id.imageview);
	}

	@Override
	protected void getExras() {
		
	}

	@Override
	protected void setListener() {
		
	}
	private ConfirmDialog confirmDialog;
	
	/**
	 * The dialog is built once and reused each time a dictionary download fails.
	 */
	private void showConfirmDialog() {
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(mContext);
			confirmDialog.setText("本地数据更新失败，需要重新更新");
			confirmDialog.setButtonListener(new ButtonConfirmListener());
		}
		confirmDialog.show();
	}
	
	private class ButtonConfirmListener implements ConfirmDialog.OnButtonListener {

		@Override
		public void onConfirmButtonClick(ConfirmDialog dialog) {
			// Confirming sends the dictionary request again, so the user can retry as often as it
			// fails.
			getNetWorker().dictionaryList();
			confirmDialog.cancel();
		}
	}
	
	private void positionSaveLocation(){
		String lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		String lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		// Only lat is checked; when it is missing, fixed default coordinates are saved for both
		// lat and lng.
		if (isNull(lat)) {
			lat = "43.830000";
			lng = "87.590000";
			XtomSharedPreferencesUtil.save(mContext, "lat", lat);
			XtomSharedPreferencesUtil.save(mContext, "lng", lng);
		}

	}
}
