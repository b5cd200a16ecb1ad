/*
 * Drives a login screen. The user enters a username and password, which are checked locally before
 * getNetWorker().clientLogin sends them. The base class's network hooks then handle the result,
 * and each hook acts only on CLIENT_LOGIN: one shows a progress dialog before the reply and
 * another dismisses it after. On success the user is stored in the application context, the
 * credentials are saved to shared preferences, and MainActivity is opened. Failures show a text
 * dialog. Title buttons close the screen or open registration, and the underlined link opens
 * password recovery.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.view.ConfirmDialog;
import com.welvatro.rczpe.view.ConfirmDialog.OnButtonListener;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 登陆
 */
public class LoginActivity extends RczpeActivity {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	/**
	 * Created lazily by showMessageDialog and reused for every validation message.
	 */
	private ConfirmDialog dialog;
	private EditText usernameEditText;
	private EditText passwordEditText;
	private TextView forgetTextView;
	private Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView looks views up in this layout, so the layout is set first.
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		forgetTextView = (TextView) findViewById(R.id.forget);
		loginButton = (Button) findViewById(R.id.login);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("登录");
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("注册");
		titleRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, Register0Activity.class);
				startActivity(it);
			}
		});
		loginButton.setOnClickListener(new OnLoginButtonListener());
		forgetTextView.setText(Html.fromHtml("<u>忘记密码?</u>"));
		forgetTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, GetPassword0Activity.class);
				startActivity(it);
			}
		});
	}

	/**
	 * Builds the dialog and attaches its listener only on first use; later calls just replace the
	 * text and show it again.
	 */
	public void showMessageDialog(String text) {
		if (dialog == null) {
			dialog = new ConfirmDialog(mContext);
			dialog.setButtonListener(new MessageButtonListener());
		}
		dialog.setText(text);
		dialog.show();
	}

	private class MessageButtonListener implements OnButtonListener {
		@Override
		public void onConfirmButtonClick(ConfirmDialog dialog) {
			// Confirming only dismisses the dialog, so the user stays on the form to correct
			// input.
			dialog.cancel();
		}
	}

	private class OnLoginButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Both fields are trimmed, so "  abcdef  " counts as a six-character password and
			// whitespace-only input counts as empty.
			String username = usernameEditText.getText().toString().trim();
			String password = passwordEditText.getText().toString().trim();
			// Checks run in order and stop at the first failure, so an empty username is reported
			// even if the password is also invalid.
			if (username.length() < 1) {
				showMessageDialog("请输入用户名/手机号/密码");
				return;
			}
			if (password.length() < 1) {
				showMessageDialog("请输入密码");
				return;
			}
			// Accepts lengths 6 to 16 inclusive: "abc" (3) and a 17-character password are both
			// rejected here without a request.
			if (password.length() < 6 || password.length() > 16) {
				showMessageDialog("密码输入不正确,请输入6-16位密码");
				return;
			}
			getNetWorker().clientLogin(username, password);
		}

	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			showProgressDialog("正在登录");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			cancelProgressDialog();
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			@SuppressWarnings("unchecked")
			HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
			// The login reply carries the user as the first element of its object list.
			User user = uResult.getObjects().get(0);
			getApplicationContext().setUser(user);
			// Credentials come from the request's own parameters rather than the edit fields, so
			// the saved values match what the server accepted even if the fields changed while
			// waiting.
			String username = netTask.getParams().get("userName");
			String password = netTask.getParams().get("userPass");
			XtomSharedPreferencesUtil.save(mContext, "username", username);
			XtomSharedPreferencesUtil.save(mContext, "password", password);
			// Other open screens are finished before MainActivity starts, so the new screen begins
			// the session.
			XtomActivityManager.finishAll();
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			// The server's own message is shown, such as the reason the login was refused.
			showTextDialog(baseResult.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			// Reached when no usable server reply arrived, so a fixed message is shown and
			// failedType is not used.
			showTextDialog("登录失败");
			break;
		}
	}

}
