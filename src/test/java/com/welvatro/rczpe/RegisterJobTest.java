/*
 * Walks company self-registration end to end on the fake server. The flow runs from the launcher
 * through the login screen and the first step: name, contact, SMS code, password, login-name check
 * and the agreement page. The second step adds photos, dictionary choices, a city wheel and a
 * place search, and ends on the main menu with a stored unit row. Three more cases stop in the
 * first step: a taken login name, a wrong SMS code, and a name or login name edited after its
 * check. firstStep() is the shared setup, while takePhoto, pickDictionary and drag drive child
 * screens and dialogs for step 2.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welvatro.rczpe.activity.AreementActivity;
import com.welvatro.rczpe.activity.MainActivity;
import com.welvatro.rczpe.activity.Register0Activity;
import com.welvatro.rczpe.activity.Register2Activity;
import com.welvatro.rczpe.activity.StartActivity;

/** Register a company in two steps, then log in with it. */
public class RegisterJobTest extends AppHarness {

	@Test
	public void registerPickDetailsAndReachTheMainMenu() throws Exception {
		Activity step1 = firstStep("newhr", null);
		click(step1, R.id.areement);
		Activity agreement = next();
		assertTrue(agreement instanceof AreementActivity);
		String page = shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
		// The agreement URL loaded in the WebView must answer HTTP 200, so the page exists on the
		// server and is not only set on the view.
		assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
		agreement.finish();
		click(step1, R.id.checkbox);
		click(step1, R.id.next);
		Register2Activity step2 = next();

		takePhoto(step2, R.id.ll_avatar_2);
		takePhoto(step2, R.id.ll_avatar_1);
		pickDictionary(step2, R.id.ll_enterprise_scale, 1);
		pickDictionary(step2, R.id.ll_enterprise_proterty, 0);
		((EditText) step2.findViewById(R.id.industry)).setText("软件和信息技术");

		click(step2, R.id.ll_city);
		Activity picker = next();
		// The district wheel is moved up by 120 pixels, and the city text asserted below confirms
		// which district that reached.
		drag(picker.findViewById(R.id.couny), -120);
		click(picker, R.id.citypicker_ok);
		returnResult(step2, picker);
		assertEquals("新疆维吾尔自治区乌鲁木齐市水磨沟区", text(step2, R.id.city));

		click(step2, R.id.ll_address);
		Activity location = next();
		click(location, R.id.search);
		Activity search = next();
		((EditText) search.findViewById(R.id.edittext)).setText("会展");
		click(search, R.id.search);
		ListView places = (ListView) search.findViewById(R.id.listview);
		places.getAdapter().getView(0, null, places).performClick();
		returnResult(location, search);
		click(location, R.id.button_title_right);
		returnResult(step2, location);
		assertEquals("新疆维吾尔自治区乌鲁木齐市水磨沟区会展大道1号", text(step2, R.id.address));

		((EditText) step2.findViewById(R.id.company_profile)).setText("一家做招聘软件的公司。");
		click(step2, R.id.button_title_right);
		assertTrue(next() instanceof MainActivity);

		// Reads the last units row as the company just registered.
		JSONObject unit = server.rows("units").get(server.rows("units").size() - 1);
		assertEquals("newhr", unit.optString("LOGINNAME"));
		assertEquals("654321", unit.optString("LOGINPASSWORD"));
		assertEquals("新疆新科技有限公司", unit.optString("NAME"));
		assertEquals("650105", unit.optString("DISTRICTID"));
		assertEquals("新疆维吾尔自治区乌鲁木齐市水磨沟区会展大道1号", unit.optString("ADDRESS"));
		assertEquals(text(step2, R.id.enterprise_scale), unit.optString("SCOPE"));
		assertEquals(unit.optString("ID"), RczpeApplication.getInstance().getUser().getId());
		assertEquals(unit.optString("TOKEN"), RczpeApplication.getInstance().getUser().getToken());
		// Both uploaded pictures must be served with HTTP 200, which shows the JPEG files written
		// in takePhoto reached the server.
		for (String picture : new String[] { "YYZZ_PATH", "QYIMAGE" }) {
			URL url = new URL(unit.optString(picture));
			assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
		}
	}

