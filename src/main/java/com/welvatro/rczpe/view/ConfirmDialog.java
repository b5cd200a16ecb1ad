/*
 * Shows a message dialog with a single button. Without a listener, the button closes the dialog;
 * once setButtonListener is called, the listener receives this instance and must call cancel
 * itself to close it.
 */
package com.welvatro.rczpe.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvatro.rczpe.R;

/**
 * 只有一个确认按钮的提示框
 */
public class ConfirmDialog {
	private Dialog dialog;
	private TextView textView;
	private TextView confirmButton;
	private OnButtonListener buttonListener;

	public ConfirmDialog(Context context) {
		dialog = new Dialog(context, R.style.ViewsDialog);
		dialog.setContentView(R.layout.view_confirm_dialog);
		// Neither the back key nor an outside touch closes it, so the button is the only way out.
		dialog.setCancelable(false);
		textView = (TextView) dialog.findViewById(R.id.view_confirm_text);
		confirmButton = (TextView) dialog.findViewById(R.id.view_confirm_button);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buttonListener != null) {
					buttonListener.onConfirmButtonClick(ConfirmDialog.this);
				} else {
					cancel();
				}
			}
		});
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setConfirmButtonText(String text) {
		confirmButton.setText(text);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void show() {
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}

	public interface OnButtonListener {
		void onConfirmButtonClick(ConfirmDialog dialog);
	}
}
