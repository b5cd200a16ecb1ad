/*
 * Static helpers over the app's shared preferences for push state: the bind flag, the user and
 * channel ids saved by PushReceiver, and unread-message flags keyed by type. One further helper
 * reads a meta-data string from the application's manifest entry. Booleans are stored as the
 * strings "1" and "0".
 */
package com.welvatro.rczpe.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 百度推送工具类: binding state, ids of this install and the unread-message flags, kept in the
 * app's shared preferences.
 */
public class PushUtils {

	/**
	 * 保存绑定状态; unbinding also stops the push service.
	 */
	public static void setBind(Context context, boolean flag) {
		XtomSharedPreferencesUtil.save(context, "push_bind", flag ? "1" : "0");
		if (!flag) {
			PushManager.stopWork(context);
		}
	}

	/**
	 * 获取 <application> 中的 meta-data 值, null when it is not there.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		String value = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				value = metaData.getString(metaKey);
			}
		} catch (NameNotFoundException e) {
			// An unknown package name is only logged; value stays null and is returned.
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 是否有未读消息
	 * 
	 * @param keytype
	 *            1 系统通知
	 */
	public static boolean getmsgreadflag(Context context, String keytype) {
		// The key is "msgread_" plus keytype, for example "msgread_1". Calling equals on the
		// literal "1" means a missing (null) value reads as false.
		return "1".equals(XtomSharedPreferencesUtil.get(context, "msgread_"
				+ keytype));
	}

	public static void savemsgreadflag(Context context, boolean flag,
			String keytype) {
		// Writes the same "msgread_" + keytype key that getmsgreadflag reads; false stores "0".
		XtomSharedPreferencesUtil.save(context, "msgread_" + keytype,
				flag ? "1" : "0");
	}

	public static void saveUserId(Context context, String userId) {
		// The "push_user_id" key is shared with getUserId. The channel id uses "push_channel_id"
		// in the same way.
		XtomSharedPreferencesUtil.save(context, "push_user_id", userId);
	}

	public static String getUserId(Context context) {
		return XtomSharedPreferencesUtil.get(context, "push_user_id");
	}

	public static void saveChannelId(Context context, String channelId) {
		XtomSharedPreferencesUtil.save(context, "push_channel_id", channelId);
	}

	public static String getChannelId(Context context) {
		return XtomSharedPreferencesUtil.get(context, "push_channel_id");
	}
}
