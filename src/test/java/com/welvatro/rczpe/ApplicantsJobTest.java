/*
 * Drives the applicant screens for a position and checks the interviews the server then holds. Two
 * static helpers carry the shared paths: applicants goes from the main menu to one position's
 * applicant list, and fillAndSend completes and sends the interview form. CollectionJobTest reuses
 * row and fillAndSend. The assertions depend on the seeded data: the position at index 1 has two
 * applicants, and the interviews table starts with three rows.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welvatro.rczpe.activity.ActLocSearchActivity;
import com.welvatro.rczpe.activity.DeliveryListActivity;
import com.welvatro.rczpe.activity.SelectLocationActivity;
import com.welvatro.rczpe.activity.SelectPositionActivity;
import com.welvatro.rczpe.activity.SendInterviewActivity;

/** The applicants of a position, and interview notices sent to them. */
public class ApplicantsJobTest extends AppHarness {

	/**
	 * Asks the adapter for row i with no view to reuse, so each call builds a fresh row from the
	 * adapter's current data, even for rows that are not laid out on screen.
	 */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** From the main menu: 职位管理, the valid position at index, its details, then its applicants. */
	static DeliveryListActivity applicants(AppHarness h, Activity main, int index) {
		click(main, R.id.zwgl);
		Activity manage = h.next();
		ViewGroup pager = (ViewGroup) manage.findViewById(R.id.viewpager);
		// The pager's first page holds the position list, and index picks a row from it.
		ListView positions = (ListView) pager.getChildAt(0).findViewById(R.id.listview);
		// The click goes to the allitem view inside the row, not to the row itself.
		row(positions, index).findViewById(R.id.allitem).performClick();
		Activity detail = h.next();
		// ll_send_count on the detail screen leads to the applicant list returned below.
		click(detail, R.id.ll_send_count);
		return h.next();
	}

	/** Picks a date three days on and the place 人民广场, fills the rest and sends; returns {date, address}. */
	static String[] fillAndSend(AppHarness h, SendInterviewActivity send) {
		// The date is today plus three days, and the same Calendar is formatted for the return
		// value, so the expected date moves with the day the test runs.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 3);
		click(send, R.id.ll_interview_time);
		// After the click, the date picker is the most recent dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.view_date_picker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Pressing OK commits the picked date, and settle lets the form show it.
		dialog.findViewById(R.id.view_date_ok).performClick();
		settle();

		click(send, R.id.ll_interview_place);
		SelectLocationActivity location = h.next();
		click(location, R.id.search);
		ActLocSearchActivity search = h.next();
		((EditText) search.findViewById(R.id.edittext)).setText("人民广场");
		click(search, R.id.search);
		ListView places = (ListView) search.findViewById(R.id.listview);
		// Takes the first search hit for 人民广场, whatever it is.
		row(places, 0).performClick();
		// Each chosen result is handed back one screen at a time: search to location, then
		// location to the send form.
		returnResult(location, search);
		click(location, R.id.button_title_right);
		returnResult(send, location);

		((EditText) send.findViewById(R.id.interview)).setText("请携带简历。");
		((EditText) send.findViewById(R.id.contact_name)).setText("张经理");
		((EditText) send.findViewById(R.id.contact_tel)).setText("13800000000");
		// Sends the notice, and later(2) waits before the form is read.
		click(send, R.id.interview_notice);
		later(2);
		// The address is read back from the form, so it is whatever the picked place filled in;
		// the caller checks it against the server.
		return new String[] { new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
				text(send, R.id.interview_place) };
	}

	@Test
	public void checkTwoApplicantsAndSendThemANotice() throws Exception {
		Activity main = loggedIn();
		DeliveryListActivity delivery = applicants(this, main, 1);
		ListView list = (ListView) delivery.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("张伟", ((TextView) row(list, 0).findViewById(R.id.nickname)).getText().toString());
		assertEquals("李明", ((TextView) row(list, 1).findViewById(R.id.nickname)).getText().toString());
		// The title's right button is pressed before any check box is touched, as in the refusal
		// test below.
		click(delivery, R.id.button_title_right);
		row(list, 0).findViewById(R.id.check).performClick();
		row(list, 1).findViewById(R.id.check).performClick();
		click(delivery, R.id.interview_notice);
		SendInterviewActivity send = next();

		String[] sent = fillAndSend(this, send);
		assertEquals(sent[0], text(send, R.id.interview_time));
		assertEquals("新疆维吾尔自治区乌鲁木齐市天山区解放南路1号", sent[1]);
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		List<String> talents = new ArrayList<String>();
		for (JSONObject i : server.rows("interviews")) {
			// The table starts with three rows (see sendingWithNoDateOrNoPlaceIsRefused), so rows
			// with an ID above 3 are taken as the ones this send created.
			if (i.getInt("ID") > 3) {
				assertEquals("1", i.getString("UNITID"));
				assertEquals("1", i.getString("RECID"));
				assertEquals(sent[0], i.getString("IVIEWTIME"));
				assertEquals(sent[1], i.getString("IVIEWADDRESS"));
				talents.add(i.getString("TALENTID"));
			}
		}
		// One interview per ticked applicant, stored for talents 3 and then 1.
		assertEquals(List.of("3", "1"), talents);
	}

	@Test
	public void goingOnWithNoApplicantCheckedIsRefused() {
		// With nothing ticked, the app answers with a dialog and opens no next screen.
		DeliveryListActivity delivery = applicants(this, loggedIn(), 1);
		click(delivery, R.id.button_title_right);
		click(delivery, R.id.interview_notice);
		assertEquals("请先选择职位", dialogText());
		assertNull(next());
	}

	@Test
	public void sendingWithNoDateOrNoPlaceIsRefused() {
		loggedIn();
		// Opens the send form directly with the extras it needs, skipping the applicant list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendInterviewActivity.class);
		intent.putExtra("ids", "1,3");
		intent.putExtra("PositionId", "1");
		SendInterviewActivity send = start(SendInterviewActivity.class, intent);
		click(send, R.id.interview_notice);
		assertEquals("请选择面试时间", dialogText());
		click(send, R.id.ll_interview_time);
		// Pressing OK without changing the picker still sets a time, so the next refusal is about
		// the place.
		ShadowDialog.getLatestDialog().findViewById(R.id.view_date_ok).performClick();
		click(send, R.id.interview_notice);
		assertEquals("请选择面试地点", dialogText());
		// Still three rows, so neither refused attempt stored an interview.
		assertEquals(3, server.rows("interviews").size());
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		// A page size of 1 makes the second item of each list arrive only on a second page, which
		// loadMoreAfterAFailure drives.
		server.rows("init").get(0).put("SYS_PAGESIZE", 1);
		loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryListActivity.class);
		intent.putExtra("PositionId", "1");
		ListView list = list(start(DeliveryListActivity.class, intent));
		loadMoreAfterAFailure(list);
		assertEquals(2, list.getAdapter().getCount());

		list = list(start(SelectPositionActivity.class));
		loadMoreAfterAFailure(list);
		assertEquals(List.of("前端开发工程师", "Java开发工程师"), rowTexts(list));
	}
}
