/*
 * Drives the system-notice screens. A broadcast shaped like a push message turns on the main
 * screen's unread dot, and opening the notice list turns it off. Reading a notice marks it read,
 * both in the server row and in the list. A long press asks to confirm, then flags the server row
 * deleted and drops it from the list. A broadcast notice is refused with no request sent, and a
 * failed page load is fetched again. Rows are rebuilt from the adapter on each lookup, so they
 * always reflect its current data.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.baidu.android.pushservice.PushConstants;
import com.welvatro.rczpe.activity.NoticeActivity;
import com.welvatro.rczpe.activity.NoticeInfoActivity;

/** System notices - list, read, delete, and the unread dot of the main menu. */
public class NoticeJobTest extends AppHarness {

	/**
	 * Builds each row with getView and no convertView, and returns the first whose nickname text
	 * equals the title, or fails with an AssertionError naming it. The returned view is a
	 * snapshot, so the read check below looks the row up again instead of reusing the earlier
	 * view.
	 */
	private static View row(Activity screen, String title) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.nickname)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no notice " + title);
	}

	/**
	 * One title per adapter position, in adapter order, which the order assertions depend on.
	 */
	private static List<String> titles(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.nickname)).getText().toString());
		}
		return titles;
	}

	/**
	 * A visible looktype view is what marks a notice as unread.
	 */
	private static boolean unread(View row) {
		return row.findViewById(R.id.looktype).getVisibility() == View.VISIBLE;
	}

	/** A message the push service hands the app's receiver. */
	private static void push() {
		// Restricting the broadcast to the app's package means only its own receivers get it;
		// settle lets the receiver run before the dot is checked.
		Intent intent = new Intent(PushConstants.ACTION_MESSAGE);
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, "message");
		intent.putExtra(PushConstants.EXTRA_MESSAGE, "您有一条新消息");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		settle();
	}

	@Test
	public void readDeleteAndTheDot() {
		Activity main = loggedIn();
		View dot = main.findViewById(R.id.sys_point);
		// Hidden right after login, so only the push below can turn it on.
		assertEquals(View.INVISIBLE, dot.getVisibility());
		push();
		assertEquals(View.VISIBLE, dot.getVisibility());

		click(main, R.id.xttz);
		NoticeActivity notices = next();
		// Opening the list alone clears the dot, before any notice is read.
		assertEquals(View.INVISIBLE, dot.getVisibility());
		assertEquals(List.of("简历投递提醒", "职位即将到期", "平台公告", "展位预订成功"), titles(notices));

		View row = row(notices, "职位即将到期");
		assertEquals(true, unread(row));
		row.findViewById(R.id.allitem).performClick();
		settle();
		// Server row 1 is the notice just opened; its IFREAD changes only after settle has
		// completed the click's request.
		assertEquals("是", server.rows("notices").get(1).optString("IFREAD"));
		assertEquals(false, unread(row(notices, "职位即将到期")));
		// The same click also opened the detail screen; it is taken only after the list has been
		// checked.
		NoticeInfoActivity info = next();
		assertEquals("职位即将到期", text(info, R.id.notice_title));
		assertEquals("您的职位“销售代表”将在3天后到期，请及时刷新。", text(info, R.id.notice_content));
		// The date shown must equal the SENDDATE stored in that row.
		assertEquals(server.rows("notices").get(1).optString("SENDDATE"), text(info, R.id.notice_date));

		row(notices, "展位预订成功").findViewById(R.id.allitem).performLongClick();
		assertEquals("您确定要删除展位预订成功吗?", dialogText());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("删除成功", dialogText());
		// Row 2 stays in the server data with DELETED set, while the list drops it and keeps the
		// other three in order.
		assertEquals("是", server.rows("notices").get(2).optString("DELETED"));
		assertEquals(List.of("简历投递提醒", "职位即将到期", "平台公告"), titles(notices));
	}

	@Test
	public void aBroadcastNoticeIsNotDeleted() {
		Activity main = loggedIn();
		click(main, R.id.xttz);
		NoticeActivity notices = next();
		row(notices, "平台公告").findViewById(R.id.allitem).performLongClick();
		settle();
		assertEquals("系统消息不能删除", dialogText());
		// A count of zero for PostMessageOprate shows the refusal happens on the device before any
		// request; all four rows remain.
		assertEquals(0, server.requestCount("PostMessageOprate"));
		assertEquals(4, titles(notices).size());
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		// With a page size of 2, the four notices span two pages, so there is a second load that
		// can fail; four titles afterwards means nothing was lost or repeated.
		server.rows("init").get(0).put("SYS_PAGESIZE", 2);
		click(loggedIn(), R.id.xttz);
		NoticeActivity notices = next();
		loadMoreAfterAFailure(list(notices));
		assertEquals(4, titles(notices).size());
	}
}
