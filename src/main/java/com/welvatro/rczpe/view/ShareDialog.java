/*
 * Builds a bottom share sheet. The constructor adds one row per entry of the two parallel arrays,
 * each with a divider above it, and wires the cancel button. A row click closes the dialog. It
 * then either shares the SHAREUNIT text from the system init info through ShareSDK, titled with
 * the app's label, or, for the last row, opens ShareActivity with the current user's id. The share
 * outcome is reported only through a toast.
 */
package com.welvatro.rczpe.view;

import java.util.HashMap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.activity.ShareActivity;
import com.welvatro.rczpe.model.SysInitInfo;

import xtom.frame.util.XtomToastUtil;

/**
 * 分享弹框：选择平台后分享系统信息中的企业端分享内容
 */
public class ShareDialog {
	/**
	 * Index i of this array labels the platform name at index i of PLATFORMS, so both arrays must
	 * keep the same length and order.
	 */
	private static final String[] TARGET_NAMES = { "微信好友", "微信朋友圈", "QQ好友",
			"QQ空间", "新浪微博", "查看分享页" };
	/** The last target has no platform: it opens the company's share page in ShareActivity. */
	private static final String[] PLATFORMS = { "Wechat", "WechatMoments", "QQ",
			"QZone", "SinaWeibo", null };

	private Context mContext;
	private Dialog dialog;

	public ShareDialog(Context context) {
		this.mContext = context;
		dialog = new Dialog(context, R.style.ViewsSheetDialog);
		dialog.setContentView(R.layout.view_share_dialog);
		LinearLayout targets = (LinearLayout) dialog.findViewById(R.id.view_share_targets);
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < PLATFORMS.length; i++) {
			// Copied into a final local so each click listener keeps its own platform name.
			final String platform = PLATFORMS[i];
			View line = new View(context);
			line.setBackgroundColor(context.getResources().getColor(R.color.views_line));
			targets.addView(line, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			TextView target = new TextView(context);
			target.setText(TARGET_NAMES[i]);
			target.setGravity(Gravity.CENTER);
			target.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			target.setTextColor(context.getResources().getColor(R.color.views_text));
			target.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.cancel();
					if (platform == null) {
						// Passes the logged-in user's id as the "id" extra.
						mContext.startActivity(new Intent(mContext, ShareActivity.class)
								.putExtra("id", RczpeApplication.getInstance().getUser().getId()));
					} else {
						share(platform);
					}
				}
			});
			// Rows are 48 dp tall, the same height ActionSheetDialog uses.
			targets.addView(target, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density + 0.5f)));
		}
		dialog.findViewById(R.id.view_share_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// MATCH_PARENT width makes the sheet span the screen at the bottom edge.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	public void show() {
		dialog.show();
	}

	private void share(String name) {
		SysInitInfo info = RczpeApplication.getInstance().getSysInitInfo();
		Platform.ShareParams params = new Platform.ShareParams();
		// The title is the app's label from the package manager, not a fixed string.
		params.setTitle(mContext.getApplicationInfo()
				.loadLabel(mContext.getPackageManager()).toString());
		// Without system init info, the shared text is null.
		params.setText(info == null ? null : info.getSHAREUNIT());
		// The name must match a ShareSDK platform name, as the entries in PLATFORMS do.
		Platform platform = ShareSDK.getPlatform(name);
		// The callbacks only show a toast for success, failure or cancel; nothing else here
		// depends on the outcome.
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				XtomToastUtil.showShortToast(mContext, "分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				XtomToastUtil.showShortToast(mContext, "分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				XtomToastUtil.showShortToast(mContext, "取消分享");
			}
		});
		platform.share(params);
	}
}
