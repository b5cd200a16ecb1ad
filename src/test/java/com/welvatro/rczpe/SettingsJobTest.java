/*
 * Exercises the rows of the settings screen opened from the main menu's right title button,
 * against the fake server. The rows are resume push, about us, sharing, the phone contact,
 * feedback, cache clearing, the version check and logout. Two smaller cases check that feedback
 * needs a login and that a newer server version offers an upgrade, or demands one when the
 * must-update flag is set. confirm() and shareTo() press buttons in the latest dialog and settle
 * before the next step.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.welvatro.rczpe.activity.AdviceActivity;
import com.welvatro.rczpe.activity.LoginActivity;
import com.welvatro.rczpe.activity.MainActivity;
import com.welvatro.rczpe.activity.SetActivity;
import com.welvatro.rczpe.activity.StartActivity;

import xtom.frame.image.cache.XtomImageCache;
import xtom.frame.util.XtomSharedPreferencesUtil;

/** Settings from the main menu's right title button. */
public class SettingsJobTest extends AppHarness {

	/**
	 * Presses the positive button of the latest AlertDialog, so it must directly follow the click
	 * that opened that dialog.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Share targets are matched by label, so a label that is not there clicks nothing and the
	 * following assertion fails.
	 */
	private static void shareTo(String target) {
		ViewGroup targets = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.view_share_targets);
		for (int i = 0; i < targets.getChildCount(); i++) {
			View view = targets.getChildAt(i);
			if (view instanceof TextView && target.equals(((TextView) view).getText().toString())) {
				view.performClick();
			}
		}
		settle();
	}

	@Test
	public void settingsFromMainMenu() throws Exception {
		saveCredentials();
		start(StartActivity.class);
		settle();
		Activity main = next();
		Context app = RuntimeEnvironment.getApplication();
		click(main, R.id.button_title_right);
		SetActivity set = next();
		CheckBox resumePush = (CheckBox) set.findViewById(R.id.resumePush);
		// Resume push starts off and system push on. One click must set IFBUSSNESSPUSH to 是 on the
		// server, and the box shows checked after the screen is reopened.
		assertFalse(resumePush.isChecked());
		assertTrue(((CheckBox) set.findViewById(R.id.sysPush)).isChecked());
		resumePush.performClick();
		settle();
		assertEquals("是", server.rows("units").get(0).optString("IFBUSSNESSPUSH"));
		set.finish();
		click(main, R.id.button_title_right);
		set = next();
		assertTrue(((CheckBox) set.findViewById(R.id.resumePush)).isChecked());

		click(set, R.id.aboutus);
		Activity about = next();
		assertEquals("http://api.recruit-service.example/pages/aboutus",
				shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());

		click(set, R.id.share);
		shareTo("微信好友");
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		click(set, R.id.share);
		shareTo("查看分享页");
		Activity page = next();
		assertEquals("http://api.recruit-service.example/plugins/share/webview.php?id=1",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		click(set, R.id.contact);
		confirm();
		// The contact row dials only after its confirm dialog is accepted, and it starts an
		// ACTION_CALL intent for the support number.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		click(set, R.id.advice);
		AdviceActivity advice = next();
		((EditText) advice.findViewById(R.id.advice_content)).setText("希望增加视频面试");
		click(advice, R.id.submit);
		List<JSONObject> advices = server.rows("advices");
		assertEquals(1, advices.size());
		assertEquals("1", advices.get(0).optString("SUGID"));
		assertEquals("希望增加视频面试", advices.get(0).optString("CONTENT"));
		assertEquals("感谢您的反馈", dialogText());

		// An empty file is created at the cache path for an image URL, so cache clearing can be
		// checked by that file being gone.
		File cached = XtomImageCache.getInstance(app).getFile("http://api.recruit-service.example/upload/x.png");
		new FileOutputStream(cached).close();
		click(set, R.id.clearCache);
		assertFalse(cached.exists());
		assertEquals("清除完成", dialogText());

		click(set, R.id.checkVersion);
		assertEquals("当前已经是最新版本了哦！", dialogText());

		// Logout asks first. Accepting must close main and open login, blank the saved name and
		// password, set push_bind to 0, drop the user and clear the unit's token on the server.
		click(set, R.id.logout);
		assertEquals("您确定要退出吗？", dialogText());
		confirm();
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", XtomSharedPreferencesUtil.get(app, "username"));
		assertEquals("", XtomSharedPreferencesUtil.get(app, "password"));
		assertEquals("0", XtomSharedPreferencesUtil.get(app, "push_bind"));
		assertNull(RczpeApplication.getInstance().getUser());
		assertEquals("", server.rows("units").get(0).optString("TOKEN"));
	}

	@Test
	public void feedbackRefusedWhenNobodyLoggedIn() {
		Activity main = start(MainActivity.class);
		click(main, R.id.button_title_right);
		SetActivity set = next();
		click(set, R.id.advice);
		assertEquals("请先登录后操作!", dialogText());
		// With no user, feedback shows the login message, opens no screen and adds nothing to
		// advices.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(0, server.rows("advices").size());
	}

	@Test
	public void newerVersionOnTheServerOffersTheUpgrade() throws Exception {
		// With ANDROID_LAST_VERSION set to 1.1.0, the start offers an upgrade. Adding
		// ANDROID_MUST_UPDATE 1 changes the next start's dialog to the required-upgrade message,
		// which is read after back is pressed on it.
		server.rows("init").get(0).put("ANDROID_LAST_VERSION", "1.1.0");
		loggedIn();
		assertEquals("有新的软件版本\n是否升级？", dialogText());
		server.rows("init").get(0).put("ANDROID_MUST_UPDATE", "1");
		loggedIn();
		ShadowDialog.getLatestDialog().onBackPressed();
		assertEquals("有新的软件版本\n需要升级后才能继续使用", dialogText());
	}
}
