/*
 * Drives the interview-notice screens through the UI against the harness server's rows. The first
 * test sends a notice from the applicants list using helpers from ApplicantsJobTest, then follows
 * it from the notice list into its letter and on to the position detail. The array those helpers
 * return holds the values entered on the send form, and the list row and letter are checked
 * against it. The other tests empty the company's notices to see the placeholder row, and make a
 * page load fail to check that it is fetched again.
 */
package com.welvatro.rczpe;

import static com.welvatro.rczpe.ApplicantsJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.welvatro.rczpe.activity.DeliveryListActivity;
import com.welvatro.rczpe.activity.InterviewDetailActivity;
import com.welvatro.rczpe.activity.PositionDetailActivity;
import com.welvatro.rczpe.activity.SendInterviewActivity;

/** The interview notices the company sent, and one notice's details. */
public class InterviewNoticeJobTest extends AppHarness {

	/**
	 * Reads the text of the TextView with this id inside a row; a view of another type there fails
	 * the cast.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aSentNoticeComesFirstWithItsDetails() {
		Activity main = loggedIn();
		// The title's right button is clicked before the first row's check box is ticked and the
		// notice button is pressed; sent[0] later follows the time label in the row, and both
		// entries must appear in the letter.
		DeliveryListActivity delivery = ApplicantsJobTest.applicants(this, main, 1);
		click(delivery, R.id.button_title_right);
		row((ListView) delivery.findViewById(R.id.listview), 0).findViewById(R.id.check).performClick();
		click(delivery, R.id.interview_notice);
		SendInterviewActivity send = next();
		String[] sent = ApplicantsJobTest.fillAndSend(this, send);

		click(main, R.id.mstz);
		Activity notices = next();
		ListView list = (ListView) notices.findViewById(R.id.listview);
		// Three rows, counting the notice just sent; the checks below expect it to be row 0.
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Java开发工程师", text(first, R.id.nickname));
		assertEquals("面试时间:" + sent[0], text(first, R.id.regdate));
		assertEquals("乌鲁木齐示例科技有限公司", text(first, R.id.company));

		first.findViewById(R.id.allitem).performClick();
		InterviewDetailActivity detail = next();
		String letter = text(detail, R.id.text);
		assertTrue(letter, letter.contains("张伟"));
		assertTrue(letter, letter.contains(sent[0]));
		assertTrue(letter, letter.contains(sent[1]));
		assertEquals("Java开发工程师", text(detail, R.id.name));
		assertEquals("乌鲁木齐示例科技有限公司", text(detail, R.id.company));

		click(detail, R.id.positionItem);
		PositionDetailActivity position = next();
		assertEquals("Java开发工程师", text(position, R.id.name));
	}

	@Test
	public void aCompanyThatSentNoneSeesTheEmptyList() {
		// Removes every interview row with UNITID "1", leaving nothing to list; the adapter then
		// holds exactly one row, a bare TextView with the empty message, which is why row 0 is
		// cast directly.
		server.rows("interviews").removeIf(i -> "1".equals(i.optString("UNITID")));
		click(loggedIn(), R.id.mstz);
		ListView list = (ListView) next().findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("暂无面试通知!", ((TextView) row(list, 0)).getText().toString());
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		// With SYS_PAGESIZE 1 in the init row, each page holds one notice, so a second page has to
		// be fetched; loadMoreAfterAFailure fails that fetch once, and a count of 2 shows the
		// retried page was added exactly once.
		server.rows("init").get(0).put("SYS_PAGESIZE", 1);
		click(loggedIn(), R.id.mstz);
		ListView list = list(next());
		loadMoreAfterAFailure(list);
		assertEquals(2, list.getAdapter().getCount());
	}
}
