/*
 * Shows the current user's booths as a paged list with pull-to-refresh and load-more. onCreate
 * takes the user and page size from application state and requests page 1. The layout's refresh
 * and load-more listeners set currentPage and call getList. Response callbacks branch on the
 * request's CurPage parameter: page "1" replaces the shared booths list, and later pages append to
 * it. freshData then binds or refreshes the adapter over that same list, and a failed later page
 * rolls currentPage back.
 */
package com.welvatro.rczpe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.MyBoothAdapter;
import com.welvatro.rczpe.model.Booth;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 我的展位
 */
public class MyBoothActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;

	private MyBoothAdapter adapter;
	private ArrayList<Booth> booths = new ArrayList<>();
	
	/**
	 * Page number sent with the next request; it is incremented before a load-more and decremented
	 * again if that request fails.
	 */
	private Integer currentPage = 1;
	/**
	 * Comes from SysInitInfo in onCreate. It is both the requested page size and the threshold
	 * that decides whether more pages may exist.
	 */
	private int pageSize;
	private User user;
	
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}
	
	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case MY_BOOTH_LIST:
			// Runs after every response to this request, success or failure, so the list replaces
			// the loading spinner either way.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case MY_BOOTH_LIST:
			// The page is read from the request's own parameters rather than currentPage, so the
			// branch matches the page this response answers.
			String page = netTask.getParams().get("CurPage");
			HemaPageArrayResult<Booth> bResult = (HemaPageArrayResult<Booth>) baseResult;
			// This local list shadows the field; this.booths is the list the adapter displays.
			ArrayList<Booth> booths = bResult.getObjects();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.booths.clear();
				this.booths.addAll(booths);

				// With pageSize 10, a first page of 7 disables load-more. A full page of 10 keeps
				// it on, and a later empty page turns it off with a toast.
				if (booths.size() < pageSize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				if (booths.size() > 0) {
					this.booths.addAll(booths);
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}

			}
			freshData();
			break;
		default:
			break;
		}
	}


	private void freshData() {
		// The adapter is created once over the booths field, so later edits to that list need only
		// notifyDataSetChanged.
		if (adapter == null) {
			adapter = new MyBoothAdapter(MyBoothActivity.this, listView,
					booths);
			adapter.setEmptyString("展位信息为空!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("展位信息为空!");
			adapter.notifyDataSetChanged();
		}

	}
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case MY_BOOTH_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Undoes the increment from onStartLoadmore so the next load-more asks for the
				// same page again: if page 3 fails, currentPage returns to 2 and the retry
				// requests 3.
				currentPage--;
			}
			
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
		switch (information) {
		case MY_BOOTH_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Same rollback as for a server error, so a network failure on a later page is
				// retried rather than skipped.
				currentPage--;
			}
			showTextDialog("获取数据失败");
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
	}

	@Override
	protected void getExras() {
		

	}

	@Override
	protected void setListener() {
		titleText.setText("我的展位");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener(){
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				currentPage = 1;
				getList();
			}
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				currentPage++;
				getList();
			}
			});
		// Load-more stays off until the first page comes back full.
		layout.setLoadmoreable(false);
	}
	/**
	 * 获得展位信息
	 */
	private void getList() {
		// Reads user, which must be set before the first call; pageSize and currentPage are sent
		// as strings.
		getNetWorker().myBoothList(String.valueOf(pageSize), String.valueOf(currentPage), user.getId(), user.getToken());
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view and user are set before super.onCreate, which calls findView and
		// setListener that read them.
		setContentView(R.layout.activity_mybooth);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		SysInitInfo info = RczpeApplication.getInstance().getSysInitInfo();
		// pageSize is set before the first getList, so the initial request carries the configured
		// size.
		pageSize = info.getSYS_PAGESIZE();
		getList();
	}

}
