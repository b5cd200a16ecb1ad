/*
 * Base class for the app's activities: it installs a RczpeNetWorker as the network worker, narrows
 * the worker and application getters to the app's own types, and reacts to a failed automatic
 * login. For failure type 0 with server error code 102 it empties the stored user table and saved
 * credentials, drops the in-memory user, turns push binding off, finishes the activities the
 * activity manager tracks and opens LoginActivity.
 */
package com.welvatro.rczpe;

import android.content.Intent;

import com.welvatro.hm_FrameWork.HemaActivity;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.activity.LoginActivity;
import com.welvatro.rczpe.db.UserDBHelper;
import com.welvatro.rczpe.push.PushUtils;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

public abstract class RczpeActivity extends HemaActivity {
	@Override
	protected HemaNetWorker initNetWorker() {
		return new RczpeNetWorker(mContext);
	}

	@Override
	public RczpeNetWorker getNetWorker() {
		return (RczpeNetWorker) super.getNetWorker();
	}

	@Override
	public RczpeApplication getApplicationContext() {
		return (RczpeApplication) super.getApplicationContext();
	}

	@Override
	public boolean onAutoLoginFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, int failedType, HemaBaseResult baseResult) {
		// Stays false unless the type 0, code 102 branch runs; for example, type 0 with code 101
		// does nothing and returns false.
		boolean returnValue = false;
		switch (failedType) {
		case 0:
			int error_code = baseResult.getError_code();
			switch (error_code) {
			case 102:
				new UserDBHelper(mContext).clear();
				XtomSharedPreferencesUtil.save(mContext, "username",
						"");
				XtomSharedPreferencesUtil.save(mContext, "password",
						"");
				RczpeApplication.getInstance().setUser(null);
				PushUtils.setBind(mContext, false);
				XtomActivityManager.finishAll();
				Intent it = new Intent(mContext, LoginActivity.class);
				startActivity(it);
				returnValue = true;
				break;
			}
			break;

		default:
			break;
		}
		return returnValue;
	}
	
	/**
	 * City and district values sit under fixed preference keys, the same names RczpeFragment and
	 * RczpeFragmentActivity use.
	 */
	public void saveCityName(String name){
		XtomSharedPreferencesUtil.save(this, "city_name", name);
	}
	
	public String getCityName(){
		return XtomSharedPreferencesUtil.get(this, "city_name");
	}

	public void saveCityId(String id){
		XtomSharedPreferencesUtil.save(this, "city_id", id);
	}
	
	public String getCityId(){
		return XtomSharedPreferencesUtil.get(this, "city_id");
	}
	public void saveDistrictName(String name){
		XtomSharedPreferencesUtil.save(this, "district_name", name);
	}
	
	public String getDistrictName(){
		return XtomSharedPreferencesUtil.get(this, "district_name");
	}
}
