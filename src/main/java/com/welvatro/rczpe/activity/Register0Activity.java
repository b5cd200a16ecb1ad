/*
 * Runs the first step of company registration: the user enters a unit name, contact, phone, login
 * name and password, and the unit name, login name and phone must each be confirmed by a server
 * request first. The four request callbacks switch on the request type to show a progress dialog,
 * report failures or store the confirmed values in fields. A successful phone check leads straight
 * into a code request. Its reply stores the code and starts a 60-second countdown thread that
 * posts ticks to a handler, which updates the send button. The next button checks the current
 * inputs against those stored values, then passes everything to the second registration screen.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;

/**
 * 注册第一步页
 */
public class Register0Activity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	
	private EditText usernameEditText;
	private TextView textView;
	private EditText codeEditText;
	private TextView secondTextView;
	private Button sendButton;
	private Button nextButton;
	private TextView areementTextView;
	private CheckBox checkBox;
	private EditText unit_name;
	private TextView check_unit;
	private EditText et_lxr;
	private EditText et_login_name;
	private TextView check_login_name;
	private EditText et_password;

	/**
	 * Set only by the success callbacks, from the parameters of the confirmed request, so they
	 * hold what the server accepted rather than what is typed now; each stays null until its check
	 * succeeds.
	 */
	private String verifiedPhone;
	private String verifiedLoginName;
	/**
	 * Code returned by the server; the next button compares it locally with the typed code and
	 * forwards it as a token.
	 */
	private String code;
	private String unitName;
	/**
	 * Holds the same number as verifiedPhone; it lets the next button spot a phone field edited
	 * after the code was sent.
	 */
	private String phone;

	/**
	 * Null until a code arrives; onDestroy cancels whichever thread it references last.
	 */
	private TimeThread timeThread;

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		// The server replied with an error result; each handled request type shows the server's
		// message, and other types are ignored.
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFY:
			// 注册账号时的验证
			showTextDialog(baseResult.getMsg());
			break;
		case CODE_GET:
			// 获取验证码
			showTextDialog(baseResult.getMsg());
			break;
		case CHECK_UNIT_USERNAME:
			showTextDialog(baseResult.getMsg());
			break;
		case CHECK_UNIT_UNITNAME:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFY:
			// 注册账号时的验证
			verifiedPhone = netTask.getParams().get("userName");
			// The code request is issued only after the phone check succeeds, so one tap of the
			// send button drives two requests in sequence.
			getNetWorker().codeGet(verifiedPhone);
			this.phone = verifiedPhone;
			break;
		case CODE_GET:
			// 获取验证码
			HemaArrayResult<String> cResult = (HemaArrayResult<String>) baseResult;
			// The first element of the array result is taken as the code; an empty list would
			// throw here.
			code = cResult.getObjects().get(0);
			textView.setText("验证码已发送到 "+HemaUtil.hide(verifiedPhone, "1"));
			textView.setVisibility(View.VISIBLE);
			// A Handler built with no looper argument takes the current thread's looper, so
			// countdown messages are handled on the thread that ran this callback.
			timeThread = new TimeThread(new TimeHandler(this));
			timeThread.start();
			break;
		case CHECK_UNIT_USERNAME:
			// Because the name is recorded only on success, the next button accepts only the login
			// name the server last approved.
			verifiedLoginName =  netTask.getParams().get("userName");
			showTextDialog(baseResult.getMsg());
			break;
		case CHECK_UNIT_UNITNAME:
			unitName =  netTask.getParams().get("unitName");
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFY:
			// 注册账号时的验证
			cancelProgressDialog();
			break;
		case CODE_GET:
			// 获取验证码
			cancelProgressDialog();
			break;
		case CHECK_UNIT_USERNAME:
			cancelProgressDialog();
			break;
		case CHECK_UNIT_UNITNAME:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFY:
			// 注册账号时的验证
			showProgressDialog("正在验证手机号");
			break;
		case CODE_GET:
			// 获取验证码
			showProgressDialog("正在获取验证码");
			break;
		case CHECK_UNIT_USERNAME:
			showProgressDialog("正在验证登录名");
			break;
		case CHECK_UNIT_UNITNAME:
			showProgressDialog("正在验证单位名称");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFY:
			// 注册账号时的验证
			showTextDialog("验证手机号失败");
			break;
		case CODE_GET:
			// 获取验证码
			showTextDialog("获取验证码失败");
			break;
		case CHECK_UNIT_USERNAME:
			showTextDialog("验证失败");
			break;
		case CHECK_UNIT_UNITNAME:
			showTextDialog("验证失败");
			break;
		default:
			break;
		}
	}
	
	private void checkUnitUsername(String loginName){
		getNetWorker().checkUnitUsername(loginName);
	}
	private void checkUnitUnitname(String unitName){
		getNetWorker().checkUnitUnitname(unitName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup made during that call can
		// find the layout's views.
		setContentView(R.layout.activity_register0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancelling only zeroes the counter; the thread ends after its current one-second sleep.
		if (timeThread != null) {
			timeThread.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);

		usernameEditText = (EditText) findViewById(R.id.username);
		textView = (TextView) findViewById(R.id.textview);
		codeEditText = (EditText) findViewById(R.id.code);
		secondTextView = (TextView) findViewById(R.id.second);
		sendButton = (Button) findViewById(R.id.sendcode);

		nextButton = (Button) findViewById(R.id.next);
		areementTextView = (TextView) findViewById(R.id.areement);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		unit_name = (EditText) findViewById(R.id.unit_name);
		check_unit = (TextView) findViewById(R.id.check_unit);
		et_lxr = (EditText) findViewById(R.id.et_lxr);
		et_login_name = (EditText) findViewById(R.id.et_login_name);
		check_login_name = (TextView) findViewById(R.id.check_login_name);
		et_password = (EditText) findViewById(R.id.et_password);
	}

	@Override
	protected void getExras() {
		
	}

	@Override
	protected void setListener() {
		titleText.setText("企业注册");

		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleRight.setText("直接登录");
		titleRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		areementTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, AreementActivity.class);
				startActivity(it);
			}
		});
		sendButton.setOnClickListener(new SendButtonListener());

		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in a fixed order and stop at the first failure, so the dialog
				// names one problem at a time. The unit name must equal the value the server last
				// confirmed, so editing it after verification forces a new check.
				String inputUnitName = unit_name.getText().toString().trim();
				if (isNull(inputUnitName)) {
					showTextDialog("请输入单位名称");
					return;
				} else if (isNull(unitName) || !inputUnitName.equals(unitName)) {
					showTextDialog("请先验证单位名称");
					return;
				}
				
				String lxr = et_lxr.getText().toString().trim();
				if (isNull(lxr)) {
					showTextDialog("请输入联系人");
					return;
				}
				
				String inputPhone = usernameEditText.getText().toString().trim();
				if (isNull(inputPhone)) {
					showTextDialog("请输入联系电话");
					return;
				}
				
				if (isNull(verifiedPhone)) {
					showTextDialog("请先验证联系人电话");
					return;
				}

				String inputCode = codeEditText.getText().toString().trim();
				// Compared locally with the stored code; if no code has been received yet, any
				// input fails.
				if (isNull(code) || !code.equals(inputCode)) {
					showTextDialog("验证码不正确");
					return;
				}
				
				// Example: verify 13800000000, then change the box to 13900000000; the code still
				// matches, but this check rejects the changed number.
				if (!inputPhone.equals(phone)) {
					showTextDialog("请重新验证联系人电话");
					return;
				}
				
				String inputLoginName = et_login_name.getText().toString().trim();
				if (isNull(inputLoginName)) {
					showTextDialog("请输入登录名");
					return;
				}
				
				if (isNull(verifiedLoginName) || !inputLoginName.equals(verifiedLoginName)) {
					showTextDialog("请先验证登录名");
					return;
				}
				
				String password = et_password.getText().toString().trim();
				if (isNull(password)) {
					showTextDialog("请输入密码");
					return;
				}
				// Length is measured after trimming, so 6 characters pass and 5 fail.
				if(password.length()<6){
					showTextDialog("请输入6位以上的密码");
					return;
				}
				

				if (!checkBox.isChecked()) {
					showTextDialog("请同意注册声明");
					return;
				}
				
				// Unit name, phone, login name and code are the server-confirmed copies; the
				// contact and password come straight from the inputs.
				Intent it = new Intent(mContext, Register2Activity.class);
				it.putExtra("NAME", unitName);
				it.putExtra("LXR", lxr);
				it.putExtra("PTEL", verifiedPhone);
				it.putExtra("LOGINNAME", verifiedLoginName);
				it.putExtra("LOGINPASSWORD", password);
				it.putExtra("temp_token", code);
				startActivity(it);
			}
		});
		
		check_unit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = unit_name.getText().toString().trim();
				if (isNull(value)) {
					showTextDialog("请输入单位名称");
					return;
				}
				checkUnitUnitname(value);
			}
		});
		
		check_login_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = et_login_name.getText().toString().trim();
				if (isNull(value)) {
					showTextDialog("请输入登录名");
					return;
				}
				checkUnitUsername(value);
			}
		});
	}

	private class SendButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Not trimmed, unlike the other inputs, so a leading or trailing space fails the
			// pattern.
			String username = usernameEditText.getText().toString();
			if (isNull(username)) {
				showTextDialog("请输入手机号");
				return;
			}
			// matches requires the whole string to fit the pattern, so exactly 11 digits pass,
			// while 10 or 12 digits fail.
			String regex = "\\d{11}";
			if (!username.matches(regex)) {
				showTextDialog("您输入的手机号不正确");
				return;
			}

			getNetWorker().clientVerify(username);
		}
	}

	/**
	 * Static, so it reaches the activity only through its explicit field.
	 */
	private static class TimeHandler extends Handler {
		Register0Activity activity;

		public TimeHandler(Register0Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// what carries the remaining seconds, or -1 when the countdown has ended.
			switch (msg.what) {
			case -1:
				// Brings the button back as a resend option once the countdown is over.
				activity.sendButton.setText("重新发送");
				activity.sendButton.setVisibility(View.VISIBLE);
				break;

			default:
				// Any other value hides the button during the countdown and shows the seconds
				// left.
				activity.sendButton.setVisibility(View.GONE);
				activity.secondTextView.setText(msg.what + "");
				break;
			}
		}
	}

	private class TimeThread extends Thread {
		private TimeHandler timeHandler;
		/**
		 * volatile because cancel writes it from another thread while run reads it.
		 */
		private volatile int curr;

		public TimeThread(TimeHandler timeHandler) {
			super();
			this.timeHandler = timeHandler;
		}

		void cancel() {
			curr = 0;
		}

		@Override
		public void run() {
			// Example: sends 60, 59, and so on down to 1, about one second apart, then -1, so the
			// button returns after roughly 60 seconds.
			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					// An interrupt only cuts this wait short; the count still drops by one.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}
}
