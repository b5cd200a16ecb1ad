/*
 * Exercises the list of resumes matched to a position. It opens the list from position management,
 * pages it with a page size forced to 3 through the init row, collects checked resumes as
 * favourites and opens one resume's detail. names() reads nicknames from rows built with
 * ApplicantsJobTest.row, so the cases compare whole lists in order. Two smaller cases start the
 * match screen directly with PositionId 1: one collects with nothing checked, and one recovers
 * from a failed page load.
 */
package com.welvatro.rczpe;

import static com.welvatro.rczpe.ApplicantsJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.welvatro.rczpe.activity.PositionDetailActivity;
import com.welvatro.rczpe.activity.ResumeDetailActivity;
import com.welvatro.rczpe.activity.ResumeMatchActivity;

/** A position's matching resumes, paged, collected, and one resume read. */
public class ResumeMatchJobTest extends AppHarness {

	/**
	 * Walks every adapter position, so after a load-more it returns the first page and the
	 * appended rows in display order.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) row(list, i).findViewById(R.id.nickname)).getText().toString());
		}
		return names;
	}

	@Test
	public void matchesPageCollectAndReadAResume() throws Exception {
		// A page size of 3 with the 5 matches shown on the detail splits the list into a first
		// page of three names and a second of two.
		server.rows("init").get(0).put("SYS_PAGESIZE", 3);
		Activity main = loggedIn();
		click(main, R.id.zwgl);
		Activity manage = next();
		ViewGroup pager = (ViewGroup) manage.findViewById(R.id.viewpager);
		ListView positions = (ListView) pager.getChildAt(0).findViewById(R.id.listview);
		View java = row(positions, 1);
		assertEquals("Java开发工程师", ((TextView) java.findViewById(R.id.position_name)).getText().toString());
		java.findViewById(R.id.allitem).performClick();
		PositionDetailActivity detail = next();
		assertEquals("5", text(detail, R.id.match_count));

		click(detail, R.id.ll_match_count);
		ResumeMatchActivity match = next();
		ListView list = (ListView) match.findViewById(R.id.listview);
		assertEquals(List.of("李明", "刘洋", "王芳"), names(list));
		loadMore(list);
		assertEquals(List.of("李明", "刘洋", "王芳", "张伟", "陈静"), names(list));

		click(match, R.id.button_title_right);
		// Rows 0 and 1, 李明 and 刘洋, are checked and sent with the delete button, and the favourites
		// must then include unit 1 with talents 1 and 4.
		row(list, 0).findViewById(R.id.check).performClick();
		row(list, 1).findViewById(R.id.check).performClick();
		click(match, R.id.delete);
		assertEquals("收藏成功", dialogText());
		List<String> collected = new ArrayList<String>();
		for (JSONObject fav : server.rows("favorites")) {
			collected.add(fav.getString("UNITID") + ":" + fav.getString("TALENTID"));
		}
		// containsAll is used because favourites already holds seeded rows, two of which the
		// refusal case shows.
		assertTrue(collected.toString(), collected.containsAll(List.of("1:1", "1:4")));

		row(list, 2).findViewById(R.id.allitem).performClick();
		ResumeDetailActivity resume = next();
		assertEquals("王芳", text(resume, R.id.nickname));
		LinearLayout education = (LinearLayout) resume.findViewById(R.id.talent_education);
		LinearLayout work = (LinearLayout) resume.findViewById(R.id.talent_work);
		assertEquals(1, education.getChildCount());
		assertEquals(1, work.getChildCount());
		String school = ((TextView) education.getChildAt(0).findViewById(R.id.education_msg_1)).getText().toString();
		String company = ((TextView) work.getChildAt(0).findViewById(R.id.work_msg_1)).getText().toString();
		// Talents row 1 is expected to be 王芳's, and the first education and work lines on the
		// detail screen must begin with that row's school and company.
		JSONObject talent = server.rows("talents").get(1);
		assertTrue(school, school.startsWith(talent.getJSONArray("EDUCATION").getJSONObject(0).getString("EDUORGANIZATION")));
		assertTrue(company, company.startsWith(talent.getJSONArray("WORK").getJSONObject(0).getString("COMPANYNAME")));

		click(resume, R.id.button_title_right);
		assertEquals("收藏成功", dialogText());
		// Five favourites means the two seeded, the two collected from the list and one from the
		// detail screen's button.
		assertEquals(5, server.rows("favorites").size());
	}

	@Test
	public void collectingWithNothingCheckedIsRefused() {
		loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeMatchActivity.class);
		intent.putExtra("PositionId", "1");
		ResumeMatchActivity match = start(ResumeMatchActivity.class, intent);
		click(match, R.id.button_title_right);
		click(match, R.id.delete);
		// Collecting with nothing checked is refused with the dialog, and favourites keeps only
		// its two seeded rows.
		assertEquals("请先选择职位", dialogText());
		assertEquals(2, server.rows("favorites").size());
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		server.rows("init").get(0).put("SYS_PAGESIZE", 3);
		loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeMatchActivity.class);
		intent.putExtra("PositionId", "1");
		ListView list = list(start(ResumeMatchActivity.class, intent));
		// The final list must hold all five names once and in order, so the retried page is
		// neither lost nor duplicated.
		loadMoreAfterAFailure(list);
		assertEquals(List.of("李明", "刘洋", "王芳", "张伟", "陈静"), names(list));
	}
}
