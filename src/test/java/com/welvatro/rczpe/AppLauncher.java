package com.welvatro.rczpe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.welvatro.rczpe.activity.StartActivity;

/**
 * Starts the app from its launcher against the stand-in server and prints the screen it settles
 * on. Run by the README's start command; it checks nothing.
 */
public class AppLauncher extends AppHarness {

	@Test
	public void launch() {
		// Boolean.getBoolean reads a JVM system property, so credentials are saved only when
		// launcher.login is set to "true".
		if (Boolean.getBoolean("launcher.login")) {
			saveCredentials();
		}
		Activity screen = start(StartActivity.class);
		Activity next;
		// Follows every screen the launcher chains to until none is started, so the output shows
		// the screen the app settles on.
		while ((next = next()) != null) {
			screen = next;
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName());
	}

	private static void print(View view) {
		// A hidden or gone view is skipped with its whole subtree, so none of its text prints.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
