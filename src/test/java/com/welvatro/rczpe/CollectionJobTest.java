/*
 * Covers collected talents. A position's match list collects them, the wdsc screen lists and
 * deletes them, and one of them is invited to an interview through the shared send form. After
 * each step the server's favorites table is read back as a list of talent IDs. The test borrows
 * row and fillAndSend from ApplicantsJobTest and names from ResumeMatchJobTest.
 */
package com.welvatro.rczpe;

import static com.welvatro.rczpe.ApplicantsJobTest.row;
import static com.welvatro.rczpe.ResumeMatchJobTest.names;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import com.welvatro.rczpe.activity.MyLoveActivity;
import com.welvatro.rczpe.activity.SelectPositionActivity;
import com.welvatro.rczpe.activity.SendInterviewActivity;

/** The collected talents: list, delete, invite. */
public class CollectionJobTest extends AppHarness {

	/**
	 * Ticks every row whose nickname equals name, so several matching rows are all ticked and a
	 * missing name ticks nothing without failing.
	 */
	private static void check(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (name.equals(((TextView) row.findViewById(R.id.nickname)).getText().toString())) {
				row.findViewById(R.id.check).performClick();
			}
		}
	}

	private List<String> favorites() {
		List<String> talents = new ArrayList<String>();
		for (JSONObject fav : server.rows("favorites")) {
			talents.add(fav.optString("TALENTID"));
		}
		return talents;
	}

	@Test
	public void collectTwoFindThemDeleteOne() {
		// Clearing favorites first means only this test's collections are counted.
		server.rows("favorites").clear();
		Activity main = loggedIn();
		click(main, R.id.zwgl);
		ViewGroup pager = (ViewGroup) next().findViewById(R.id.viewpager);
		row((ListView) pager.getChildAt(0).findViewById(R.id.listview), 1).findViewById(R.id.allitem).performClick();
		// ll_match_count on the position detail opens the match list.
		click(next(), R.id.ll_match_count);
		Activity match = next();
		ListView matches = (ListView) match.findViewById(R.id.listview);
		click(match, R.id.button_title_right);
		check(matches, "李明");
		check(matches, "刘洋");
		// On the match screen this button stores the ticked talents: afterwards favorites hold
		// talents 1 and 4.
		click(match, R.id.delete);
		assertEquals(List.of("1", "4"), favorites());

		click(main, R.id.wdsc);
		MyLoveActivity love = next();
		ListView list = (ListView) love.findViewById(R.id.listview);
		// The collection lists 刘洋 before 李明.
		assertEquals(List.of("刘洋", "李明"), names(list));
		click(love, R.id.button_title_right);
		check(list, "李明");
		click(love, R.id.delete);
		assertEquals("删除成功", dialogText());
		assertEquals(List.of("刘洋"), names(list));
		assertEquals(List.of("4"), favorites());

		// The pull makes the second list request, and the deleted talent does not come back.
		pullToRefresh(list);
		assertEquals(2, server.requestCount("PostUnitConlectList"));
		assertEquals(List.of("刘洋"), names(list));
	}

	@Test
	public void deletingWithNothingCheckedIsRefused() {
		click(loggedIn(), R.id.wdsc);
		MyLoveActivity love = next();
		click(love, R.id.button_title_right);
		click(love, R.id.delete);
		assertEquals("请先选择职位", dialogText());
		// The seeded favorites, talents 3 and 5, are left as they were.
		assertEquals(List.of("3", "5"), favorites());
	}

	@Test
	public void inviteTheCheckedTalent() throws Exception {
		click(loggedIn(), R.id.wdsc);
		MyLoveActivity love = next();
		ListView list = (ListView) love.findViewById(R.id.listview);
		click(love, R.id.button_title_right);
		check(list, "张伟");
		click(love, R.id.interview_notice);
		SelectPositionActivity select = next();
		// Row 1 of the position picker is expected to be Java开发工程师.
		View java = row((ListView) select.findViewById(R.id.listview), 1);
		assertEquals("Java开发工程师", ((TextView) java.findViewById(R.id.position_name)).getText().toString());
		java.findViewById(R.id.allitem).performClick();
		SendInterviewActivity send = next();
		ApplicantsJobTest.fillAndSend(this, send);
		List<JSONObject> interviews = server.rows("interviews");
		// The three seeded interviews plus this one make four, and the new one is last.
		assertEquals(4, interviews.size());
		assertEquals("3", interviews.get(3).getString("TALENTID"));
		assertEquals("1", interviews.get(3).getString("RECID"));
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		// A page size of 1 means the second talent arrives only through the recovered page.
		server.rows("init").get(0).put("SYS_PAGESIZE", 1);
		click(loggedIn(), R.id.wdsc);
		ListView list = list(next());
		loadMoreAfterAFailure(list);
		assertEquals(2, list.getAdapter().getCount());
	}
}
