/*
 * Shows a shared page in a WebView for the id passed in the intent. The URL is the SYS_PLUGINS
 * prefix from the application's init info, followed by "share/webview.php?id=" and that id. The
 * back key first steps back through the WebView history and only then falls back to the base
 * behaviour. The network callbacks are empty because the activity makes no requests of its own.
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
import com.welvatro.rczpe.model.SysInitInfo;

public class ShareActivity extends RczpeActivity {
	private WebView webView;
	private TextView titleText ;
	private ImageButton titleLeft ;
	private Button titleRight ;
	private String idExra;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_share);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {

	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {

	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {

	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {

	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {

	}




	@Override
	protected void findView() {
		titleText = (TextView)findViewById(R.id.text_title);
		titleLeft = (ImageButton)findViewById(R.id.button_title_left);
		titleRight = (Button)findViewById(R.id.button_title_right);
		webView = (WebView)findViewById(R.id.webview);
		SysInitInfo initInfo = getApplicationContext().getSysInitInfo();
		String sys_plugins = initInfo.getSYS_PLUGINS();
		// No separator is added, so the prefix must end with one: a prefix "P/" and id "7" give
		// "P/share/webview.php?id=7".
		String path = sys_plugins+"share/webview.php?id="+idExra;
		log_i("path="+path);
		webView.loadUrl(path);
	}

	@Override
	protected boolean onKeyBack() {
		// Returning true consumes the key while there is page history, so the activity closes only
		// once the first page is reached.
		if(webView.canGoBack()){
			webView.goBack();
			return true;
		}	
		return super.onKeyBack();
	}

	@Override
	protected void getExras() {
		// Stored for findView, which puts it into the page URL.
		idExra = mIntent.getStringExtra("id");
	}

	@Override
	protected void setListener() {
		titleText.setText("分享");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);

	}


}