	@Test
	public void takenLoginNameStops() {
		Activity step1 = firstStep("hrdemo", null);
		// The login-name check in firstStep already fails for hrdemo, so next is refused with the
		// verify-first message and no step 2 opens.
		assertEquals("该登录名已被注册", dialogText());
		click(step1, R.id.checkbox);
		click(step1, R.id.next);
		assertEquals("请先验证登录名", dialogText());
		assertNull(next());
	}

	@Test
	public void wrongSmsCodeStops() {
		// 000000 is typed in place of the SMS code, and firstStep swaps it for 111111 if it
		// happens to equal the sent code, so the code is always wrong.
		Activity step1 = firstStep("newhr", "000000");
		click(step1, R.id.checkbox);
		click(step1, R.id.next);
		assertEquals("验证码不正确", dialogText());
		assertNull(next());
	}

	@Test
	public void aNameChangedAfterItsCheckIsCheckedAgain() {
		Activity step1 = firstStep("newhr", null);
		click(step1, R.id.checkbox);
		// Editing the unit name after its check makes next ask for the name check again.
		type(step1, R.id.unit_name, "新疆另一家有限公司");
		click(step1, R.id.next);
		assertEquals("请先验证单位名称", dialogText());
		// Putting back the checked name satisfies the name check again, so the next refusal comes
		// from the changed login name.
		type(step1, R.id.unit_name, "新疆新科技有限公司");
		type(step1, R.id.et_login_name, "otherhr");
		click(step1, R.id.next);
		assertEquals("请先验证登录名", dialogText());
		assertNull(next());
	}

	/** From the launcher to the filled first step; a code given replaces the one sent by SMS. */
	private Activity firstStep(String loginName, String code) {
		start(StartActivity.class);
		Activity login = next();
		click(login, R.id.button_title_right);
		Activity step1 = next();
		assertTrue(step1 instanceof Register0Activity);
		type(step1, R.id.unit_name, "新疆新科技有限公司");
		click(step1, R.id.check_unit);
		type(step1, R.id.et_lxr, "李经理");
		type(step1, R.id.username, "13900000001");
		click(step1, R.id.sendcode);
		// The code the server recorded for this SMS is read from the first codes row.
		String sent = server.rows("codes").get(0).optString("CODE");
		// Null types the sent code. A given code that equals the sent one becomes 111111, so a
		// wrong-code test never types the right code by chance. For example, sent 123456 with code
		// 000000 types 000000, and sent 000000 with code 000000 types 111111.
		type(step1, R.id.code, code == null ? sent : sent.equals(code) ? "111111" : code);
		type(step1, R.id.et_password, "654321");
		type(step1, R.id.et_login_name, loginName);
		// The login-name check is the last action, so its dialog is the latest one when a caller
		// reads dialogText().
		click(step1, R.id.check_login_name);
		return step1;
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** Taps the picture row, chooses 拍照 and lets the camera write a real small JPEG. */
	private void takePhoto(Register2Activity step2, int row) throws Exception {
		// The row opens an action sheet, and its items are matched by the label 拍照 rather than by
		// position.
		click(step2, row);
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.view_actionsheet_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i) instanceof TextView
					&& "拍照".equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
		// The 拍照 choice must start an image-capture intent. The test then acts as the camera: it
		// writes a 64×48 JPEG with one orange pixel to the path the activity chose and returns
		// RESULT_OK for that same intent.
		Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		image.setRGB(10, 10, 0xff8800);
		ImageIO.write(image, "jpg", new File(step2.imageWay.getCameraImage()));
		shadowOf(step2).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
	}

	private void pickDictionary(Activity step2, int row, int index) {
		click(step2, row);
		Activity dics = next();
		ListView list = (ListView) dics.findViewById(R.id.listview);
		// Builds the row at the given index through the adapter and clicks its allitem child. The
		// title-right button then confirms, and the picker's result is handed back to step 2.
		list.getAdapter().getView(index, null, list).findViewById(R.id.allitem).performClick();
		click(dics, R.id.button_title_right);
		returnResult(step2, dics);
	}

	/** Drags a wheel by dy pixels and lets it come to rest. */
	static void drag(View wheel, float dy) {
		// The finger goes down at y 200 and moves to 200+dy, then repeats that position 500 ms
		// later, so the last move before the up carries no motion. For dy -120 the finger ends at
		// y 80, and later(1) lets the wheel settle.
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
		later(1);
	}
}
