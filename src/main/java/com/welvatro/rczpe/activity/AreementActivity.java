package com.welvatro.rczpe.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.SysInitInfo;

/**
 * 注册协议
 */
public class AreementActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Same page layout as AboutUsActivity: a title bar over a web view.
		setContentView(R.layout.activity_aboutus);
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
		webView = (WebView) findViewById(R.id.webview);

		SysInitInfo info = getApplicationContext().getSysInitInfo();
		// Like the about-us page, the agreement path is relative to the web service address.
		String path = info.getSYS_WEB_SERVICE() + info.getAGREEMENTUNIT(); //单位注册协议
		log_d("path" + path);
		webView.loadUrl(path);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("注册协议");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.INVISIBLE);
	}
}
