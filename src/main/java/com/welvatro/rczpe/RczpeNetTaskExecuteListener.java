/*
 * Turns a lost-session reply into a full logout. onAutoLoginFailed spots the case, removes every
 * local trace of the session, and restarts at the login screen from the listener's own context.
 */
package com.welvatro.rczpe;

import android.content.Context;
import android.content.Intent;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetTaskExecuteListener;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.activity.LoginActivity;
import com.welvatro.rczpe.db.UserDBHelper;
import com.welvatro.rczpe.push.PushUtils;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * Listener for workers that are not owned by a screen; logs out on error 102 like RczpeActivity.
 */
public abstract class RczpeNetTaskExecuteListener extends
		HemaNetTaskExecuteListener {

	public RczpeNetTaskExecuteListener(Context context) {
		super(context);
	}

	@Override
	public boolean onAutoLoginFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, int failedType, HemaBaseResult baseResult) {
		// Only failure type 0 with server error 102 counts as a lost session; every other failure
		// returns false and is left alone.
		if (failedType == 0 && baseResult.getError_code() == 102) {
			new UserDBHelper(mContext).clear();
			XtomSharedPreferencesUtil.save(mContext, "username", "");
			XtomSharedPreferencesUtil.save(mContext, "password", "");
			// setUser with null only clears the cached field and writes nothing, which is why the
			// stored user row was cleared separately above.
			RczpeApplication.getInstance().setUser(null);
			PushUtils.setBind(mContext, false);
			XtomActivityManager.finishAll();
			Intent it = new Intent(mContext, LoginActivity.class);
			// The context need not be an activity, so the login screen is started in a new task.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(it);
			return true;
		}
		return false;
	}
}
