/*
 * Fragment counterpart of RczpeActivity: it installs a RczpeNetWorker built on the host activity,
 * narrows the worker getter, and reacts to a failed automatic login. For type 0 with server code
 * 102 it clears the stored account, drops the in-memory user, unbinds push, finishes tracked
 * activities and opens LoginActivity. Every context it uses comes from getActivity(), so these
 * methods need the fragment attached to an activity, because getActivity() returns null when the
 * fragment is detached.
 */
package com.welvatro.rczpe;

import android.content.Intent;

import com.welvatro.hm_FrameWork.HemaFragment;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.activity.LoginActivity;
import com.welvatro.rczpe.db.UserDBHelper;
import com.welvatro.rczpe.push.PushUtils;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

public abstract class RczpeFragment extends HemaFragment {

	@Override
	protected HemaNetWorker initNetWorker() {
		return new RczpeNetWorker(getActivity());
	}

	@Override
	public RczpeNetWorker getNetWorker() {
		return (RczpeNetWorker) super.getNetWorker();
	}

	@Override
	public boolean onAutoLoginFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, int failedType, HemaBaseResult baseResult) {
		boolean returnValue = false;
		switch (failedType) {
		case 0:
			// baseResult is read only for failure type 0, so other types return false without
			// touching it.
			int error_code = baseResult.getError_code();
			switch (error_code) {
			case 102:
				new UserDBHelper(getActivity()).clear();
				XtomSharedPreferencesUtil.save(getActivity(), "username",
						"");
				XtomSharedPreferencesUtil.save(getActivity(), "password",
						"");
				RczpeApplication.getInstance().setUser(null);
				PushUtils.setBind(getActivity(), false);
				XtomActivityManager.finishAll();
				Intent it = new Intent(getActivity(), LoginActivity.class);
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

	public void saveCityName(String name){
		XtomSharedPreferencesUtil.save(getActivity(), "city_name", name);
	}
	
	public String getCityName(){
		return XtomSharedPreferencesUtil.get(getActivity(), "city_name");
	}

	public void saveCityId(String id){
		XtomSharedPreferencesUtil.save(getActivity(), "city_id", id);
	}
	
	public String getCityId(){
		return XtomSharedPreferencesUtil.get(getActivity(), "city_id");
	}
	
	/**
	 * Uses the same preference keys as the activity base classes, so a district saved here is
	 * stored under the name they use.
	 */
	public void saveDistrictName(String name){
		XtomSharedPreferencesUtil.save(getActivity(), "district_name", name);
	}
	
	public String getDistrictName(){
		return XtomSharedPreferencesUtil.get(getActivity(), "district_name");
	}
}
