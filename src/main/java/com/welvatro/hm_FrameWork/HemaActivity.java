/*
 * Every screen gets the same start-up, dialog helpers and network wiring from here. onCreate fills
 * mContext, mIntent, mInputMethodManager and imageWorker before it calls the three set-up hooks,
 * so subclasses can use those fields inside getExras, findView and setListener. getNetWorker
 * builds the worker lazily and attaches a listener that forwards each worker event to the abstract
 * callback of the same role. The progress and text dialogs are each built once and then reused.
 */
package com.welvatro.hm_FrameWork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.load.XtomImageWorker;

/**
 * Base of the app's screens. Subclasses set their layout, then call super.onCreate, which sets
 * the context, intent and image worker, registers the screen and runs getExras, findView and
 * setListener in that order. Network results arrive in the five callbacks.
 */
public abstract class HemaActivity extends Activity {
	protected Activity mContext;
	protected Intent mIntent;
	protected XtomImageWorker imageWorker;
	protected InputMethodManager mInputMethodManager;
	private HemaNetWorker netWorker;
	private ProgressDialog progressDialog;
	private AlertDialog textDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Read once here, so getExras can take its extras from mIntent.
		mIntent = getIntent();
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imageWorker = new XtomImageWorker(this);
		// Added before the set-up hooks run, and removed in onDestroy, so each add is paired with
		// one remove.
		XtomActivityManager.add(this);
		getExras();
		findView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the window goes away, because a dialog still showing on a destroyed
		// activity leaks its window.
		cancelProgressDialog();
		XtomActivityManager.remove(this);
		super.onDestroy();
	}

	protected abstract void findView();

	protected abstract void getExras();

	protected abstract void setListener();

	protected abstract HemaNetWorker initNetWorker();

	public HemaNetWorker getNetWorker() {
		// Built only on the first call. Every later call returns the same worker and listener, so
		// initNetWorker runs at most once per screen.
		if (netWorker == null) {
			netWorker = initNetWorker();
			// The listener uses this screen as its context. Each method only forwards to the
			// subclass hook of the same role, and drops the worker argument except in
			// onAutoLoginFailed.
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
					// Qualified with HemaActivity.this because the listener has a method of the
					// same name, and an unqualified call would call itself.
					return HemaActivity.this.onAutoLoginFailed(netWorker, netTask,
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

	public void showProgressDialog(String text) {
		// One dialog is built and reused, so a second call replaces the message instead of
		// stacking dialogs. It is not cancelable, so the back key does not close it; only
		// cancelProgressDialog does.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	public void cancelProgressDialog() {
		// Does nothing if showProgressDialog was never called.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void showTextDialog(String text) {
		// Skipped while the screen is finishing, because showing a dialog on a closing activity
		// can fail with a bad window token.
		if (isFinishing()) {
			return;
		}
		if (textDialog == null) {
			// Built once with a single button whose null listener only closes the dialog. Later
			// calls only change the message.
			textDialog = new AlertDialog.Builder(this).setPositiveButton("确定", null)
					.create();
		}
		textDialog.setMessage(text);
		textDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is offered to onKeyBack. When it returns false, and for any other key,
		// the platform's default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The back key; returning true consumes it. */
	protected boolean onKeyBack() {
		return false;
	}

	protected boolean isNull(String str) {
		// True only for null and ""; a string of spaces counts as present.
		return str == null || "".equals(str);
	}

	protected void log_d(String msg) {
		// The tag is the runtime subclass's simple name, so the log shows the concrete screen
		// rather than HemaActivity.
		Log.d(getClass().getSimpleName(), msg);
	}

	protected void log_i(String msg) {
		Log.i(getClass().getSimpleName(), msg);
	}

	protected void log_e(String msg) {
		Log.e(getClass().getSimpleName(), msg);
	}
}
