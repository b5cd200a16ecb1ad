// Stand-in for the Baidu Push SDK: only the members this app calls; hands push messages to the app's subclass.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
		int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
		if ("bind".equals(method)) {
			onBind(context, errorCode,
					intent.getStringExtra(PushConstants.EXTRA_APP_ID),
					intent.getStringExtra(PushConstants.EXTRA_USER_ID),
					intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID),
					requestId);
		} else if ("message".equals(method)) {
			onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE),
					intent.getStringExtra(PushConstants.EXTRA_CUSTOM));
		} else if ("unbind".equals(method)) {
			// Any other method is dropped here. The Baidu receiver also dispatches tag and
			// notification callbacks.
			onUnbind(context, errorCode, requestId);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId);

	public abstract void onMessage(Context context, String message,
			String customContentString);

	public abstract void onUnbind(Context context, int errorCode,
			String requestId);
}
