/*
 * Runs a two-step reset of the login password. The user enters a login name and taps the check
 * label to send a verify request. On success, the name that was sent is kept and a user id is read
 * from the server's first result object. Tapping next then needs that verified name and a trimmed
 * password of at least six characters, and sends a modify request with the stored id. A successful
 * modify saves the new password to shared preferences and closes the screen. Each request shows a
 * progress dialog that is cancelled when its data comes back.
 */
package com.welvatro.rczpe.activity;

import android.os.Bundle;
import android.view.View;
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
import com.welvatro.rczpe.model.BaseModel;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 重设登录密码
 */
public class GetPassword0Activity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private EditText et_login_name;
	private TextView check_login_name;
	private EditText et_password;
	private Button nextButton;
	/**
	 * Set only by a successful verify. It is the id passed to the modify request.
	 */
	private String userId;
	/**
	 * Holds the login name as it was sent in the verify request, not the current field text. Next
	 * checks it to confirm that a verify has succeeded.
	 */
	private String unitName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_getpassword0);
		super.onCreate(savedInstanceState);
	}

	private void clientVerifyMp(String userName) {
		getNetWorker().clientVerifyMp(userName);
	}

	/**
	 * Chooses the progress text by request type. Other request types show no dialog.
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFYMP:
			showProgressDialog("正在验证登录名");
			break;
		case MODIFY_UNIT_PASS:
			showProgressDialog("正在保存");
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
		case CLIENT_VERIFYMP:
			cancelProgressDialog();
			break;
		case MODIFY_UNIT_PASS:
			cancelProgressDialog();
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
		case CLIENT_VERIFYMP:
			// Reads the name from the request parameters, so editing the field after verifying
			// does not change it.
			unitName = netTask.getParams().get("userName");
			HemaArrayResult<BaseModel> baseModels = (HemaArrayResult<BaseModel>) baseResult;
			// The id comes only from the first object in the returned list.
			BaseModel baseModel = baseModels.getObjects().get(0);
			userId = baseModel.getStrKey1();
			showTextDialog(baseResult.getMsg());
			break;

		case MODIFY_UNIT_PASS:
			showTextDialog(baseResult.getMsg());
			// Saves the password that was actually sent, read back from the request parameters
			// rather than from the field.
			String password = netTask.getParams().get("newPass");// 新密码
			XtomSharedPreferencesUtil.save(mContext, "password", password);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs when the server answers with a failure, so its message is shown.
	 */
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFYMP:
			showTextDialog(baseResult.getMsg());
			break;
		case MODIFY_UNIT_PASS:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}

	}

	/**
	 * Runs when no usable server result arrived, so a fixed text is shown for each request type.
	 */
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFYMP:
			showTextDialog("验证失败");
			break;
		case MODIFY_UNIT_PASS:
			showTextDialog("保存失败");
			break;
		default:
			break;
		}

	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void findView() {
		titleText = (TextView) this.findViewById(R.id.text_title);
		titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
		titleRight = (Button) this.findViewById(R.id.button_title_right);

		et_login_name = (EditText) this.findViewById(R.id.et_login_name);
		check_login_name = (TextView) this.findViewById(R.id.check_login_name);
		et_password = (EditText) this.findViewById(R.id.et_password);
		nextButton = (Button) this.findViewById(R.id.next);
	}

	@Override
	protected void setListener() {
		titleText.setText("找回登录密码");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		check_login_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed first, so a name of only spaces counts as empty.
				String name = et_login_name.getText().toString().trim();
				if (isNull(name)) {
					showTextDialog("请输入登录名");
					return;
				}
				clientVerifyMp(name);
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocks the modify request until a verify has succeeded in this screen.
				if (isNull(unitName)) {
					showTextDialog("请先验证登录名");
					return;
				}
				String password = et_password.getText().toString().trim();
				if (isNull(password)) {
					showTextDialog("请输入登录密码");
					return;
				}
				// Runs on the trimmed text. For example, " abc12 " trims to five characters and is
				// rejected, while "abc123" passes.
				if (password.length() < 6) {
					showTextDialog("请输入6位以上的密码");
					return;
				}
				getNetWorker().modifyUnitPass(userId, password);
			}
		});
	}

}
