/*
 * Tests the QR scanner by feeding synthetic camera preview frames through the private Camera field
 * of CodeCaptureActivity. showCode renders text with the QRCodeWriter from ZXing at the preview
 * size. show turns any dark-pixel rule into an NV21 frame and invokes the preview callback, so the
 * activity decodes the frame as if it came from a camera. Recognised codes close the scanner and
 * open the result screen for a talent, a fair or the company. A blank frame and a code in another
 * format leave the scanner open.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvatro.rczpe.activity.CaptureResultActivity;
import com.welvatro.rczpe.activity.CodeCaptureActivity;
import com.welvatro.rczpe.activity.CompanyQRCodeActivity;
import com.welvatro.rczpe.activity.RecruitDetailActivity;
import com.welvatro.rczpe.activity.RecruitmentActivity;
import com.welvatro.rczpe.activity.ResumeDetailActivity;

/** Scan a QR code and see the talent, company or job fair. */
public class ScanJobTest extends AppHarness {

	/**
	 * Reflection reads the private camera field, because both the preview size and the shadow's
	 * preview callback need that Camera instance.
	 */
	private static Camera camera(CodeCaptureActivity scanner) throws Exception {
		Field field = CodeCaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(scanner);
	}

	/**
	 * Dark answers whether the pixel at x, y is black, so show can build frames from a QR matrix
	 * or from a bitmap alike.
	 */
	private interface Dark {
		boolean at(int x, int y);
	}

	/** Feeds an NV21 frame of the camera's preview size: the luminance plane, then a grey UV plane. */
	private static void show(CodeCaptureActivity scanner, Dark dark) throws Exception {
		Camera camera = camera(scanner);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds width×height luminance bytes followed by half as many chroma bytes. For
		// example, 640×480 gives 307200 + 153600 = 460800. Filling everything with 128 keeps the
		// chroma neutral, and the luminance plane is then overwritten with 0 for dark and 255 for
		// light.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = (byte) (dark.at(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		settle();
	}

	private static void showCode(CodeCaptureActivity scanner, String text) throws Exception {
		Camera.Size size = camera(scanner).getParameters().getPreviewSize();
		// Encoding at the preview size gives a matrix as large as the frame, so show can query it
		// at every x, y without scaling.
		final BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		show(scanner, new Dark() {
			public boolean at(int x, int y) {
				return code.get(x, y);
			}
		});
	}

	private CodeCaptureActivity scannerFromMain() {
		Activity main = loggedIn();
		click(main, R.id.button_title_left);
		return next();
	}

	@Test
	public void aTalentsCodeEndsOnTheResume() throws Exception {
		CodeCaptureActivity scanner = scannerFromMain();
		// The scanner must finish and hand over to the result screen, which shows the talent's
		// name and school line and opens the full resume.
		showCode(scanner, "rczpe:1:3");
		assertTrue(scanner.isFinishing());
		CaptureResultActivity result = next();
		assertEquals("Ta的资料", text(result, R.id.text_title));
		assertEquals("张伟", text(result, R.id.name));
		assertEquals("北京理工大学  |  软件工程", text(result, R.id.content));
		click(result, R.id.allitem);
		ResumeDetailActivity resume = next();
		assertEquals("张伟", text(resume, R.id.nickname));
		assertEquals("软件架构师", text(resume, R.id.poname));
	}

	@Test
	public void aFairsCodeFromTheFairListEndsOnTheFair() throws Exception {
		Activity main = loggedIn();
		click(main, R.id.zph);
		RecruitmentActivity fairs = next();
		click(fairs, R.id.button_title_right);
		CodeCaptureActivity scanner = next();
		showCode(scanner, "rczpe:3:2");
		CaptureResultActivity result = next();
		// The expected name comes from fairs row 1 rather than a fixed string, and the same name
		// must head the fair's detail list.
		String name = server.rows("fairs").get(1).optString("ZPHNAME");
		assertEquals(name, text(result, R.id.name));
		click(result, R.id.allitem);
		RecruitDetailActivity detail = next();
		ListView list = (ListView) detail.findViewById(R.id.listview);
		TextView top = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name);
		assertEquals(name, top.getText().toString());
	}

	@Test
	public void theCompanyCodeScansToTheCompany() throws Exception {
		Activity main = loggedIn();
		click(main, R.id.xxwh);
		click(next(), R.id.ll_erweima);
		CompanyQRCodeActivity mine = next();
		// The company's own QR bitmap is taken from its screen and later fed to the scanner, so
		// the generated code must lead back to the company profile.
		final Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
		mine.finish();

		click(main, R.id.button_title_left);
		CodeCaptureActivity scanner = next();
		show(scanner, new Dark() {
			public boolean at(int x, int y) {
				// Pixels outside the bitmap count as light, and a red channel below 128 counts as
				// dark, which turns the image into the black-and-white rule that show expects.
				return x < code.getWidth() && y < code.getHeight() && Color.red(code.getPixel(x, y)) < 128;
			}
		});
		CaptureResultActivity result = next();
		assertEquals("企业资料", text(result, R.id.text_title));
		assertEquals("乌鲁木齐示例科技有限公司", text(result, R.id.name));
	}

	@Test
	public void aFrameWithoutACodeLeavesTheScannerOpen() throws Exception {
		CodeCaptureActivity scanner = scannerFromMain();
		show(scanner, new Dark() {
			public boolean at(int x, int y) {
				return false;
			}
		});
		assertFalse(scanner.isFinishing());
		// An all-light frame must start no activity and show no dialog.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(dialogText());
	}

	@Test
	public void aCodeOfAnotherFormatIsRefused() throws Exception {
		CodeCaptureActivity scanner = scannerFromMain();
		// A valid QR code whose text is a plain URL is refused with the unrecognised message, and
		// the scanner stays open.
		showCode(scanner, "http://example.com/1");
		assertEquals("无法识别的二维码", dialogText());
		assertFalse(scanner.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
