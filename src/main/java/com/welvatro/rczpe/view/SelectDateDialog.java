/*
 * Date picker dialog that works with yyyy-MM-dd strings. Each show call loads a date into the
 * picker. OK formats the picker's date back into the same pattern and passes it to the listener,
 * or closes the dialog when no listener is set. The stored date is the one given at creation or
 * the last one passed to show(String).
 */
package com.welvatro.rczpe.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.welvatro.rczpe.R;

/**
 * 日期选择框，日期格式 yyyy-MM-dd
 */
public class SelectDateDialog {
	private Dialog dialog;
	private DatePicker datePicker;
	private String date;
	private OnButtonListener buttonListener;

	public SelectDateDialog(Context context, String date) {
		this.date = date;
		dialog = new Dialog(context, R.style.ViewsDialog);
		dialog.setContentView(R.layout.view_select_date_dialog);
		datePicker = (DatePicker) dialog.findViewById(R.id.view_date_picker);
		dialog.findViewById(R.id.view_date_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancel();
					}
				});
		dialog.findViewById(R.id.view_date_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clearing focus first commits a value typed into the picker's field
						// before it is read.
						datePicker.clearFocus();
						// DatePicker months are 0-based, hence the + 1: month 0 becomes "01", and
						// %02d pads day 5 to "05".
						String new_date = String.format(Locale.CHINA, "%04d-%02d-%02d",
								datePicker.getYear(), datePicker.getMonth() + 1,
								datePicker.getDayOfMonth());
						if (buttonListener != null) {
							buttonListener.onConfirmButtonClick(SelectDateDialog.this,
									new_date);
						} else {
							cancel();
						}
					}
				});
	}

	/**
	 * 以创建时给的日期显示
	 */
	public void showWithDateNoChange() {
		// This reuses the stored date, so a date confirmed with OK is not remembered unless the
		// caller passes it to show(String).
		setDate(date);
		dialog.show();
	}

	/**
	 * 以给定日期显示
	 */
	public void show(String date) {
		this.date = date;
		setDate(date);
		dialog.show();
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void cancel() {
		dialog.cancel();
	}

	/**
	 * 日期无法解析时用今天
	 */
	private void setDate(String date) {
		Calendar calendar = Calendar.getInstance();
		// A null date leaves the picker on today.
		if (date != null) {
			try {
				// A new SimpleDateFormat is made per call. parse stops at the end of the pattern,
				// so any text after the day is ignored.
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
						.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	public interface OnButtonListener {
		void onConfirmButtonClick(SelectDateDialog dialog, String new_date);
	}
}
