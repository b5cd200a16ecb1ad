/*
 * Sends a feedback text for the logged-in user and reports the outcome. Submit trims the text and
 * calls adviceAdd. For ADVICE_ADD, callBeforeDataBack and callAfterDataBack open and close the
 * progress dialog. A server success shows its message and closes the screen, while a server or
 * network failure shows a message and keeps the typed text for another try.
 */
package com.welvatro.rczpe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.User;

/**
 * 意见反馈
 */
public class AdviceActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText editText;
	private Button submit;
	/**
	 * Read once in onCreate; submit sends its id as the sender.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_advice);
		// SetActivity opens this screen only for a logged-in user, so the user is there.
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case ADVICE_ADD:
			showProgressDialog("正在提交");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case ADVICE_ADD:
			// Closes the dialog that callBeforeDataBack opened for the same request.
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
		case ADVICE_ADD:
			// Shows the server's own message, not a fixed text.
			showTextDialog(baseResult.getMsg());
			// The screen closes a second later so the server's message can be read.
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case ADVICE_ADD:
			// The screen stays open, so the user can edit the text and submit again.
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
		case ADVICE_ADD:
			// Reached when no usable reply came back; failedType is not used to tell the causes
			// apart.
			showTextDialog("提交失败");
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
		editText = (EditText) findViewById(R.id.advice_content);
		submit = (Button) findViewById(R.id.submit);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("意见反馈");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.INVISIBLE);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because of the trim, the text sent has no leading or trailing spaces.
				String content = editText.getText().toString().trim();
				// Text made only of spaces counts as empty.
				if (isNull(content)) {
					showTextDialog("请输入反馈内容");
					return;
				}
				// Sends the user id, the trimmed text and the fixed third value "单位"; the reply is
				// handled in the callbacks above.
				getNetWorker().adviceAdd(user.getId(), content, "单位");
			}
		});
	}
}
