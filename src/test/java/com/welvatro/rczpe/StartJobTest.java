/*
 * Covers app start-up against the fake server. The splash screen requests INIT and the dictionary
 * list, then opens the login screen on a fresh install or the main menu when credentials are
 * saved. Further cases check the first-run error when the server cannot be reached, typed login
 * success and failure, and the main menu's exit dialog. loginScreen() and type() are shared, so
 * each login case reads the dialog of one login click.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welvatro.rczpe.activity.LoginActivity;
import com.welvatro.rczpe.activity.MainActivity;
import com.welvatro.rczpe.activity.StartActivity;
import com.welvatro.rczpe.db.DicDBHelper;

import xtom.frame.util.XtomSharedPreferencesUtil;

/** The splash, INIT and the dictionary sync, then the login screen or the main menu. */
public class StartJobTest extends AppHarness {

	@Test
	public void freshInstallSyncsTheDictionaryAndShowsLogin() {
		start(StartActivity.class);
		Activity login = next();
		assertTrue(login instanceof LoginActivity);
		// A fresh install sends exactly one INIT and one dictionary request and stores dictionary
		// rows such as SEX locally. It never tries to log in, because nothing is saved.
		assertEquals(1, server.requestCount("PostSysInitInfoForUnit"));
		assertEquals(1, server.requestCount("PostDictionaryList"));
		assertFalse(DicDBHelper.get(login).select("SEX").isEmpty());
		assertEquals(0, server.requestCount("PostUnitLogin"));
	}

	@Test
	public void savedCredentialsLogInToTheMainMenu() {
		Activity main = loggedIn();
		assertTrue(main instanceof MainActivity);
		assertEquals("企业端", text(main, R.id.text_title));
		assertEquals("1", RczpeApplication.getInstance().getUser().getId());
		assertEquals(server.rows("units").get(0).optString("TOKEN"),
				RczpeApplication.getInstance().getUser().getToken());
	}

	@Test
	public void unreachableServerOnFirstRunShowsTheMessage() throws Exception {
		// Binding port 0 gets a free port, and closing it leaves a port nothing listens on.
		// Pointing http.proxyPort at that port makes requests through the proxy fail to connect.
		ServerSocket socket = new ServerSocket(0);
		int closed = socket.getLocalPort();
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(closed));
		StartActivity splash = start(StartActivity.class);
		assertEquals("获取系统初始化信息失败啦\n请检查网络连接重试", dialogText());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void typedCredentialsOpenTheMainMenu() {
		LoginActivity login = loginScreen();
		type(login, "hrdemo", "123456");
		Activity main = next();
		assertTrue(main instanceof MainActivity);
		assertTrue(login.isFinishing());
		// A successful typed login saves the name and password to preferences, and login finishes
		// once main opens.
		assertEquals("hrdemo", XtomSharedPreferencesUtil.get(login, "username"));
		assertEquals("123456", XtomSharedPreferencesUtil.get(login, "password"));
		assertEquals(server.rows("units").get(0).optString("TOKEN"),
				RczpeApplication.getInstance().getUser().getToken());
	}

	@Test
	public void emptyNameStaysWithTheMessage() {
		LoginActivity login = loginScreen();
		type(login, "", "123456");
		// An empty name is refused before any request is sent, and the message is read from the
		// app's one-button dialog through confirmText.
		assertEquals("请输入用户名/手机号/密码", confirmText());
		assertEquals(0, server.requestCount("PostUnitLogin"));
		assertNull(next());
		assertFalse(login.isFinishing());
	}

	@Test
	public void wrongPasswordStaysWithTheServersMessage() {
		LoginActivity login = loginScreen();
		type(login, "hrdemo", "654321");
		assertEquals("用户名或密码错误", dialogText());
		assertNull(next());
		assertFalse(login.isFinishing());
	}

	@Test
	public void exitDialogOfTheMainMenu() {
		Activity main = loggedIn();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// On the main menu, back asks to exit. The negative button keeps the menu open, and the
		// positive button finishes it.
		assertEquals("要退出云帆招聘企业端吗？", dialogText());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(main.isFinishing());
	}

	private LoginActivity loginScreen() {
		start(StartActivity.class);
		return next();
	}

	private static void type(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		click(login, R.id.login);
	}

	/** The text of the app's own one-button dialog (ConfirmDialog) shown last. */
	private static String confirmText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Requiring the dialog to be showing keeps the test from reading text left in a dismissed
		// dialog.
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.view_confirm_text)).getText().toString();
	}
}
