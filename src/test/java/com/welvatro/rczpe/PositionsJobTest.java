/*
 * Walks the position management screens through the UI. The valid and expired lists sit on two
 * ViewPager pages. The add form is filled through action sheets, list screens, the age and city
 * pickers and a date dialog, and each sub-screen's choice reaches the form through returnResult.
 * The saved position is found in the harness server's positions rows, and fields joins its values
 * so one comparison covers them all. Editing, pausing, refreshing and the detail screen follow.
 * Smaller tests cover a missing field, another company's position, a failed page, and a province
 * wheel moved after a city with no districts was added.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.welvatro.rczpe.activity.AddPositionActivity;
import com.welvatro.rczpe.activity.CityPickerActivity;
import com.welvatro.rczpe.activity.PositionDetailActivity;
import com.welvatro.rczpe.activity.PositionManageActivity;

/** The valid and expired lists, adding with every picker, editing, pausing, details. */
public class PositionsJobTest extends AppHarness {

	@Test
	public void addEditPauseAndDetails() throws Exception {
		click(loggedIn(), R.id.zwgl);
		PositionManageActivity manage = next();
		// The valid page starts with these three positions in this order; the new one must later
		// appear ahead of them.
		assertEquals(Arrays.asList("前端开发工程师", "Java开发工程师", "销售代表"), rowTexts(page(manage, 0)));

		click(manage, R.id.add);
		AddPositionActivity add = next();
		type(add, R.id.job_title, "Android开发工程师");
		click(add, R.id.ll_gender_require);
		sheetItem("女");
		click(add, R.id.ll_work_mode);
		sheetItem("兼职");
		click(add, R.id.ll_edu_require);
		// On the education list, tapping a row selects it and the title's right button confirms;
		// returnResult hands that screen's result back to the form.
		Activity edu = next();
		rowWithText(list(edu), "本科").performClick();
		click(edu, R.id.button_title_right);
		returnResult(add, edu);
		click(add, R.id.ll_company_treatment);
		Activity benefits = next();
		// Both benefits are tapped so the multi-select keeps the two, which are saved comma-joined
		// in SALARYDESC.
		rowWithText(list(benefits), "五险一金").performClick();
		rowWithText(list(benefits), "周末双休").performClick();
		click(benefits, R.id.button_title_right);
		returnResult(add, benefits);
		click(add, R.id.ll_job_category);
		Activity category = next();
		assertTrue(rowTexts(list(category)).contains("计算机/互联网"));
		// Typing filters the category list down to the single matching entry; settle after the tap
		// lets the list finish before its result is returned.
		type(category, R.id.edittext, "前端");
		assertEquals(Arrays.asList("前端开发"), rowTexts(list(category)));
		rowWithText(list(category), "前端开发").performClick();
		settle();
		returnResult(add, category);
		click(add, R.id.ll_age_require);
		Activity ages = next();
		((NumberPicker) ages.findViewById(R.id.view_doublepicker_first)).setValue(24);
		((NumberPicker) ages.findViewById(R.id.view_doublepicker_second)).setValue(34);
		click(ages, R.id.citypicker_ok);
		returnResult(add, ages);
		click(add, R.id.ll_working_place);
		Activity place = next();
		// Confirmed without moving, so the picker's starting region is what W_PROVINCE, W_CITY and
		// their ids must hold.
		click(place, R.id.citypicker_ok);
		returnResult(add, place);
		click(add, R.id.ll_valid_date);
		Dialog date = ShadowDialog.getLatestDialog();
		// Worked example: if today is day N, rectime is day N+3 and sxrq is N+10; stepping back by
		// 7 sets the dialog to N+3, so the app must store the chosen day as RECTIME and a day
		// seven later as SXRQ.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 3);
		String rectime = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		day.add(Calendar.DATE, 7);
		String sxrq = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		day.add(Calendar.DATE, -7);
		((DatePicker) date.findViewById(R.id.view_date_picker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		date.findViewById(R.id.view_date_ok).performClick();
		type(add, R.id.profession_require, "计算机");
		type(add, R.id.detail_description, "面议");
		type(add, R.id.job_requirement, "熟悉Android");
		click(add, R.id.button_title_right);
		assertEquals("发布成功", dialogText());
		// later(1) moves the clock past the success message before the form's result is handed
		// back to the list, which must then show the new position first.
		later(1);
		returnResult(manage, add);
		JSONObject saved = position("Android开发工程师");
		// Ten stored values compared in key order, including values derived from the pickers and
		// the category choice.
		assertEquals("女|兼职|本科|五险一金,周末双休|102|前端开发|25|35|" + rectime + "|" + sxrq, fields(saved, "SEXREQUIRE",
				"WORKNATURE", "SCHOOLAGE", "SALARYDESC", "POID", "POSORT", "LOWAGE", "UPPERAGE", "RECTIME", "SXRQ"));
		assertEquals("新疆维吾尔自治区|乌鲁木齐市|65|6501", fields(saved, "W_PROVINCE", "W_CITY", "PROVINCEID", "CITYID"));
		assertEquals("Android开发工程师", rowTexts(page(manage, 0)).get(0));

		// The edit button opens the same form already filled from the saved row, with the age
		// shown from the stored 25 and 35.
		rowWithText(page(manage, 0), "Android开发工程师").findViewById(R.id.edit).performClick();
		AddPositionActivity edit = next();
		assertEquals("Android开发工程师", text(edit, R.id.job_title));
		assertEquals("25岁~35岁", text(edit, R.id.age_require));
		type(edit, R.id.detail_description, "8000元起");
		click(edit, R.id.button_title_right);
		assertEquals("保存成功", dialogText());
		later(1);
		returnResult(manage, edit);
		// The description field is stored under PAY_DCR, and the detail screen later shows it as
		// the salary text.
		assertEquals("8000元起", position("Android开发工程师").getString("PAY_DCR"));

		// On the valid page this row button reads 暂停; once confirmed, the position leaves page 0
		// and appears on page 1.
		View pause = rowWithText(page(manage, 0), "Android开发工程师").findViewById(R.id.refresh);
		assertEquals("暂停", ((TextView) pause).getText().toString());
		pause.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("暂停成功", dialogText());
		assertFalse(rowTexts(page(manage, 0)).contains("Android开发工程师"));
		click(manage, R.id.tab_invalid);
		assertTrue(rowTexts(page(manage, 1)).contains("Android开发工程师"));

		rowWithText(page(manage, 1), "Android开发工程师").performClick();
		PositionDetailActivity details = next();
		assertEquals("Android开发工程师", text(details, R.id.name));
		assertEquals("8000元起", text(details, R.id.salary_description));
		assertEquals("兼职", text(details, R.id.job_type));
		// The detail screen shows the same stored ages as a plain range, 25-35.
		assertEquals("25-35", text(details, R.id.age));
	}

	@Test
	public void missingFieldIsRefused() {
		click(loggedIn(), R.id.zwgl);
		PositionManageActivity manage = next();
		click(manage, R.id.add);
		AddPositionActivity add = next();
		type(add, R.id.job_title, "Android开发工程师");
		click(add, R.id.button_title_right);
		// With only the title filled, the first missing field named is the education requirement,
		// and a zero PostAddPosition count shows nothing was sent.
		assertEquals("请选择学历要求", dialogText());
		assertEquals(0, server.requestCount("PostAddPosition"));
	}

	@Test
	public void otherCompanysPositionIsNotListedAndRefreshRevives() {
		click(loggedIn(), R.id.zwgl);
		PositionManageActivity manage = next();
		click(manage, R.id.tab_invalid);
		// The expired page lists exactly these two, and 外贸业务员 must not appear on the valid page.
		assertEquals(Arrays.asList("行政助理", "会计"), rowTexts(page(manage, 1)));
		assertFalse(rowTexts(page(manage, 0)).contains("外贸业务员"));

		// On the expired page the same button reads 刷新; once confirmed, 会计 leaves the expired page
		// and 行政助理 remains.
		View refresh = rowWithText(page(manage, 1), "会计").findViewById(R.id.refresh);
		assertEquals("刷新", ((TextView) refresh).getText().toString());
		refresh.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("刷新成功", dialogText());
		assertEquals(Arrays.asList("行政助理"), rowTexts(page(manage, 1)));
	}

	/**
	 * First positions row whose NAME matches exactly, or null when none does.
	 */
	private JSONObject position(String name) {
		for (JSONObject row : server.rows("positions")) {
			if (name.equals(row.optString("NAME"))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Joins the values with "|" in key order; optString gives "" for a missing key, so fields(row,
	 * "A", "B") with A = "x" and no B yields "x|".
	 */
	private static String fields(JSONObject row, String... keys) {
		StringBuilder out = new StringBuilder();
		for (String key : keys) {
			out.append(out.length() > 0 ? "|" : "").append(row.optString(key));
		}
		return out.toString();
	}

	/**
	 * settle after setting the text lets work started by the change, such as the category filter,
	 * finish before the next step.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		settle();
	}

	/**
	 * Page 0 is the valid list and page 1 the expired one; this depends on the pager's children
	 * being in page order.
	 */
	private static ListView page(PositionManageActivity manage, int index) {
		ViewPager pager = (ViewPager) manage.findViewById(R.id.viewpager);
		return (ListView) pager.getChildAt(index).findViewById(R.id.listview);
	}

		/** Clicks the action sheet item with the given text. */
	private static void sheetItem(String text) {
		// Clicks every TextView child of the latest dialog's item container whose text matches; a
		// text that matches nothing clicks nothing and does not fail.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.view_actionsheet_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i) instanceof TextView && text.equals(firstText(items.getChildAt(i)))) {
				items.getChildAt(i).performClick();
			}
		}
	}

	

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		// A page size of 2 splits the three valid positions across two pages; the same three in
		// order after the retry means the second page was neither lost nor repeated.
		server.rows("init").get(0).put("SYS_PAGESIZE", 2);
		click(loggedIn(), R.id.zwgl);
		PositionManageActivity manage = next();
		loadMoreAfterAFailure(page(manage, 0));
		assertEquals(Arrays.asList("前端开发工程师", "Java开发工程师", "销售代表"), rowTexts(page(manage, 0)));
	}

	@Test
	public void aCityWithoutDistrictsLetsTheProvinceChangeAgain() throws Exception {
		// Adds a level-1 area with PARENTID 44 and no child areas; after dragging the province
		// wheel by -120 then 80 and confirming, the picker must return the three names checked
		// below.
		server.rows("areas").add(new JSONObject().put("LEVEL", "1").put("ID", "4419").put("NAME", "东莞市")
				.put("PARENTID", "44"));
		click(loggedIn(), R.id.zwgl);
		click(next(), R.id.add);
		click(next(), R.id.ll_working_place);
		CityPickerActivity picker = next();
		RegisterJobTest.drag(picker.findViewById(R.id.province), -120);
		RegisterJobTest.drag(picker.findViewById(R.id.province), 80);
		click(picker, R.id.citypicker_ok);
		assertEquals("北京市>北京市>东城区", shadowOf(picker).getResultIntent().getStringExtra("names"));
	}
}
