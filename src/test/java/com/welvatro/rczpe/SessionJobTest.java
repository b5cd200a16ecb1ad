/*
 * Checks what happens when the fake server ends every session while the interview notice list is
 * open. A pull to refresh must log in again silently and retry the list without any dialog. If
 * that relogin fails because the password changed, every screen closes, the saved name, password
 * and user are cleared, and the login screen opens.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;

import com.welvatro.rczpe.activity.InterviewNoticeActivity;
import com.welvatro.rczpe.activity.LoginActivity;

import xtom.frame.util.XtomSharedPreferencesUtil;

/** A session the server ends is renewed silently, or ends on the login screen. */
public class SessionJobTest extends AppHarness {

	@Test
	public void endedSessionIsRenewedAndTheListStillLoads() {
		Activity main = loggedIn();
		click(main, R.id.mstz);
		Activity list = next();
		assertTrue(list instanceof InterviewNoticeActivity);
		assertEquals(2, rows(list));
		server.endSessions();

		pullDown(list);
		// There are two logins, one at start and one silent relogin. There are three list
		// requests: the first load, the one refused for the ended session and its retry.
		assertEquals(2, server.requestCount("PostUnitLogin"));
		assertEquals(3, server.requestCount("PostInterViewForUnitList"));
		assertEquals(2, rows(list));
		assertNull(dialogText());
	}

	@Test
	public void failedReloginLandsOnTheLoginScreen() {
		Activity main = loggedIn();
		click(main, R.id.mstz);
		Activity list = next();
		server.endSessions();
		// Changing hrdemo's password on the server makes the silent relogin with the stored
		// credentials fail.
		server.setPassword("hrdemo", "changed1");

		pullDown(list);
		assertTrue(next() instanceof LoginActivity);
		assertTrue(main.isFinishing());
		assertTrue(list.isFinishing());
		assertEquals("", XtomSharedPreferencesUtil.get(list, "username"));
		assertEquals("", XtomSharedPreferencesUtil.get(list, "password"));
		assertNull(RczpeApplication.getInstance().getUser());
	}

	private static int rows(Activity list) {
		return ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount();
	}

	/** Drags the list down, as a user pulls to refresh. */
	private static void pullDown(Activity list) {
		android.view.View layout = list.findViewById(R.id.refreshLoadmoreLayout);
		long t = SystemClock.uptimeMillis();
		// The finger goes down near the top, moves 290 pixels down and lifts within 100 ms, which
		// makes the pull-to-refresh gesture. settle() then lets the requests finish.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
		settle();
	}
}
