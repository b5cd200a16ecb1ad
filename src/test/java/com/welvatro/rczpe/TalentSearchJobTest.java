/*
 * Drives the talent-search screens under Robolectric, starting from a logged-in main screen:
 * typing keywords, setting trade, major and sex conditions, and checking which nicknames the
 * result list shows. The helpers build each adapter row to read it, tap picker rows by their
 * label, and choose a sex from the latest action-sheet dialog. Chosen conditions travel back
 * through returnResult in two steps: from the picker to the condition screen, then from the
 * condition screen to the search screen. The expected names depend on the data the harness serves.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.welvatro.rczpe.activity.ConditionalQueryActivity;
import com.welvatro.rczpe.activity.ItemSelectActivity;
import com.welvatro.rczpe.activity.ResumeDetailActivity;
import com.welvatro.rczpe.activity.TalentSearchActivity;

/** Search talents by keyword and by the conditions of the condition screen. */
public class TalentSearchJobTest extends AppHarness {

	private static List<String> names(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		// Rows are built straight from the adapter, so rows that are off-screen or not laid out
		// still count. The isEmpty check matters because an empty adapter can still render a
		// message row at position 0, as the empty-search test shows. Without the check, that
		// message would be read as a nickname.
		for (int i = 0; !list.getAdapter().isEmpty() && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.nickname)).getText().toString());
		}
		return names;
	}

	private TalentSearchActivity search(String keyword) {
		// The cast assumes the next activity started is the search screen, so the test fails here
		// if the main screen opened something else.
		TalentSearchActivity search = (TalentSearchActivity) next();
		((EditText) search.findViewById(R.id.edittext)).setText(keyword);
		click(search, R.id.search);
		return search;
	}

	/** Taps the row of the picker list with that name. */
	private static void pick(Activity picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.bankname)).getText().toString())) {
				// The click goes to the row's allitem view rather than to the row itself.
				row.findViewById(R.id.allitem).performClick();
				// Settling lets the next lookup see the list as this tap left it. The tests pick a
				// first-level row and then a second-level row on the same picker.
				settle();
				return;
			}
		}
		// Failing here names the missing label, rather than letting the test fail later on a wrong
		// result.
		throw new AssertionError("no row " + name);
	}

	private static void chooseSex(ConditionalQueryActivity conditions, String sex) {
		click(conditions, R.id.tv_4);
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.view_actionsheet_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			// Children that are not TextViews are skipped before the cast. There is no early exit,
			// so every item whose text matches is clicked.
			if (items.getChildAt(i) instanceof TextView
					&& sex.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
	}

	@Test
	public void aConditionDeletedOnTheConditionScreenNoLongerFilters() {
		Activity main = loggedIn();
		click(main, R.id.rccx);
		// No keyword is typed in this test, so only the conditions shape the result.
		TalentSearchActivity search = next();
		click(search, R.id.button_title_right);
		ConditionalQueryActivity conditions = next();
		click(conditions, R.id.tv_3);
		ItemSelectActivity trades = next();
		// The category is picked first, then the trade inside it. The chosen trade then shows as
		// the chip at index 1 on the condition screen.
		pick(trades, "IT/通信");
		pick(trades, "互联网");
		returnResult(conditions, trades);
		chooseSex(conditions, "女");
		ViewGroup chips = (ViewGroup) conditions.findViewById(R.id.type);
		assertEquals("互联网", ((TextView) chips.getChildAt(1)).getText().toString());
		// Tapping a chip opens a confirm dialog, and its positive button deletes the chip. The
		// deleted trade therefore no longer filters when the conditions are applied.
		chips.getChildAt(1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		click(conditions, R.id.button_title_right);
		returnResult(search, conditions);
		assertEquals(List.of("孙悦", "王芳", "陈静"), names(search));
	}

	@Test
	public void searchNarrowsByConditionsAndAChipIsRemoved() {
		Activity main = loggedIn();
		click(main, R.id.rccx);
		// The keyword alone matches three talents.
		TalentSearchActivity search = search("工程");
		assertEquals(List.of("李明", "王芳", "张伟"), names(search));

		click(search, R.id.button_title_right);
		ConditionalQueryActivity conditions = next();
		click(conditions, R.id.tv_2);
		ItemSelectActivity majors = next();
		pick(majors, "工学");
		pick(majors, "软件工程");
		// Picking a second-level major finishes the picker, which is what lets returnResult hand
		// its choice to the condition screen.
		assertTrue(majors.isFinishing());
		returnResult(conditions, majors);

		chooseSex(conditions, "男");
		click(conditions, R.id.button_title_right);
		returnResult(search, conditions);
		assertEquals(List.of("张伟"), names(search));

		ViewGroup chips = (ViewGroup) search.findViewById(R.id.type);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < chips.getChildCount(); i++) {
			labels.add(((TextView) chips.getChildAt(i)).getText().toString());
		}
		// The age-range chip appears even though this test never sets an age.
		assertEquals(List.of("软件工程", "男", "22岁~45岁"), labels);
		chips.getChildAt(1).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定删除男？", dialogText());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// With sex removed, the major still filters: 李明 matched the keyword but stays out.
		assertEquals(2, chips.getChildCount());
		assertEquals(List.of("王芳", "张伟"), names(search));

		ListView list = (ListView) search.findViewById(R.id.listview);
		// Row 1 of ["王芳", "张伟"] is 张伟, whose detail screen is expected to carry TalentId "3".
		list.getAdapter().getView(1, null, list).findViewById(R.id.allitem).performClick();
		ResumeDetailActivity resume = next();
		assertEquals("3", resume.getIntent().getStringExtra("TalentId"));
	}

	@Test
	public void aSearchNothingMeetsShowsTheEmptyList() {
		Activity main = loggedIn();
		click(main, R.id.rccx);
		TalentSearchActivity search = search("不存在的人");
		ListView list = (ListView) search.findViewById(R.id.listview);
		// The adapter reports empty yet still renders the message row at position 0.
		assertTrue(list.getAdapter().isEmpty());
		assertEquals("没有符合条件的数据!",
				((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		// A page size of 2 puts the three matches for 工程 on two pages, so a second page has to be
		// loaded.
		server.rows("init").get(0).put("SYS_PAGESIZE", 2);
		click(loggedIn(), R.id.rccx);
		TalentSearchActivity search = search("工程");
		loadMoreAfterAFailure(list(search));
		// After the retry, the names appear once each, in the same order as in the unpaged search
		// above.
		assertEquals(List.of("李明", "王芳", "张伟"), names(search));
	}
}
