/*
 * Shows a paged list of consultants for the current user and lets the user apply for one. onCreate
 * reads the page size and sends the first list request. The inherited network callbacks then route
 * each response by its request type: list results either replace the list (page one) or are
 * appended to it, and failures undo the page counter. The refresh and load-more gestures drive
 * getList through the shared currentPage field, while applyConsult sends a separate request whose
 * success marks the adapter's current consult as applied.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.welvatro.rczpe.adapter.ConsultantAdapter;
import com.welvatro.rczpe.model.Consult;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 招聘顾问
 *
 */
public class ConsultantActivity extends RczpeActivity {
	private TextView titleText,description,explain;
	private ImageButton titleLeft, titleRight;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private ConsultantAdapter adapter;
	private ArrayList<Consult> consults = new ArrayList<Consult>();
	/**
	 * Page number of the latest list request. Refresh resets it to 1, load-more raises it before
	 * sending, and a failed load-more lowers it again.
	 */
	private Integer currentPage = 1;
	/**
	 * Comes from SysInitInfo. It is both the requested page size and the threshold for deciding
	 * whether more pages may exist.
	 */
	private int pageSize;
	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the user read before super.onCreate, which calls findView and
		// setListener against this layout.
		setContentView(R.layout.activity_consultant);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		SysInitInfo info = RczpeApplication.getInstance()
				.getSysInitInfo();
		pageSize = info.getSYS_PAGESIZE();
		getList();
	}

	private void getList() {
		// The callbacks read the request's CurPage parameter, not currentPage, to tell a refresh
		// from a load-more.
		getNetWorker().consultList(pageSize+"", currentPage+"", "招聘顾问", user.getId());
	}

	/**
	 * 申请服务
	 */
	public void applyConsult(String ConsultId) {
		// On success, the callback marks adapter.consult rather than looking up ConsultId, so that
		// consult must be the one being applied for.
		getNetWorker().applyConsult(user.getId(), ConsultId,"单位");
	}

	/**
	 * Only the apply request shows a blocking dialog. The list relies on the progress bar from the
	 * layout instead.
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case APPLY_CONSULT:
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
		case CONSULT_LIST:
			// Reveals the list and hides the initial progress bar on any list response, success or
			// failure.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		case APPLY_CONSULT:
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
		case CONSULT_LIST:
			String page = netTask.getParams().get("CurPage");
			HemaPageArrayResult<Consult> cResult = (HemaPageArrayResult<Consult>) baseResult;
			// This local shadows the field; this.consults is the list the adapter shows.
			ArrayList<Consult> consults = cResult.getObjects();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.consults.clear();
				this.consults.addAll(consults);
				// With pageSize 10, a first page of 7 disables load-more. A full page of 10
				// enables it even if nothing follows, and the next empty page then disables it and
				// shows the toast.
				if (consults.size() < pageSize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				if (consults.size() > 0) {
					this.consults.addAll(consults);
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
			break;
		case APPLY_CONSULT:
			showTextDialog(baseResult.getMsg());
			// Flags the adapter's current consult locally instead of reloading the list.
			adapter.consult.setIFAPPLY("是");
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}	
	}
	
	/**
	 * The adapter is built once, on the first successful list, over the field list itself, so
	 * later clear or addAll calls need only a notify.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new ConsultantAdapter(this, listView, consults);
			adapter.setEmptyString("招聘顾问信息为空!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("招聘顾问信息为空!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CONSULT_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Rolls back the increment from onStartLoadmore. For example, if page 3 fails, the
				// counter returns to 2 and the next load-more asks for page 3 again.
				currentPage--;
			}
			showTextDialog(baseResult.getMsg());
			break;
		case APPLY_CONSULT:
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
		case CONSULT_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Same rollback as for a server error, here for a failed transport or parse.
				currentPage--;
			}
			showTextDialog("获取数据失败");
			break;
		case APPLY_CONSULT:
			showTextDialog("操作失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
		description=(TextView) findViewById(R.id.description);
		explain=(TextView) findViewById(R.id.explain);
		
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("招聘顾问");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// Opens CommonActivity with no extras.
		explain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, CommonActivity.class);
				startActivity(intent);
			}
		});
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				currentPage=1;
				getList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				currentPage++;
				getList();
			}
		});
		// Load-more stays off until the first page's size shows whether another page may exist.
		layout.setLoadmoreable(false);
	}

	
	
}
