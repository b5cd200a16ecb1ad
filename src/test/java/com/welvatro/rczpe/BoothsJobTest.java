/*
 * Exercises the booth screens reached through wdzw. The tests copy positions onto a booth, add a
 * new position there, pause one, and reload lists after a failed page or a failed first load.
 * Assertions compare the rows shown with the server's positions table, which boothPositions
 * filters by booth. Rows are found by their text, so the seeded names must match.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.welvatro.rczpe.activity.AddPositionActivity;
import com.welvatro.rczpe.activity.BoothDetailActivity;
import com.welvatro.rczpe.activity.CopyPositionActivity;
import com.welvatro.rczpe.activity.MyBoothActivity;

/** My booths, a booth's positions, a scene position, copied positions. */
public class BoothsJobTest extends AppHarness {

	@Test
	public void copyAndAddPositionsToTheSeededBooth() {
		click(loggedIn(), R.id.wdzw);
		MyBoothActivity booths = next();
		// Two booths are seeded for the logged-in company.
		assertEquals(Arrays.asList("乌鲁木齐大型综合人才招聘会", "高级人才洽谈会"), rowTexts(list(booths)));

		rowWithText(list(booths), "乌鲁木齐大型综合人才招聘会").findViewById(R.id.add_job).performClick();
		CopyPositionActivity copy = next();
		// Five positions are offered for copying before any paging.
		assertEquals(Arrays.asList("前端开发工程师", "Java开发工程师", "行政助理", "销售代表", "会计"), rowTexts(list(copy)));
		rowWithText(list(copy), "Java开发工程师").findViewById(R.id.check).performClick();
		rowWithText(list(copy), "销售代表").findViewById(R.id.check).performClick();
		// The title's right button submits the ticked positions.
		click(copy, R.id.button_title_right);
		assertEquals("复制成功", dialogText());
		// later(1) lets the success dialog's delay pass, after which the copy screen must be
		// finishing.
		later(1);
		assertTrue(copy.isFinishing());

		rowWithText(list(booths), "乌鲁木齐大型综合人才招聘会").performClick();
		BoothDetailActivity detail = next();
		// The add button is looked up inside the bottom view rather than across the whole screen.
		detail.findViewById(R.id.bottom).findViewById(R.id.add).performClick();
		AddPositionActivity add = next();
		((EditText) add.findViewById(R.id.job_title)).setText("现场招聘专员");
		click(add, R.id.ll_edu_require);
		Activity edu = next();
		rowWithText(list(edu), "大专").performClick();
		click(edu, R.id.button_title_right);
		returnResult(add, edu);
		click(add, R.id.ll_working_place);
		Activity place = next();
		// Accepts the city picker's default choice.
		click(place, R.id.citypicker_ok);
		returnResult(add, place);
		((EditText) add.findViewById(R.id.profession_require)).setText("不限");
		((EditText) add.findViewById(R.id.detail_description)).setText("3000-5000");
		((EditText) add.findViewById(R.id.job_requirement)).setText("善于沟通");
		click(add, R.id.button_title_right);
		assertEquals("发布成功", dialogText());
		later(1);
		// Passing the add screen's result back is what brings the new position into the detail
		// list.
		returnResult(detail, add);

		List<String> listed = rowTexts(list(detail));
		assertTrue(listed.toString(), listed.containsAll(Arrays.asList("现场招聘专员", "Java开发工程师", "销售代表")));
		// Booth 1 has four positions: the three named above and one more.
		assertEquals(4, boothPositions("1").size());

		// The pause control is the row's refresh view, and it reads 暂停 before it is pressed.
		View pause = rowWithText(list(detail), "销售代表").findViewById(R.id.refresh);
		assertEquals("暂停", ((TextView) pause).getText().toString());
		pause.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Only 销售代表 is marked IFPAST 是 and every other position 否; the position name is the
		// assertion message.
		for (JSONObject pos : boothPositions("1")) {
			assertEquals(pos.optString("NAME"), "销售代表".equals(pos.optString("NAME")) ? "是" : "否",
					pos.optString("IFPAST"));
		}
		assertEquals("刷新", text(rowWithText(list(detail), "销售代表"), R.id.refresh));
	}

	@Test
	public void copyWithNothingCheckedIsRefused() {
		click(loggedIn(), R.id.wdzw);
		MyBoothActivity booths = next();
		rowWithText(list(booths), "乌鲁木齐大型综合人才招聘会").findViewById(R.id.add_job).performClick();
		CopyPositionActivity copy = next();
		click(copy, R.id.button_title_right);
		assertEquals("请先选择要复制的职位!", dialogText());
		// The refusal happens before any copy request reaches the server.
		assertEquals(0, server.requestCount("PostCopyPosition"));
	}

	/**
	 * Matches on ZWSERVICEID as a string, so the caller passes the booth ID as text.
	 */
	private List<JSONObject> boothPositions(String boothId) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject pos : server.rows("positions")) {
			if (boothId.equals(pos.optString("ZWSERVICEID"))) {
				found.add(pos);
			}
		}
		return found;
	}

	/**
	 * Reads a TextView inside a single row view rather than a whole screen.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		// With a page size of 1, each list shows one item and needs a second page for the next.
		server.rows("init").get(0).put("SYS_PAGESIZE", 1);
		click(loggedIn(), R.id.wdzw);
		MyBoothActivity booths = next();
		loadMoreAfterAFailure(list(booths));
		assertEquals(Arrays.asList("乌鲁木齐大型综合人才招聘会", "高级人才洽谈会"), rowTexts(list(booths)));

		rowWithText(list(booths), "乌鲁木齐大型综合人才招聘会").findViewById(R.id.add_job).performClick();
		CopyPositionActivity copy = next();
		loadMoreAfterAFailure(list(copy));
		// The copy list shows two of its five positions: the first page plus the one recovered
		// page.
		assertEquals(Arrays.asList("前端开发工程师", "Java开发工程师"), rowTexts(list(copy)));
	}

	@Test
	public void aBoothThatFailedToLoadCanBePulledAgain() {
		click(loggedIn(), R.id.wdzw);
		MyBoothActivity booths = next();
		// The network is cut before the detail screen opens, so its first load fails.
		reachable(false);
		rowWithText(list(booths), "乌鲁木齐大型综合人才招聘会").performClick();
		BoothDetailActivity detail = next();
		reachable(true);
		// The refresh layout stays visible after the failure, so the user can pull again.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.refreshLoadmoreLayout).getVisibility());
		pullToRefresh(list(detail));
		assertTrue(rowTexts(list(detail)).contains("测试工程师（招聘会）"));
	}
}
