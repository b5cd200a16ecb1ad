/*
 * Edits the company profile through its screens and checks each change against the first units row
 * on the harness server. A photographed business license and an avatar are uploaded, and the email
 * and scale are saved from the base-info screen. The contact name and a code-checked phone number
 * are saved from the contact screen, after which the completeness figure rises from 80% to 100%.
 * The QR screen's bitmap is decoded with ZXing and compared with a fixed text. The camera is
 * imitated by writing a PNG to the path the screen's HemaImageWay requested and returning
 * RESULT_OK. Other tests cover a bad email, a wrong code, early taps and a missing album row.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.rczpe.activity.BaseInfoActivity;
import com.welvatro.rczpe.activity.CompanyQRCodeActivity;
import com.welvatro.rczpe.activity.ContactInfoActivity;
import com.welvatro.rczpe.activity.DataModifyActivity;
import com.welvatro.rczpe.activity.DicListActivity;
import com.welvatro.rczpe.activity.InfoMaintenanceActivity;
import com.welvatro.rczpe.activity.ModifyMobileActivity;
import com.welvatro.rczpe.activity.StartActivity;

/** The company profile kept through its screens, checked against the server. */
public class ProfileJobTest extends AppHarness {

	/**
	 * Unlike the helper in PositionsJobTest, this does not settle, so the text is simply in place
	 * when the next click reads it.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Depth-first search that checks the view itself before its children and returns the first
	 * TextView whose text matches exactly, or null when none does.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Picks 拍照 in the action sheet; the camera leaves a picture where it was asked to. */
	private static void photo(Activity screen, HemaImageWay way) throws Exception {
		// Clicks the camera item in the latest dialog's action sheet; the next activity started
		// for a result is the camera request.
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// ImageIO is available because Robolectric runs on the JVM; the 60x40 PNG is written to
		// the file path the image helper asked the camera to use.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", new File(way.getCameraImage()));
		// The result carries no data intent, so the screen has to read the picture from that file.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	private JSONObject unit() {
		// The row that every edit in these tests is checked against.
		return server.rows("units").get(0);
	}

	private InfoMaintenanceActivity profile(Activity main) {
		click(main, R.id.xxwh);
		return next();
	}

	private Activity main() {
		saveCredentials();
		start(StartActivity.class);
		settle();
		return next();
	}

