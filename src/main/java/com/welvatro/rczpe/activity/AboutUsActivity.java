/*
 * Shows the "about us" screen. The page URL comes from the system init info held by the
 * application context and is loaded into a WebView. The title bar's back button closes the screen,
 * and its right button is hidden. The network callbacks cast each task's request type but handle
 * no case.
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
 * 关于我们
 */
public class AboutUsActivity extends RczpeActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aboutus);
        super.onCreate(savedInstanceState);
    }

    /**
     * Each network callback below reads the task's request type and switches on it with no cases,
     * so none of them changes the screen.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        webView = (WebView) findViewById(R.id.webview);

        // The URL is built while the views are looked up, so the page starts loading as soon as
        // the WebView is found.
        SysInitInfo info = getApplicationContext().getSysInitInfo();
        // The two parts are joined as-is with no separator added. For example, a service base of
        // "a/" and a page of "b" give "a/b".
        String path = info.getSYS_WEB_SERVICE() + info.getABOUTUS(); //获取关于我们的url信息
        log_d("path"+path);
        webView.loadUrl(path);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("关于我们");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen opened it.
                finish();
            }
        });

        // GONE removes the button from the layout entirely, so it also takes no space in the title
        // bar.
        titleRight.setVisibility(View.GONE);
    }
}
