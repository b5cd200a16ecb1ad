/*
 * HemaActivity's start-up order, network callbacks and back-key hook are carried over here to a
 * FragmentActivity. Only mContext is set before getExras, findView and setListener run. This class
 * has no intent field, image worker, input manager or dialog helper, so subclasses call
 * getIntent() themselves. The worker is built on the first getNetWorker call, and its listener
 * forwards each event to the matching abstract method.
 */
package com.welvatro.hm_FrameWork;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import xtom.frame.XtomActivityManager;

/**
 * HemaActivity on the support library's FragmentActivity, for screens that host fragments; the
 * same set-up order and callbacks.
 */
public abstract class HemaFragmentActivity extends FragmentActivity {
	protected FragmentActivity mContext;
	private HemaNetWorker netWorker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Added before the set-up hooks and removed in onDestroy, so each add is paired with one
		// remove.
		XtomActivityManager.add(this);
		getExras();
		findView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		XtomActivityManager.remove(this);
		super.onDestroy();
	}

	protected abstract void findView();

	protected abstract void getExras();

	protected abstract void setListener();

	protected abstract HemaNetWorker initNetWorker();

	public HemaNetWorker getNetWorker() {
		// The first call builds and wires the worker; later calls return it unchanged.
		if (netWorker == null) {
			netWorker = initNetWorker();
			netWorker.setOnTaskExecuteListener(new HemaNetTaskExecuteListener(this) {
				@Override
				public void onPreExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
					callBeforeDataBack(netTask);
				}

				@Override
				public void onPostExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
					callAfterDataBack(netTask);
				}

				@Override
				public void onServerSuccess(HemaNetWorker netWorker, HemaNetTask netTask,
						HemaBaseResult baseResult) {
					callBackForServerSuccess(netTask, baseResult);
				}

				@Override
				public void onServerFailed(HemaNetWorker netWorker, HemaNetTask netTask,
						HemaBaseResult baseResult) {
					callBackForServerFailed(netTask, baseResult);
				}

				@Override
				public void onExecuteFailed(HemaNetWorker netWorker, HemaNetTask netTask,
						int failedType) {
					callBackForGetDataFailed(netTask, failedType);
				}

				@Override
				public boolean onAutoLoginFailed(HemaNetWorker netWorker, HemaNetTask netTask,
						int failedType, HemaBaseResult baseResult) {
					// Qualified so it reaches this activity's abstract method and not the
					// listener's own method of the same name, which would call itself.
					return HemaFragmentActivity.this.onAutoLoginFailed(netWorker, netTask,
							failedType, baseResult);
				}
			});
		}
		return netWorker;
	}

	protected abstract void callBeforeDataBack(HemaNetTask netTask);

	protected abstract void callAfterDataBack(HemaNetTask netTask);

	protected abstract void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult);

	protected abstract void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult);

	protected abstract void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType);

	public abstract boolean onAutoLoginFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, int failedType, HemaBaseResult baseResult);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true from onKeyBack consumes the back key; otherwise the platform handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The back key; returning true consumes it. */
	protected boolean onKeyBack() {
		return false;
	}
}
