package com.welvatro.rczpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.RecruitServer;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * Shared test ground: a fresh stand-in server reached through the proxy settings, the app's
 * static singletons cleared, and helpers that let the main looper and the background tasks settle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected RecruitServer server;
	private int port;

	@Before
	public void startServer() throws Exception {
		server = new RecruitServer();
		port = server.start();
		// Pointing the app's HTTP proxy at localhost routes every request to the test server,
		// whatever host the app asks for; the port is set per test because each server gets a new
		// one.
		System.setProperty("http.proxyHost", "127.0.0.1");
		reachable(true);
		// These static singletons would carry state from one test to the next in the same JVM, so
		// they are nulled before each test.
		clearStatic("com.welvatro.rczpe.db.DicDBHelper", "helper");
		clearStatic("com.welvatro.rczpe.RczpeLocation", "location");
	}

	@After
	public void stopServer() {
		// Letting pending work finish first keeps in-flight requests from failing against a
		// stopped server.
		settle();
		server.stop();
	}

	private static void clearStatic(String className, String fieldName) throws Exception {
		Field field = Class.forName(className).getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until no background task is running and nothing is due. */
	public static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// The 30 second cap keeps a stuck task from hanging the run; afterwards settle simply
		// returns.
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		// Four quiet passes in a row, about 40ms, are required because a task may finish and post
		// to the main looper just after one check.
		while (quiet < 4 && System.currentTimeMillis() < end) {
			main.idle();
			if (!backgroundBusy() && main.isIdle()) {
				quiet++;
			} else {
				quiet = 0;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A started pool thread is runnable until it waits for its next task. */
	private static boolean backgroundBusy() {
		// Queued tasks count as busy even while every pool thread is waiting.
		if (!((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getQueue().isEmpty()) {
			return true;
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			Thread.State state = thread.getState();
			// Threads in WAITING are idle pool threads; RUNNABLE or BLOCKED ones are still doing
			// work.
			if (thread.getName().startsWith("AsyncTask #")
					&& (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				return true;
			}
		}
		return false;
	}

	/** Saves the seeded company's credentials as a logged-in user would have them. */
	protected void saveCredentials() {
		XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "username", "hrdemo");
		XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "password", "123456");
	}

	/** Starts the app from its launcher with saved credentials and returns the main menu. */
	protected Activity loggedIn() {
		saveCredentials();
		start(com.welvatro.rczpe.activity.StartActivity.class);
		return next();
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		// Two extra seconds of clock let delayed steps such as a start screen's timer run before
		// the screen is returned.
		later(2);
		settle();
		return activity;
	}

	/** Lets the clock run on, for animations and delayed steps, then settles again. */
	protected static void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
		settle();
	}

	/** Opens the screen that the app started last, the way the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null when no screen was started since the last call.
		if (intent == null) {
			return null;
		}
		// An intent without a component would leave the app, and there is no class to build.
		if (intent.getComponent() == null) {
			throw new AssertionError("not a screen of the app: " + intent);
		}
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return start(screen, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands a finished screen's result back to the screen that started it, as the system would. */
	protected static void returnResult(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		settle();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		settle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The message of the dialog shown last, or null. */
	protected static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		// Only AlertDialog messages are read; other dialog types give null.
		if (dialog instanceof AlertDialog) {
			return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
		}
		return null;
	}

	protected static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listview);
	}

	/** Points the app at the server, or at a port where nothing answers. */
	protected void reachable(boolean on) {
		// Port 1 has nothing listening, so every request fails to connect.
		System.setProperty("http.proxyPort", on ? String.valueOf(port) : "1");
	}

	/** Drags the list's layout by dy pixels, from the top or the bottom of the list. */
	private static void drag(ListView list, int dy) {
		View layout = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// The gesture is centred on y = 200: for dy = 300 it goes down at 50 and ends at 350; for
		// -300 the reverse. It is sent to the list's parent so the surrounding refresh layout sees
		// it.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200 - dy / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 + dy / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 200 + dy / 2, 0));
		settle();
	}

	/** Pulls the list down from its top, as a user asks for it again. */
	protected static void pullToRefresh(ListView list) {
		drag(list, 300);
	}

	/** Scrolls to the end of the list and drags further up, as a user asks for the next page. */
	protected static void loadMore(ListView list) {
		// Selecting the last row and waiting a second puts the list at its end before the upward
		// drag.
		list.setSelection(list.getAdapter().getCount() - 1);
		later(1);
		drag(list, -300);
	}

	/** Asks for the next page while the server cannot be reached, then asks again. */
	protected void loadMoreAfterAFailure(ListView list) {
		reachable(false);
		loadMore(list);
		reachable(true);
		loadMore(list);
	}

	/** The first text of each row. */
	protected static List<String> rowTexts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh, with no view to reuse, so its text reflects the adapter's
			// current data.
			texts.add(firstText(list.getAdapter().getView(i, null, list)));
		}
		return texts;
	}

	/** The row (or the row's click target, allitem) whose first text is the given one. */
	protected static View rowWithText(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(firstText(row))) {
				View item = row.findViewById(R.id.allitem);
				return item == null ? row : item;
			}
		}
		throw new AssertionError("no row " + text + " in " + rowTexts(list));
	}

	/**
	 * Depth-first: the first TextView in child order wins; null when the view contains none.
	 */
	protected static String firstText(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String found = firstText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
