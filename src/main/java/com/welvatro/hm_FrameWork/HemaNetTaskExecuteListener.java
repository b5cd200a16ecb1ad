package com.welvatro.hm_FrameWork;

import android.content.Context;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

/**
 * Receives what happens to the tasks of a HemaNetWorker, on the main thread: onPreExecute, then
 * onPostExecute, then one of onServerSuccess, onServerFailed and onExecuteFailed.
 */
public abstract class HemaNetTaskExecuteListener {
	protected Context mContext;

	public HemaNetTaskExecuteListener(Context context) {
		this.mContext = context;
	}

	/**
	 * Called once per task, even when the task is sent again after an automatic login. It is never
	 * called for the worker's own login task.
	 */
	public abstract void onPreExecute(HemaNetWorker netWorker,
			HemaNetTask netTask);

	/**
	 * Always comes right before the outcome callback, after any retry has finished.
	 */
	public abstract void onPostExecute(HemaNetWorker netWorker,
			HemaNetTask netTask);

	public abstract void onServerSuccess(HemaNetWorker netWorker,
			HemaNetTask netTask, HemaBaseResult baseResult);

	public abstract void onServerFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, HemaBaseResult baseResult);

	/**
	 * failedType 1 means a network error, a timeout or a status other than 200; 2 means the reply
	 * could not be parsed.
	 */
	public abstract void onExecuteFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, int failedType);

	/**
	 * The automatic login failed: failedType 0 with the server's result, otherwise a network or
	 * parse failure. Returning true means the failure was handled.
	 */
	public abstract boolean onAutoLoginFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, int failedType, HemaBaseResult baseResult);
}
