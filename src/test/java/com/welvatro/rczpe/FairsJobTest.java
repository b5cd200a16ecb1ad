/*
 * Drives booking a booth at a fair. The tests cover category colours in the fair list, the states
 * on a fair's booth map, picking a booth, and paying on PayBookActivity with Alipay or WeChat,
 * where both payments are cancelled. A booth's state is read from the drawable its grid cell
 * shows, which state() maps to five names. Server checks go through the booths and orders tables
 * and request counts. otherCompanyLocks posts to the API over HTTP to act as a second company. A
 * last test checks that polling of the booth list stops while the fair screen is paused.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import com.welvatro.rczpe.activity.PayBookActivity;
import com.welvatro.rczpe.activity.RecruitDetailActivity;
import com.welvatro.rczpe.activity.RecruitmentActivity;
import com.welvatro.rczpe.model.ZhanWei;
import com.welvatro.rczpe.wxapi.WXPayEntryActivity;

/** The fairs, a fair's booth map, taking a booth and paying with Alipay and WeChat. */
public class FairsJobTest extends AppHarness {
	/**
	 * The reminder dialog that stays up after either cancelled payment.
	 */
	private static final String RESERVED = "本展位将为您预留10分钟,请在10分钟内完成支付!";

	@Test
	public void takeAFreeBoothAndPayWithBothMethods() throws Exception {
		Activity main = loggedIn();
		click(main, R.id.zph);
		RecruitmentActivity fairs = next();
		ListView list = (ListView) fairs.findViewById(R.id.listview);
		// The three fairs are expected in this category order, each with its own colour resource.
		String[] categories = { "固定", "大型", "专场" };
		int[] colours = { R.color.c_guding, R.color.c_daxing, R.color.c_zhuanchang };
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			TextView category = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.category);
			assertEquals(categories[i], category.getText().toString());
			// The category background must be a ColorDrawable for its colour to be compared.
			assertEquals(fairs.getResources().getColor(colours[i]), ((ColorDrawable) category.getBackground()).getColor());
		}

		RecruitDetailActivity fair = openFair(list, 1);
		// Fair index 1 seeds one booth in each of four states, numbered 1 to 4.
		assertEquals("1 mine, 2 booked, 3 locked, 4 free",
				"1 " + state(fair, "1") + ", 2 " + state(fair, "2") + ", 3 " + state(fair, "3") + ", 4 "
						+ state(fair, "4"));
		click(fair, R.id.button_title_left);

		fair = openFair(list, 2);
		// Map number 2 in fair index 2 is booth row ID 10 on the server, as the lock checks below
		// read it.
		booth(fair, "2").performClick();
		settle();
		assertEquals("￥500", text(fair, R.id.total_count));
		click(fair, R.id.interview_notice);
		PayBookActivity pay = next();
		assertEquals("￥500", text(pay, R.id.total_fee));

		click(pay, R.id.alipay);
		click(pay, R.id.button);
		// later(1) lets the Alipay attempt end as cancelled by the user, leaving the alert under
		// the reminder.
		later(1);
		assertEquals("用户中途取消", alertText());
		assertEquals(RESERVED, confirmText());
		// The booth stays locked by unit 1 after the cancel.
		assertEquals("1", booth("10").getString("LOCKUNITID"));

		click(pay, R.id.wechatpay);
		click(pay, R.id.button);
		// The WeChat path opens WXPayEntryActivity, which is already finishing, and the result
		// only shows once the pay screen is resumed.
		Activity weixin = next();
		assertEquals(WXPayEntryActivity.class, weixin.getClass());
		assertTrue(weixin.isFinishing());
		resume(pay);
		assertEquals("您取消了支付!", alertText());
		assertEquals(RESERVED, confirmText());
		// One unpaid order per method, both for booth 10.
		assertEquals("[支付宝 未支付, 微信 未支付]", orders("10").toString());

		click(pay, R.id.button_title_left);
		resume(fair);
		// Back on the map, the booth shows as locked by this company.
		assertEquals("locked by me", state(fair, "2"));
		assertEquals("1", booth("10").getString("LOCKUNITID"));

		// Marking the first order paid on the server makes the fair appear first in the company's
		// booth list.
		server.payOrder(server.rows("orders").get(0).getString("ORDERNO"));
		click(main, R.id.wdzw);
		ListView booths = (ListView) next().findViewById(R.id.listview);
		assertEquals("软件园IT专场招聘会", text(booths.getAdapter().getView(0, null, booths).findViewById(R.id.name)));
	}

	@Test
	public void boothLockedByAnotherCompanyIsRefused() throws Exception {
		Activity main = loggedIn();
		// Company 2 locks booth 15 of fair 3 before this company opens the map, where the booth
		// shows as number 1 at fair index 0.
		otherCompanyLocks("15", "3");
		click(main, R.id.zph);
		RecruitDetailActivity fair = openFair((ListView) next().findViewById(R.id.listview), 0);
		assertEquals("locked", state(fair, "1"));
		booth(fair, "1").performClick();
		settle();
		click(fair, R.id.interview_notice);
		PayBookActivity pay = next();
		click(pay, R.id.alipay);
		click(pay, R.id.button);
		assertEquals("该展位已被其他单位锁定，请选择其他展位", dialogText());
		// The lock still belongs to company 2 after the refused attempt.
		assertEquals("2", booth("15").getString("LOCKUNITID"));
		// One order row in all, so the refused attempt created none.
		assertEquals(1, server.rows("orders").size());
	}

	@Test
	public void payButtonDoesNothingWithNoMethodChecked() {
		click(loggedIn(), R.id.zph);
		RecruitDetailActivity fair = openFair((ListView) next().findViewById(R.id.listview), 2);
		booth(fair, "3").performClick();
		settle();
		click(fair, R.id.interview_notice);
		PayBookActivity pay = next();
		click(pay, R.id.button);
		// With no method chosen, no ConfirmPay request is sent, no screen opens and the pay screen
		// stays.
		assertEquals(0, server.requestCount("ConfirmPay"));
		assertNull(next());
		assertFalse(pay.isFinishing());
	}

	private RecruitDetailActivity openFair(ListView list, int row) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.allitem).performClick();
		return next();
	}

	private static ImageView booth(RecruitDetailActivity fair, String number) {
		ListView list = (ListView) fair.findViewById(R.id.listview);
		// populateItems lays out the list so that child 1, which holds the booth grid, exists.
		shadowOf(list).populateItems();
		GridView grid = (GridView) list.getChildAt(1).findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Cells are built fresh and matched by their num text; an unknown number fails the
			// test.
			View cell = grid.getAdapter().getView(i, null, grid);
			if (number.equals(((TextView) cell.findViewById(R.id.num)).getText().toString())) {
				return (ImageView) cell.findViewById(R.id.zw_img);
			}
		}
		throw new AssertionError("no booth " + number);
	}

	/** The booth's state as ZWAdapter draws it. */
	private static String state(RecruitDetailActivity fair, String number) {
		// images[i] pairs with states[i]; a drawable outside the five gives "?".
		int[] images = { R.drawable.img_zw_1, R.drawable.img_zw_2, R.drawable.img_zw_3, R.drawable.img_zw_4,
				R.drawable.img_zw_5 };
		String[] states = { "free", "booked", "mine", "locked", "locked by me" };
		int shown = shadowOf(booth(fair, number).getDrawable()).getCreatedFromResId();
		for (int i = 0; i < images.length; i++) {
			if (images[i] == shown) {
				return states[i];
			}
		}
		return "?";
	}

	/** The app's text dialog, shown under the reservation reminder. */
	private static String alertText() {
		// Reads the latest AlertDialog's message, which is a separate dialog from the reminder
		// read by confirmText.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static String confirmText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when the latest dialog is no longer showing.
		return dialog.isShowing() ? text(dialog.findViewById(R.id.view_confirm_text)) : null;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Returns null when no booth row has this ID.
	 */
	private JSONObject booth(String id) {
		for (JSONObject row : server.rows("booths")) {
			if (id.equals(row.optString("ID"))) {
				return row;
			}
		}
		return null;
	}

	private List<String> orders(String boothId) {
		List<String> found = new ArrayList<String>();
		for (JSONObject order : server.rows("orders")) {
			// Keeps only unit 1's orders for the booth, each as "PAYTYPE STATE".
			if (boothId.equals(order.optString("BOOTHID")) && "1".equals(order.optString("UNITID"))) {
				found.add(order.optString("PAYTYPE") + " " + order.optString("STATE"));
			}
		}
		return found;
	}

	/** The system brings the screen back to the front. */
	private static void resume(Activity activity) {
		// Calls onResume through the instrumentation, as when the user comes back from the payment
		// app, then settles.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle();
	}

	/** Another company's device logs in and takes the booth first (its WeChat order locks it). */
	private static void otherCompanyLocks(String boothId, String fairId) throws Exception {
		JSONObject login = post("PostUnitLogin", "userName=otherhr&userPass=abcdef");
		// The other company's token is strKey2 of the first infor entry in the login reply.
		String token = login.getJSONArray("infor").getJSONObject(0).getString("strKey2");
		// The WeChat confirm made with that token is what locks the booth for company 2.
		assertTrue(post("PostWxConfirmPay", "UnitToken=" + token + "&BoothId=" + boothId + "&RecruitId=" + fairId)
				.getBoolean("success"));
	}

	private static JSONObject post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.recruit-service.example/api/Values/" + path)
				.openConnection();
		// Writing a body makes the request a POST; the form string is sent as given, without
		// escaping.
		conn.setDoOutput(true);
		conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void anotherBoothPickedIsTheOneBooked() {
		click(loggedIn(), R.id.zph);
		RecruitDetailActivity fair = openFair(list(next()), 2);
		booth(fair, "2").performClick();
		// later(3) passes between the two taps, and the booking must carry the second pick, A003.
		later(3);
		booth(fair, "3").performClick();
		settle();
		click(fair, R.id.interview_notice);
		PayBookActivity pay = next();
		assertEquals("A003", ((ZhanWei) pay.getIntent().getSerializableExtra("zhanWei")).getZWNAME());
	}

	@Test
	public void aRecycledCellShowingABookedBoothTakesNoTap() {
		click(loggedIn(), R.id.zph);
		ListView list = list(openFair(list(next()), 2));
		shadowOf(list).populateItems();
		GridView grid = (GridView) list.getChildAt(1).findViewById(R.id.gridview);
		View free = grid.getAdapter().getView(1, null, grid);
		// The cell built for position 1 is reused to draw position 0, and tapping it must send no
		// PostInitCheckZw.
		grid.getAdapter().getView(0, free, grid).findViewById(R.id.zw_img).performClick();
		settle();
		assertEquals(0, server.requestCount("PostInitCheckZw"));
	}

	@Test
	public void theBoothListIsNotPolledWhileTheScreenIsAway() {
		click(loggedIn(), R.id.zph);
		ListView fairs = list(next());
		fairs.getAdapter().getView(2, null, fairs).findViewById(R.id.allitem).performClick();
		// The controller is built here rather than through next() so that the screen can be paused
		// and resumed.
		ActivityController<RecruitDetailActivity> fair = Robolectric.buildActivity(RecruitDetailActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		settle();
		fair.pause();
		int polls = server.requestCount("PostGetZwListByZphidForCheck");
		later(10);
		// No polls while paused, even across later(10).
		assertEquals(polls, server.requestCount("PostGetZwListByZphidForCheck"));
		fair.resume();
		settle();
		later(4);
		// After resuming, more than one new poll arrives within later(4).
		assertTrue(server.requestCount("PostGetZwListByZphidForCheck") > polls + 1);
	}
}
