/*
 * Handles push service callbacks. A successful bind records the bind state and both ids through
 * PushUtils, and a message sets the unread flag for key type "1"; each then sends a broadcast
 * limited to this app's package.
 */
package com.welvatro.rczpe.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 百度推送消息接收: passes the binding and new messages on to MainActivity by broadcast.
 */
public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// 绑定成功
		if (errorCode == 0) {
			PushUtils.setBind(context, true);
			PushUtils.saveUserId(context, userId);
			PushUtils.saveChannelId(context, channelId);
			send(context, "com.welvatro.rczpe.push.connect");
		}
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// 新的系统通知
		PushUtils.savemsgreadflag(context, true, "1");
		send(context, "com.welvatro.rczpe.push.msg");
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}

	private void send(Context context, String action) {
		Intent intent = new Intent(action);
		// Setting the package keeps the broadcast inside this app.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
