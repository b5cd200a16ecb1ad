/*
 * Shows a bottom-anchored, full-width dialog listing text items above a cancel button. Calls must
 * come in order: builder must run first, because it creates the dialog and views that every other
 * method uses. addSheetItem only queues items, and show rebuilds the rows from the queue each time
 * before showing. Choosing a row dismisses the dialog and then calls that item's listener with its
 * 1-based position.
 */
package com.welvatro.rczpe.view;

import java.util.ArrayList;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvatro.rczpe.R;

/**
 * 底部弹出的选项列表，最下面是"取消"。选项点击回调的which从1开始计数
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private ScrollView scrollView;
	private LinearLayout itemsLayout;
	private TextView cancelView;
	/**
	 * Items stay in insertion order, and this class never removes them, so each addSheetItem call
	 * adds a row to every later show.
	 */
	private ArrayList<SheetItem> sheetItems = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_actionsheet, null);
		// A minimum width equal to the screen width, together with the MATCH_PARENT window width
		// below, lets the sheet span the display.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		scrollView = (ScrollView) view.findViewById(R.id.view_actionsheet_scroll);
		itemsLayout = (LinearLayout) view.findViewById(R.id.view_actionsheet_items);
		cancelView = (TextView) view.findViewById(R.id.view_actionsheet_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dialog is assigned further down in builder, so it is set before any click can
				// happen.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ViewsSheetDialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Zero offsets keep the window flush with the bottom edge chosen by setGravity.
		lp.x = 0;
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		sheetItems.add(new SheetItem(strItem, color, listener));
		return this;
	}

	/**
	 * 按已添加的选项重新生成列表后显示
	 */
	public void show() {
		setSheetItems();
		dialog.show();
	}

	/**
	 * 选项不变，直接再次显示
	 */
	public void showNoDataChange() {
		dialog.show();
	}

	private void setSheetItems() {
		// Clearing first means repeated show calls don't duplicate rows.
		itemsLayout.removeAllViews();
		int size = sheetItems.size();
		// From seven items up, the scroll area is capped at half the screen height; for example, a
		// screen 1920 px tall gives 960 px. Fewer items keep the layout's own height.
		if (size >= 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
					.getLayoutParams();
			params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
			scrollView.setLayoutParams(params);
		}
		// i counts from 1 because it is the value passed to the listener; the list is read at i -
		// 1.
		for (int i = 1; i <= size; i++) {
			final int index = i;
			final SheetItem sheetItem = sheetItems.get(i - 1);
			// A 1-pixel divider goes before every row except the first.
			if (i > 1) {
				View line = new View(context);
				line.setBackgroundColor(context.getResources().getColor(R.color.views_line));
				itemsLayout.addView(line, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(
					getColorId(sheetItem.color)));
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The sheet is dismissed before the listener is called; a null listener just
					// closes it.
					dialog.dismiss();
					if (sheetItem.itemClickListener != null)
						sheetItem.itemClickListener.onClick(index);
				}
			});
			float density = context.getResources().getDisplayMetrics().density;
			itemsLayout.addView(textView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density + 0.5f)));
		}
	}

	/**
	 * Blue and Red map to their own colors; Custom or null falls back to the normal text color.
	 */
	private int getColorId(SheetItemColor color) {
		if (color == SheetItemColor.Blue)
			return R.color.views_blue;
		if (color == SheetItemColor.Red)
			return R.color.views_red;
		return R.color.views_text;
	}

	private class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener itemClickListener;

		SheetItem(String name, SheetItemColor color,
				OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		Blue, Red, Custom
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}
}
