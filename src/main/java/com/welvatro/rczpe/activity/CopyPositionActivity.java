/*
 * Shows a paged list of positions that the user can check and copy to the service whose
 * ZwServiceId comes from the launching intent, or leave to add a new position instead. onCreate
 * sends the page-1 list request. Each response comes back through the callbacks, which switch on
 * the request's RczpeHttpInformation: page 1 replaces the shared positions list and later pages
 * append to it. currentPage is shared between the pull-to-refresh listeners and the failure
 * handlers. A successful copy shows the server message and then closes the screen with RESULT_OK.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.PosCopyAdapter;
import com.welvatro.rczpe.model.CopyPosition;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class CopyPositionActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private ImageView add;
	private View bottom;
	private PosCopyAdapter adapter;
	/**
	 * The adapter is bound to this exact list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<CopyPosition> positions = new ArrayList<CopyPosition>();
	private User user;
	/**
	 * Taken from SysInitInfo in onCreate and sent as the page size of every list request.
	 */
	private int pageSize;
	/**
	 * 1-based number of the page requested by the latest list request.
	 */
	private Integer currentPage = 1;
	private String ZwServiceId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_copyposition);
		RczpeApplication application = RczpeApplication.getInstance();
		user = application.getUser();
		// The user is read before super.onCreate, which calls getExras, findView and
		// setListener, so it is already set when the first list request below is sent.
		super.onCreate(savedInstanceState);

		SysInitInfo info = RczpeApplication.getInstance().getSysInitInfo();
		pageSize = info.getSYS_PAGESIZE();
		getList(currentPage.toString());
	}

	/**
	 * Only sends the request; the rows arrive later in callBackForServerSuccess, keyed by
	 * COPY_POSITION_LIST.
	 */
	private void getList(String page) {
		getNetWorker().copyPositionList(String.valueOf(pageSize), page,
				user.getId(),user.getToken());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		// Only the copy request gets a blocking dialog; list loading uses the progress bar and the
		// layout's own refresh indicators.
		switch (information) {
		case COPY_POSITION:
			showProgressDialog("请稍后");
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
		case COPY_POSITION_LIST:
			// The first list response reveals the list and bottom bar; later responses set the
			// same visibility again, which changes nothing.
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);
			break;
		case COPY_POSITION:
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
		case COPY_POSITION_LIST:
			// The page is read from the request's own "CurPage" parameter rather than from
			// currentPage, so the branch follows the page this response answers.
			String page = netTask.getParams().get("CurPage");
			HemaPageArrayResult<CopyPosition> nResult = (HemaPageArrayResult<CopyPosition>) baseResult;
			// This local list shadows the field; this.positions is the list the adapter shows.
			ArrayList<CopyPosition> positions = nResult.getObjects();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.positions.clear();
				this.positions.addAll(positions);
				RczpeApplication application = RczpeApplication.getInstance();
				int sysPagesize = application.getSysInitInfo()
						.getSYS_PAGESIZE();

				// A full first page means more may follow: with a page size of 10, 10 rows enable
				// load-more and 7 rows disable it.
				if (positions.size() < sysPagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// On later pages only an empty result turns load-more off, so a short non-empty
				// page costs one more request, which then returns empty and shows the toast.
				if (positions.size() > 0) {
					this.positions.addAll(positions);
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			// Runs after both branches so the first success creates the adapter and later ones
			// redraw it.
			freshData();

			break;
		case COPY_POSITION:
			showTextDialog(baseResult.getMsg());
			// Close with a positive result once the message has been shown briefly
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}, 1000);
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the adapter on the first call only, always over the same positions list; later calls
	 * reset the empty text and notify.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new PosCopyAdapter(this, listView, positions);
			adapter.setEmptyString("您没有发布该场职位历史职位");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("您没有发布该场职位历史职位");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case COPY_POSITION_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				// A failed refresh still calls freshData so the list view gets its adapter and
				// empty text even when the first load failed.
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			break;
		case COPY_POSITION:
			showTextDialog(baseResult.getMsg());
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
		case COPY_POSITION_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			break;
		case COPY_POSITION:
			showTextDialog("复制失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
		bottom = findViewById(R.id.bottom);
		add = (ImageView) findViewById(R.id.add);
	}

	@Override
	protected void setListener() {
		titleText.setText("确定该场招聘会职位");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("确定");
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only checked rows count; nothing is sent when none is checked.
				String ids = getSelectedIds();
				if (ids == null) {
					showTextDialog("请先选择要复制的职位!");
					return;
				}
				// The result comes back in the COPY_POSITION cases of the callbacks above.
				getNetWorker().copyPosition(user.getToken(), ids,ZwServiceId);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddPositionActivity.class);
				intent.putExtra("ZwServiceId", ZwServiceId);
				// The view id doubles as the request code that onActivityResult matches.
				startActivityForResult(intent, R.id.add);
			}
		});

		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// A refresh always restarts from page 1, which makes the success handler replace
				// the list.
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				// currentPage is raised before the request and lowered again on failure, so a
				// retry after a failed load-more asks for the same page.
				currentPage++;
				getList(currentPage.toString());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply triggers anything; both request codes reload the list from page
		// 1.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case R.id.add:
				currentPage = 1;
				getList(currentPage.toString());
				break;
			case R.id.edit:
				currentPage = 1;
				getList(currentPage.toString());
				break;
			default:
				break;
			}
	}

	@Override
	protected void getExras() {
		// Stored unchanged and later sent with the copy request and passed to AddPositionActivity;
		// it stays null if the extra is absent.
		ZwServiceId = mIntent.getStringExtra("ZwServiceId");
	}

	// Comma-separated ids of the checked positions, or null when none is checked
	private String getSelectedIds() {
		// ids stays null until the first checked row, so the comma goes only between ids: checked
		// ids 5 and 9 give "5,9".
		StringBuilder ids = null;
		for (CopyPosition position : positions) {
			if (position.isChecked()) {
				if (ids == null) {
					ids = new StringBuilder();
					ids.append(position.getID());
				} else {
					ids.append(",").append(position.getID());
				}
			}
		}
		return ids == null ? null : ids.toString();
	}

}
