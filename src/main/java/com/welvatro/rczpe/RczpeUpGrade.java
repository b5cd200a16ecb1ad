/*
 * Compares the app's version with the latest version in the stored init info. When HemaUtil
 * reports that an update is needed, it asks the user through one reused button dialog, and the
 * right button hands the info to upGrade. A forced update swaps the left button for one that
 * closes every activity.
 */
package com.welvatro.rczpe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.rczpe.model.SysInitInfo;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomToastUtil;

/**
 * 版本升级：check()对每个界面最多提示一次，upGrade()把下载地址交给系统打开
 */
public class RczpeUpGrade {
	private boolean checked = false;

	private Context mContext;
	private HemaButtonDialog upGradeDialog;

	public RczpeUpGrade(Context context) {
		this.mContext = context;
	}

	/**
	 * 自动检查更新；没有初始化信息时不算检查过
	 */
	public void check() {
		if (checked)
			return;
		SysInitInfo info = RczpeApplication.getInstance().getSysInitInfo();
		if (info == null)
			return;
		// The flag is set before the comparison, so a user who declines is not asked again by this
		// instance.
		checked = true;
		String sysVersion = info.getANDROID_LAST_VERSION();
		String version = HemaUtil.getAppVersionForSever(mContext);
		if (HemaUtil.isNeedUpDate(version, sysVersion)) {
			showUpGradeDialog(info);
		}
	}

	private void showUpGradeDialog(final SysInitInfo info) {
		// Only the exact string "1" forces the update; null or any other value leaves it optional.
		final boolean must = "1".equals(info.getANDROID_MUST_UPDATE());
		// The dialog is created once and reconfigured on each show, so its text and buttons match
		// the info passed this time.
		if (upGradeDialog == null) {
			upGradeDialog = new HemaButtonDialog(mContext);
		}
		if (must) {
			upGradeDialog.setText("有新的软件版本\n需要升级后才能继续使用");
			upGradeDialog.setLeftButtonText("退出");
		} else {
			upGradeDialog.setText("有新的软件版本\n是否升级？");
			upGradeDialog.setLeftButtonText("取消");
		}
		// A forced update closes only by its buttons, not by the back key or a touch outside.
		upGradeDialog.setCancelable(!must);
		upGradeDialog.setRightButtonText("升级");
		upGradeDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onLeftButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				// Leaving a forced update closes every activity instead of going back into the
				// app.
				if (must) {
					XtomActivityManager.finishAll();
				}
			}

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				upGrade(info);
			}
		});
		upGradeDialog.show();
	}

	/**
	 * 用系统打开新版本的下载地址
	 */
	public void upGrade(SysInitInfo info) {
		String url = info == null ? null : info.getANDROID_UPDATE_URL();
		// A null info or a blank address shows a toast and starts nothing.
		if (url == null || url.trim().length() == 0) {
			XtomToastUtil.showShortToast(mContext, "下载地址无效");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}
}
