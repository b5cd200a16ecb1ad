/*
 * A single-value edit screen that takes a label, current value and input type from the launch
 * Intent, and shapes the text field to match. On save it returns the trimmed text to the caller
 * through the activity result. Email entries first go through a confirmation dialog, and only its
 * right button returns them. Other types are returned as soon as they pass the empty check.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeUtil;

import xtom.frame.util.XtomToastUtil;

public class DataModifyActivity extends RczpeActivity {
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;

	private EditText editText;
	private HemaButtonDialog confirmDialog;

	private String nameExra;
	private String valueExra;
	// 1: at most 8 characters, 2: numeric input, 3: e-mail input
	private int typeExra;
	private String email;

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
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups made during the
		// superclass's creation already find these views.
		setContentView(R.layout.activity_datamodify);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);

		editText = (EditText) findViewById(R.id.editText);
	}

	@Override
	protected void getExras() {
		nameExra = mIntent.getStringExtra("name");
		valueExra = mIntent.getStringExtra("value");
		// A missing "type" extra gives 0, which matches none of the branches in setListener, so
		// the field keeps its layout defaults.
		typeExra = mIntent.getIntExtra("type", 0);

	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// If the "name" extra is missing, string concatenation puts the literal "null" into the
		// title and hint.
		titleText.setText("编辑" + nameExra);
		titleRight.setText("保存");
		titleRight.setOnClickListener(new SaveListener());

		if (typeExra == 1) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					8) });
			// Only type 1 gets the watcher, so the length toast appears only together with the
			// 8-character filter.
			editText.addTextChangedListener(new EditTextWatcher());
		} else if (typeExra == 2) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (typeExra == 3) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}

		editText.setHint("请输入" + nameExra);

		// A given value is prefilled, and the email warning hint replaces the generic hint only
		// for type 3 with no value.
		if (valueExra != null) {
			editText.setText(valueExra);
		} else if (typeExra == 3) {
			editText.setHint("邮箱一旦填写将不能修改");
		}
	}

	private class SaveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Trimming makes whitespace-only input count as empty, so "   " triggers the prompt
			// instead of being saved.
			String content = editText.getText().toString().trim();
			if (content.length() < 1) {
				showTextDialog("请输入" + nameExra);
				return;
			}
			if (typeExra == 3) {
				if (!RczpeUtil.isEmail(content)) {
					showTextDialog("请输入格式正确的邮箱");
					return;
				}
				// The address is kept in a field because the dialog's right-button callback
				// returns it later, after this click handler has finished.
				email = content;
				showConfirmDialog();
				return;
			}
			setResult(content);
		}
	}

	private void setResult(String content) {
		// Reusing the launch Intent sends its original "name", "value" and "type" extras back
		// along with the result.
		Intent it = getIntent();
		it.putExtra("content", content);
		// The caller reads the trimmed text from the "content" extra of the same launch Intent.
		setResult(RESULT_OK, it);
		finish();
	}

	private class EditTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// With the LengthFilter capping input at 8, the toast fires on any change that leaves
			// exactly 8 characters, including a rejected ninth keystroke.
			if (s.length() == 8) {
				XtomToastUtil.showShortToast(mContext, nameExra + "最多输入8个字符");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	private class ButtonConfirmListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			// Cancelling leaves the activity open with no result set, so the user can correct the
			// address.
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			setResult(email);
		}
	}

	private void showConfirmDialog() {
		// The dialog is built once and reused, while its text is refreshed on every call so it
		// always shows the latest validated email.
		if (confirmDialog == null) {
			confirmDialog = new HemaButtonDialog(mContext);
			confirmDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			confirmDialog.setLeftButtonText("取消");
			confirmDialog.setRightButtonText("退出");
			confirmDialog.setButtonListener(new ButtonConfirmListener());
		}
		confirmDialog.setText("确定邮箱\n" + email);
		confirmDialog.show();
	}
}
