/*
 * Shows the current user's notices as a paged list with pull-to-refresh and load-more, and marks
 * or deletes single notices. onCreate reads the page size and requests page 1. The layout's start
 * listeners reset or advance currentPage and call getList again. Responses come back through the
 * callback hooks, switched on RczpeHttpInformation. NOTICE_LIST replaces or extends the notices
 * list that the adapter wraps. NOTICE_SAVEOPERATE changes or removes the adapter's notice
 * according to the request's Sort parameter.
 */
package com.welvatro.rczpe.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.NoticeAdapter;
import com.welvatro.rczpe.model.Notice;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.push.PushUtils;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

// 消息界面
public class NoticeActivity extends RczpeActivity {
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;

	/**
	 * This one list instance is handed to NoticeAdapter and is only cleared and refilled in place,
	 * so the adapter keeps seeing every change.
	 */
	private ArrayList<Notice> notices = new ArrayList<Notice>();
	private NoticeAdapter noticeAdapter;
	/**
	 * One-based page number, kept as an Integer so toString can supply the request parameter
	 * directly.
	 */
	private Integer currentPage = 1;

	/**
	 * Read once in onCreate and sent as the page size of every list request.
	 */
	private int pageSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so the base class's findView and
		// setListener can locate the views it inflates; moving it after super would leave those
		// lookups without a layout.
		setContentView(R.layout.activity_notice);
		super.onCreate(savedInstanceState);
		RczpeApplication application = RczpeApplication.getInstance();
		SysInitInfo info = application.getSysInitInfo();
		// This must be set before getList, because getList sends pageSize with the first request.
		pageSize = info.getSYS_PAGESIZE();
		getList(currentPage.toString());
	}

	/**
	 * Sends the request and returns at once; the response is matched back by its "CurPage"
	 * parameter in the callbacks.
	 */
	private void getList(String page) {
		RczpeApplication application = RczpeApplication.getInstance();
		User user = application.getUser();
		getNetWorker().noticeList("单位", user.getId(), String.valueOf(pageSize),
				page);
		// Opening or refreshing the list clears the saved unread-message flag and broadcasts
		// "com.welvatro.rczpe.push.msg" so receivers can update their unread state; this happens
		// for every page request, including load-more.
		PushUtils.savemsgreadflag(mContext, false, "1");
		Intent intent = new Intent();// 创建Intent对象
		intent.setAction("com.welvatro.rczpe.push.msg");
		mContext.sendBroadcast(intent);// 发送广播
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			// Only a Sort of "删除" shows the progress dialog, so a mark-as-read request runs
			// without any visible wait.
			if (!"已读".equals(Sort)) {
				if ("删除".equals(Sort)) {
					showProgressDialog("正在删除");
				}
			}
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case NOTICE_LIST:
			// Each list response swaps the loading spinner for the list layout; after the first
			// response these calls change nothing visible.
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			break;
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			if (!"已读".equals(Sort)) {
				if ("删除".equals(Sort)) {
					// This uses the same Sort test as callBeforeDataBack, so the dialog is closed
					// only when it was opened.
					cancelProgressDialog();
				}
			}
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case NOTICE_LIST:
			// The page is taken from the request's own parameters rather than from currentPage, so
			// the branch matches the page this response belongs to.
			String page = netTask.getParams().get("CurPage");
			HemaPageArrayResult<Notice> nResult = (HemaPageArrayResult<Notice>) baseResult;
			// This local variable shadows the field; this.notices is the list the adapter shows.
			ArrayList<Notice> notices = nResult.getObjects();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.notices.clear();
				this.notices.addAll(notices);
				RczpeApplication application = RczpeApplication.getInstance();
				int sysPagesize = application.getSysInitInfo()
						.getSYS_PAGESIZE();
				// Example: with SYS_PAGESIZE 10, a first page of 7 turns load-more off, while a
				// full page of 10 leaves it on.
				if (notices.size() < sysPagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// Later pages end load-more only when one comes back empty; a short but non-empty
				// page leaves load-more enabled.
				if (notices.size() > 0) {
					this.notices.addAll(notices);
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
			break;
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			if ("已读".equals(Sort)) {
				// The notice referenced by the adapter's notice field is changed in place, so the
				// same object in the list shows as read.
				noticeAdapter.notice.setIFREAD("是");
			} else {
				if ("删除".equals(Sort)) {
					showTextDialog(baseResult.getMsg());
					// The object is removed by identity from the shared list; the
					// notifyDataSetChanged below redraws the rows for both branches.
					this.notices.remove(noticeAdapter.notice);
				}
			}
			noticeAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the adapter the first time data arrives, and also when page 1 fails, so the empty
	 * text appears either way; after that it only refreshes.
	 */
	private void freshData() {
		if (noticeAdapter == null) {
			noticeAdapter = new NoticeAdapter(this, notices, listView);
			noticeAdapter.setEmptyString("您没有消息通知");
			listView.setAdapter(noticeAdapter);
		} else {
			noticeAdapter.setEmptyString("您没有消息通知");
			noticeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case NOTICE_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				// When page 1 fails, freshData still runs so that a first failed load shows the
				// empty message instead of a blank list.
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			break;
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			if (!"已读".equals(Sort)) {

			}
			// A server-side failure of any save operation shows the server's message, whatever the
			// Sort value was.
			showTextDialog(baseResult.getMsg());
			break;
		}
	}

	/**
	 * The list case mirrors callBackForServerFailed; for save operations, only a delete shows a
	 * fixed failure text.
	 */
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case NOTICE_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			break;
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			if (!"已读".equals(Sort)) {
				if ("删除".equals(Sort)) {
					showTextDialog("删除失败");
				}
			}
			break;
		}
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("消息");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The button is hidden but still gets its text and listener, so making it visible is
		// enough to enable the more menu.
		titleRight.setVisibility(View.INVISIBLE);// 右边的按钮不显示
		titleRight.setText("更多");
		titleRight.setOnClickListener(new RightListener());

		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Resetting to 1 makes the success branch clear the list and recompute whether
				// load-more is allowed.
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				// currentPage is incremented before the response arrives and rolled back on
				// loadmoreFailed, so a failed load-more followed by another one requests the same
				// page number again.
				currentPage++;
				getList(currentPage.toString());
			}
		});
	}

	private void showClearDialog() {
		// The dialog is built once and reused on later calls; clearDialog is declared below.
		if (clearDialog == null) {
			clearDialog = new HemaButtonDialog(mContext);
			clearDialog.setText("您确定要清空吗？");
			clearDialog.setLeftButtonText("取消");
			clearDialog.setRightButtonText("清空");
			clearDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			clearDialog.setButtonListener(new ButtonListener());
		}
		clearDialog.show();
	}

	private HemaButtonDialog clearDialog;

	private class ButtonListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			// Both buttons close the dialog with cancel.
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			RczpeApplication application = RczpeApplication.getInstance();
			User user = application.getUser();
		}
	}

	private class RightListener implements View.OnClickListener {
		/**
		 * The builder is cached, so the items and MoreListener are set only on the first click.
		 */
		private AlertDialog.Builder builder;

		@Override
		public void onClick(View v) {
			if (builder == null) {
				builder = new AlertDialog.Builder(mContext);
				builder.setTitle("更多");
				String[] strings = new String[] { "全部清空", "全部已读", "取消" };
				builder.setItems(strings, new MoreListener());
			}
			builder.show();
		}
	}

	private class MoreListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the index into the strings array: 0 opens the clear confirmation, and 2 has
			// no case, so the menu just closes.
			switch (which) {
			case 0:
				showClearDialog();
				break;
			case 1:
				RczpeApplication application = RczpeApplication.getInstance();
				User user = application.getUser();
				break;
			}
		}
	}
}
