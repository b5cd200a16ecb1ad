/*
 * Each fragment keeps one lazily built worker, and every worker event is forwarded to the abstract
 * callback of the same role, as HemaActivity does. The listener is given getActivity() at the
 * moment getNetWorker is first called. Before the fragment is attached that value is null, so the
 * first call belongs after attachment.
 */
package com.welvatro.hm_FrameWork;

import android.support.v4.app.Fragment;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

/**
 * Fragment base with the same network callbacks as HemaActivity; the worker uses the host
 * activity as its context.
 */
public abstract class HemaFragment extends Fragment {
	private HemaNetWorker netWorker;

	protected abstract HemaNetWorker initNetWorker();

	public HemaNetWorker getNetWorker() {
		// Built only on the first call, and later calls reuse it. The listener therefore keeps the
		// activity seen on that first call.
		if (netWorker == null) {
			netWorker = initNetWorker();
			netWorker.setOnTaskExecuteListener(new HemaNetTaskExecuteListener(getActivity()) {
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
					// Qualified with HemaFragment.this so the call reaches the fragment's abstract
					// method rather than the listener's own method of the same name.
					return HemaFragment.this.onAutoLoginFailed(netWorker, netTask,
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
}
