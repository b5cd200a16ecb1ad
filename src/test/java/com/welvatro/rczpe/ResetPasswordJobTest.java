/*
 * Tests password reset from the login screen against the fake server. The reset screen must verify
 * a login name before it accepts a new password, and that password must be non-empty and long
 * enough. The success case checks that the stored password changed, that the old one is rejected
 * and that the new one logs in. Each helper fills one field and clicks once, so every assertion
 * reads the dialog of that single click.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

import com.welvatro.rczpe.activity.GetPassword0Activity;
import com.welvatro.rczpe.activity.LoginActivity;
import com.welvatro.rczpe.activity.MainActivity;
import com.welvatro.rczpe.activity.StartActivity;

/** Reset a forgotten password from the login screen. */
public class ResetPasswordJobTest extends AppHarness {

	@Test
	public void resetThenLogInWithTheNewPassword() {
		LoginActivity login = loginScreen();
		Activity reset = resetScreen(login);
		verify(reset, "hrdemo");
		assertEquals("验证成功", dialogText());
		setPassword(reset, "abc12345");
		assertTrue(reset.isFinishing());
		// Units row 0 is hrdemo's seeded account, whose password starts as 123456.
		assertEquals("abc12345", server.rows("units").get(0).optString("LOGINPASSWORD"));

		logIn(login, "hrdemo", "123456");
		assertEquals("用户名或密码错误", dialogText());
		logIn(login, "hrdemo", "abc12345");
		assertTrue(next() instanceof MainActivity);
	}

	@Test
	public void unknownLoginNameStops() {
		Activity reset = resetScreen(loginScreen());
		verify(reset, "nobody");
		assertEquals("该登录名不存在", dialogText());
		// Without a successful name check, next is refused before any request, so
		// PostModifyUnitPass is never sent.
		setPassword(reset, "abc12345");
		assertEquals("请先验证登录名", dialogText());
		assertEquals(0, server.requestCount("PostModifyUnitPass"));
	}

	@Test
	public void emptyOrShortPasswordStops() {
		Activity reset = resetScreen(loginScreen());
		verify(reset, "hrdemo");
		setPassword(reset, "");
		assertEquals("请输入登录密码", dialogText());
		// abc12 has five characters, which is refused with the length message.
		setPassword(reset, "abc12");
		assertEquals("请输入6位以上的密码", dialogText());
		assertEquals(0, server.requestCount("PostModifyUnitPass"));
		// After both refusals the screen stays open and the seeded password is unchanged.
		assertFalse(reset.isFinishing());
		assertEquals("123456", server.rows("units").get(0).optString("LOGINPASSWORD"));
	}

	private LoginActivity loginScreen() {
		start(StartActivity.class);
		return next();
	}

	private Activity resetScreen(Activity login) {
		click(login, R.id.forget);
		Activity reset = next();
		assertTrue(reset instanceof GetPassword0Activity);
		return reset;
	}

	private static void verify(Activity reset, String name) {
		((EditText) reset.findViewById(R.id.et_login_name)).setText(name);
		click(reset, R.id.check_login_name);
	}

	private static void setPassword(Activity reset, String password) {
		((EditText) reset.findViewById(R.id.et_password)).setText(password);
		click(reset, R.id.next);
	}

	private static void logIn(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		click(login, R.id.login);
	}
}
