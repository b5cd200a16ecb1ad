/*
 * Ties the camera to the activity lifecycle and to the preview surface. onResume opens the camera
 * and onPause releases it, while the surface callbacks track hasSurface. The preview therefore
 * starts from openCamera or from surfaceCreated, whichever finds the other one ready second. Each
 * frame is decoded as it arrives: a matching code closes the camera and hands over to the result
 * screen, and any other text is reported once for each distinct value.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;

import java.io.IOException;

/**
 * 扫一扫: decodes camera preview frames until one holds a code "rczpe:<keytype>:<id>", then opens
 * CaptureResultActivity for it (keytype "1" talent, "2" company, "3" job fair).
 */
@SuppressWarnings("deprecation")
public class CodeCaptureActivity extends RczpeActivity implements
		SurfaceHolder.Callback, Camera.PreviewCallback {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * True between surfaceCreated and surfaceDestroyed; the preview is attached only while it is
	 * true.
	 */
	private boolean hasSurface;
	/**
	 * Null while the camera is closed or when opening failed; closeCamera and surfaceCreated check
	 * for that.
	 */
	private Camera camera;
	/**
	 * One reader serves every frame and is reset after each decode attempt.
	 */
	private QRCodeReader reader = new QRCodeReader();
	/**
	 * The last unrecognised text, so a code held in front of the camera is reported once and not
	 * on every frame.
	 */
	private String lastText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_codecapture);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceHolder = surfaceView.getHolder();
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("扫一扫");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.INVISIBLE);
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		// Released before pausing so the camera is free while this screen is hidden.
		closeCamera();
		super.onPause();
	}

	private void openCamera() {
		try {
			// Camera.open throws a RuntimeException when the camera is busy or refused, and
			// returns null when there is no back-facing camera; both cases end in the same
			// message.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			showTextDialog("无法打开相机");
			return;
		}
		// Turns only the on-screen preview to portrait; the frame bytes keep the sensor's
		// orientation.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			showTextDialog("无法打开相机");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is removed first so no frame reaches onPreviewFrame while the camera is
			// being stopped and released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Frames arrive in NV21; its first width*height bytes are the luminance the reader needs.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read for each frame, so the buffer is read with the camera's current
		// dimensions.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Uses the whole frame from the top left corner, without mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code in this frame: keep scanning.
			return;
		} finally {
			// Runs on success and on failure alike, so nothing from this frame carries into the
			// next.
			reader.reset();
		}
		handleText(result.getText());
	}

	private void handleText(String text) {
		// For example, "rczpe:2:15" gives rczpe, 2 and 15 and opens the company result for id 15.
		// "rczpe:2:" splits into only two parts, since split drops trailing empty strings, and is
		// rejected, as is "rczpe:2:15:x" with four parts.
		String[] parts = text.split(":");
		if (parts.length == 3 && "rczpe".equals(parts[0])
				&& ("1".equals(parts[1]) || "2".equals(parts[1]) || "3".equals(parts[1]))
				&& !isNull(parts[2])) {
			// Closed before leaving so no further frames are handled while the next screen opens.
			closeCamera();
			Intent intent = new Intent(mContext, CaptureResultActivity.class);
			intent.putExtra("keytype", parts[1]);
			intent.putExtra("id", parts[2]);
			startActivity(intent);
			// Finishing means back from the result screen does not return to the scanner.
			finish();
			return;
		}
		// A repeat of the last unrecognised text shows nothing; a different text replaces it and
		// shows the dialog again.
		if (!text.equals(lastText)) {
			lastText = text;
			showTextDialog("无法识别的二维码");
		}
	}
}
