/*
 * Checks the consultant screen opened through zpgw: a first page of ten that grows to twelve on
 * load more, applying for a consultant through a confirm dialog, calling one already applied for,
 * and opening the explanation web page. applied() infers a row's state from which of its two
 * buttons is visible. The server's consultants and consultapplies tables back the checks.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welvatro.rczpe.activity.CommonActivity;
import com.welvatro.rczpe.activity.ConsultantActivity;

/** Recruitment consultants - list, page, apply, call, explanation page. */
public class ConsultantJobTest extends AppHarness {

	private static View row(Activity screen, int i) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		return list.getAdapter().getView(i, null, list);
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.nickname)).getText().toString();
	}

	/**
	 * A row counts as applied only when call is visible and apply is gone; any other mix counts as
	 * not applied.
	 */
	private static boolean applied(View row) {
		return row.findViewById(R.id.call).getVisibility() == View.VISIBLE
				&& row.findViewById(R.id.apply).getVisibility() == View.GONE;
	}

	/**
	 * Presses the positive button of the latest alert, then settles so its request and reply are
	 * handled.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	private int count(Activity screen) {
		return ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount();
	}

	@Test
	public void listPageApplyAndReopen() throws Exception {
		Activity main = loggedIn();
		click(main, R.id.zpgw);
		ConsultantActivity screen = next();
		assertEquals(10, count(screen));
		assertEquals("王顾问", name(row(screen, 0)));
		// Row 1 is already applied for in the seeded data.
		assertTrue(applied(row(screen, 1)));
		loadMore(list(screen));
		assertEquals(12, count(screen));

		row(screen, 0).findViewById(R.id.apply).performClick();
		assertEquals("确认申请王顾问为您的顾问?", dialogText());
		confirm();
		assertEquals("申请成功", dialogText());
		assertTrue(applied(row(screen, 0)));
		boolean recorded = false;
		for (JSONObject a : server.rows("consultapplies")) {
			// Looks for an apply by unit 1 for consultant 1 among all stored applies.
			recorded |= "1".equals(a.optString("APPLYID")) && "1".equals(a.optString("CONSULTID"));
		}
		assertTrue(recorded);

		// Reopening reloads from the server, so row 0 still showing as applied proves the apply
		// was stored.
		screen.finish();
		click(main, R.id.zpgw);
		screen = next();
		assertTrue(applied(row(screen, 0)));
		assertFalse(applied(row(screen, 2)));

		row(screen, 0).findViewById(R.id.call).performClick();
		assertEquals("确认呼叫电话\n13500000001?", dialogText());
		confirm();
		// Confirming the call starts an activity with a tel: URI for the consultant's number.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:13500000001", call.getDataString());

		click(screen, R.id.explain);
		CommonActivity page = next();
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://api.recruit-service.example/pages/questions_unit", url);
		// Fetches the URL itself to check that the page served contains the expected heading.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("企业常见问题"));
		}
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		click(loggedIn(), R.id.zpgw);
		ConsultantActivity screen = next();
		loadMoreAfterAFailure(list(screen));
		assertEquals(12, count(screen));
	}

	@Test
	public void applyingForAnUnknownConsultantShowsTheRefusal() {
		Activity main = loggedIn();
		click(main, R.id.zpgw);
		ConsultantActivity screen = next();
		List<JSONObject> consultants = server.rows("consultants");
		// The consultant is removed on the server after the list has loaded, so the row is still
		// shown but the apply is refused.
		consultants.remove(2);
		row(screen, 2).findViewById(R.id.apply).performClick();
		confirm();
		assertEquals("该顾问不存在", dialogText());
		assertFalse(applied(row(screen, 2)));
		// consultapplies still holds one row, so the refused apply added none.
		assertEquals(1, server.rows("consultapplies").size());
	}
}