	@Test
	public void profileKeptThroughItsScreens() throws Exception {
		Activity main = main();
		InfoMaintenanceActivity info = profile(main);
		// 80% before any edit; it rises to 100% after the changes below.
		assertEquals("80%", text(info, R.id.unit_integrity));

		click(info, R.id.ll_business_license);
		photo(info, info.imageWay);
		assertEquals("上传成功", dialogText());
		// The path fragments unit1_2_ and unit1_3_ tell the license upload from the avatar upload;
		// QYIMAGE staying empty shows the license upload wrote only its own field.
		assertTrue(unit().optString("YYZZ_PATH").contains("/upload/unit1_2_"));
		assertEquals("", unit().optString("QYIMAGE"));

		click(info, R.id.ll_unit_integrity);
		BaseInfoActivity base = next();
		click(base, R.id.ll_enterprise_email);
		DataModifyActivity mail = next();
		type(mail, R.id.editText, "hr@demo-tech.example");
		click(mail, R.id.button_title_right);
		// Saving the email asks for confirmation before the result goes back to the base screen.
		confirm();
		returnResult(base, mail);
		click(base, R.id.ll_enterprise_scale);
		DicListActivity scale = next();
		ListView rows = (ListView) scale.findViewById(R.id.listview);
		// Rows are rebuilt from the adapter, and a row is selected when any text inside it
		// matches.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (withText(row, "500-999人") != null) {
				row.findViewById(R.id.allitem).performClick();
			}
		}
		click(scale, R.id.button_title_right);
		returnResult(base, scale);
		click(base, R.id.ll_avatar_1);
		photo(base, base.imageWay);
		click(base, R.id.button_title_right);
		// later(1) lets the base screen save and close; after that the email, scale and avatar
		// path must all be in the row.
		later(1);
		assertTrue(base.isFinishing());
		assertEquals("hr@demo-tech.example", unit().optString("EMAIL"));
		assertEquals("500-999人", unit().optString("SCOPE"));
		assertTrue(unit().optString("QYIMAGE").contains("/upload/unit1_3_"));

		click(info, R.id.ll_contact);
		ContactInfoActivity contact = next();
		// The name is saved twice; the second value must replace the first, which the reopened
		// profile shows.
		for (String person : new String[] {"马丽娜", "李主管"}) {
			click(contact, R.id.ll_contact_name);
			DataModifyActivity name = next();
			type(name, R.id.editText, person);
			click(name, R.id.button_title_right);
			returnResult(contact, name);
			assertEquals("保存成功", dialogText());
		}
		click(contact, R.id.ll_contact_phone);
		ModifyMobileActivity mobile = next();
		type(mobile, R.id.email, "13900000001");
		click(mobile, R.id.sendcode);
		// The code is taken from the server's codes rows, as produced by the sendcode click.
		type(mobile, R.id.code, server.rows("codes").get(0).optString("CODE"));
		click(mobile, R.id.next);
		later(1);
		returnResult(contact, mobile);
		contact.finish();

		// Closing and reopening the profile makes it reload, so the values shown come from the
		// server after all the edits.
		info.finish();
		info = profile(main);
		assertEquals("100%", text(info, R.id.unit_integrity));
		assertEquals("李主管", text(info, R.id.name));
		assertEquals("13900000001", text(info, R.id.phone));

		click(info, R.id.ll_erweima);
		CompanyQRCodeActivity qr = next();
		assertEquals("乌鲁木齐示例科技有限公司", text(qr, R.id.name));
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// Copies the QR bitmap's ARGB pixels into a ZXing luminance source; the decoded text must
		// equal the fixed string exactly.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		assertEquals("rczpe:2:1", new QRCodeReader().decode(image).getText());
	}

	@Test
	public void badEmailRefused() {
		click(profile(main()), R.id.ll_unit_integrity);
		click(this.<BaseInfoActivity>next(), R.id.ll_enterprise_email);
		DataModifyActivity mail = next();
		// The editor must be set up for email-address text input before the format check is tried.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
				((EditText) mail.findViewById(R.id.editText)).getInputType());
		type(mail, R.id.editText, "hr@demo");
		click(mail, R.id.button_title_right);
		assertEquals("请输入格式正确的邮箱", dialogText());
		assertFalse(mail.isFinishing());
	}

	@Test
	public void wrongCodeRefused() {
		click(profile(main()), R.id.ll_contact);
		click(this.<ContactInfoActivity>next(), R.id.ll_contact_phone);
		ModifyMobileActivity mobile = next();
		type(mobile, R.id.email, "13900000001");
		click(mobile, R.id.sendcode);
		String code = server.rows("codes").get(0).optString("CODE");
		// Picks a code certain to differ from the real one: 111111 when the real code is 000000,
		// otherwise 000000.
		type(mobile, R.id.code, code.equals("000000") ? "111111" : "000000");
		click(mobile, R.id.next);
		assertEquals("输入的验证码不正确!", dialogText());
		// PTEL keeps its old value and no PostModifySecondUnitBase request is counted, so the
		// wrong code is refused on the device.
		assertEquals("13800000000", unit().optString("PTEL"));
		assertEquals(0, server.requestCount("PostModifySecondUnitBase"));
	}

	@Test
	public void rowsTappedWhileTheRecordIsMissingDoNotFail() {
		InfoMaintenanceActivity info = profile(main());
		// The base screen opens while the server is unreachable; after reachability returns, the
		// email row opens nothing, while the scale row still opens its list.
		reachable(false);
		click(info, R.id.ll_unit_integrity);
		BaseInfoActivity base = next();
		reachable(true);
		click(base, R.id.ll_enterprise_email);
		assertEquals(null, next());
		click(base, R.id.ll_enterprise_scale);
		assertTrue(next() instanceof DicListActivity);
	}

	@Test
	public void confirmingBeforeTheListHasLoadedDoesNothing() throws Exception {
		main();
		// Blocks AsyncTask's serial executor with a latch, so any task the list starts waits
		// behind it and the confirm click happens before loading; countDown releases it and settle
		// drains the queue.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DicListActivity.class);
		// These extras are the ones the list screen is opened with here for the scale dictionary.
		intent.putExtra("key", "SCOPE");
		intent.putExtra("keytype", "1");
		DicListActivity scale = Robolectric.buildActivity(DicListActivity.class, intent).setup().get();
		scale.findViewById(R.id.button_title_right).performClick();
		hold.countDown();
		settle();
		assertFalse(scale.isFinishing());
	}

	/** An album whose picture has no row. */
	public static class EmptyAlbum extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// An empty cursor with the requested columns, so a picture URI served by this provider
			// has no row to read.
			return new MatrixCursor(columns);
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void anAlbumPictureWithoutARowIsSkipped() {
		Robolectric.setupContentProvider(EmptyAlbum.class, "album.test");
		InfoMaintenanceActivity info = profile(main());
		click(info, R.id.ll_business_license);
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
		Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album.test/1")));
		later(1);
		// later(1) gives any upload time to start; a zero PostUploadImage count means the picture
		// without a row was skipped.
		assertEquals(0, server.requestCount("PostUploadImage"));
	}
}
