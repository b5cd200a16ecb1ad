/*
 * Shows one web page from the server under a title bar. findView builds the address from
 * SYS_WEB_SERVICE plus the path that getPagePath returns and loads it, and setListener takes the
 * title from getPageTitle. Subclasses such as AreementActivity change only these two hooks. The
 * screen sends no requests of its own, so every network callback only reaches its default branch.
 */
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
 * 常见问题
 */
public class CommonActivity extends RczpeActivity {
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

		// The init info must be available here, because its fields are read without a null check.
		SysInitInfo info = getApplicationContext().getSysInitInfo();
		// Like the about-us page, the page path is relative to the web service address.
		String path = info.getSYS_WEB_SERVICE() + getPagePath(info);
		log_d("path" + path);
		webView.loadUrl(path);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		// The title comes from the hook, so a subclass's title replaces the default here.
		titleText.setText(getPageTitle());
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This page has no right-hand action, so that button is hidden.
		titleRight.setVisibility(View.INVISIBLE);
	}

	/** 单位常见问题 */
	protected String getPagePath(SysInitInfo info) {
		// The returned path is joined to SYS_WEB_SERVICE by plain concatenation, with no separator
		// added.
		return info.getQUESTIONSUNIT();
	}

	/**
	 * Gives the page title; subclasses override it together with getPagePath.
	 */
	protected String getPageTitle() {
		return "常见问题";
	}
}
