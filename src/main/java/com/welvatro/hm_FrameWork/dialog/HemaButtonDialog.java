/*
 * One AlertDialog is wrapped here, with negative and positive buttons that start with default
 * labels. Each button hands this wrapper to the listener, so the receiver can call cancel or
 * change it. With no listener, a click only closes the dialog. The right button's colour is stored
 * and applied in show, because the button view exists only once the dialog is shown.
 */
package com.welvatro.hm_FrameWork.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a left and a right button; the listener decides what each does.
 */
public class HemaButtonDialog {
	private AlertDialog dialog;
	private OnButtonListener listener;
	/**
	 * Null keeps the theme's colour.
	 */
	private Integer rightButtonTextColor;

	public HemaButtonDialog(Context context) {
		dialog = new AlertDialog.Builder(context).create();
		setLeftButtonText("取消");
		setRightButtonText("确定");
	}

	public void setText(String text) {
		dialog.setMessage(text);
	}

	public void setLeftButtonText(String text) {
		// Calling this again replaces both the label and the handler of the negative button.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							// The listener is read at click time, so setButtonListener works
							// before or after the texts are set.
							listener.onLeftButtonClick(HemaButtonDialog.this);
						}
					}
				});
	}

	public void setRightButtonText(String text) {
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, text,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onRightButtonClick(HemaButtonDialog.this);
						}
					}
				});
	}

	public void setRightButtonTextColor(int color) {
		rightButtonTextColor = color;
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void setButtonListener(OnButtonListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
		if (rightButtonTextColor != null) {
			// Applied again on every show, since getButton returns a view only after the dialog is
			// shown.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
					rightButtonTextColor);
		}
	}

	public void cancel() {
		dialog.cancel();
	}

	public interface OnButtonListener {
		void onLeftButtonClick(HemaButtonDialog dialog);

		void onRightButtonClick(HemaButtonDialog dialog);
	}
}
