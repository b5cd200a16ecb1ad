/*
 * Shows the logged-in company's name above its scan code. onCreate reads the user and requests the
 * unit's base data. findView draws the code from the user id alone, and callBackForServerSuccess
 * fills in the name from the answer. Failures show a message and leave the code on screen.
 */
package com.welvatro.rczpe.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;

import java.util.HashMap;

/**
 * 企业二维码: the code holds "rczpe:2:" + the unit id, which CodeCaptureActivity reads as a
 * company.
 */
public class CompanyQRCodeActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView name;
	private ImageView qrcode;
	/**
	 * The logged-in user, read in onCreate; its id is used both in the code and in the unitBase
	 * request.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_companyqrcode);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		// The reply arrives through the callbacks below, which open and close the progress dialog
		// and set the name.
		getNetWorker().unitBase(user.getId());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case UNIT_BASE:
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case UNIT_BASE:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case UNIT_BASE:
			HemaArrayResult<UnitBase> uResult = (HemaArrayResult<UnitBase>) baseResult;
			// Takes the first unit of the result and uses only its name.
			UnitBase unitBase = uResult.getObjects().get(0);
			name.setText(unitBase.getNAME());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case UNIT_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case UNIT_BASE:
			// The code is already drawn, so after this failure only the name is missing.
			showTextDialog("获取信息失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		name = (TextView) findViewById(R.id.name);
		qrcode = (ImageView) findViewById(R.id.qrcode);

		// The code needs only the unit id, so it is drawn before the company name arrives.
		int size = (int) (240 * getResources().getDisplayMetrics().density);
		// For user id 8 the text is "rczpe:2:8", which CodeCaptureActivity splits into rczpe, 2
		// and 8. The size is 240dp in pixels, truncated, so 480 at density 2 and 360 at density
		// 1.5.
		qrcode.setImageBitmap(createQRCode("rczpe:2:" + user.getId(), size));
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("企业二维码");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * Draws the code black on white, one bitmap pixel per matrix cell.
	 */
	private Bitmap createQRCode(String text, int size) {
		HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// A margin of 1 leaves a white border one module wide instead of the writer's wider
		// default.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
		} catch (WriterException e) {
			log_e("二维码生成失败" + e.getMessage());
			// On failure the error is logged and null is returned, so the image view gets no code.
			return null;
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major order: in a matrix 480 wide, the cell at x=3, y=2 goes to index
				// 2*480+3 = 963.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A stride of width matches the row-major layout of pixels.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
