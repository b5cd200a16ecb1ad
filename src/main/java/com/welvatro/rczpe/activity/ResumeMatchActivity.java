/*
 * Shows a paged list of talents matched to a position id taken from the intent, and lets the user
 * check entries in edit mode. Checked entries can be sent to a collection request, or passed as
 * ids to a position picker. getList sends each page request, and replies come back through
 * callbacks that switch on the request type. Page 1 replaces the shown list while later pages
 * append to it. currentPage goes up before a load-more and back down when that load fails, and the
 * select-all flag, the adapter and the id string all work from the same talents list.
 */
package com.welvatro.rczpe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.welvatro.rczpe.adapter.ResumeMatchAdapter;
import com.welvatro.rczpe.model.PositionMatchTalent;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;
import java.util.Iterator;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

/**
 * 简历匹配列表
 */
public class ResumeMatchActivity extends RczpeActivity {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;

	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private ResumeMatchAdapter adapter;
	/**
	 * Backing list given to the adapter on the first freshData; the checked flag on each item
	 * drives selection, so select-all, id collection and removal all read this same list.
	 */
	private ArrayList<PositionMatchTalent> talents = new ArrayList<PositionMatchTalent>();
	/**
	 * Page number sent as CurPage; the result handlers read the page back from the request params
	 * instead of this field, so each reply is judged by the page it asked for.
	 */
	private Integer currentPage = 1;
	/**
	 * Page size from the system init info; with 10, a first page of 7 items turns load-more off,
	 * while a page of 10 keeps it on.
	 */
	private int pageSize;
	private boolean isEdit;
	private boolean isSelectAll = false;
	private View bottom;
	private ImageView check;
	private View all;
	private TextView delete,interview_notice;
	private User user;
	// 从Intent获得的数据
	private String PositionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mylove);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		SysInitInfo sysInitInfo = RczpeApplication.getInstance()
				.getSysInitInfo();
		pageSize = sysInitInfo.getSYS_PAGESIZE();
		// The first request goes out as page 1 with the configured page size.
		getList();
	}

	private void getList() {
		// Sends size and page as strings, plus the position id from the intent and the user's
		// token; replies arrive in the callback methods under POSITION_MATCH_TALENT_LIST.
		getNetWorker().positionMatchTalentList(
				String.valueOf(pageSize), String.valueOf(currentPage), PositionId,user.getToken());
	}

	private void loveAdd(String ids) {
		// ids is the comma-joined string from getSelectedIds; the progress dialog opened in
		// callBeforeDataBack for this request is closed in callAfterDataBack.
		getNetWorker().mulCollectionTalent(ids,
				user.getId(), user.getToken());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled picker changes nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case R.id.interview_notice:
			String ids = data.getStringExtra("ids");
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation info = (RczpeHttpInformation) netTask
				.getHttpInformation();
		// Only the collection request opens a progress dialog; list loads rely on the spinner and
		// the refresh layout's own indicators.
		switch (info) {
		case MUL_COLLECTION_TALENT:
			this.showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation info = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case POSITION_MATCH_TALENT_LIST:
			// Once a list reply comes back, the list is revealed and the initial spinner hidden.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		case MUL_COLLECTION_TALENT:
			this.cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation info = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case POSITION_MATCH_TALENT_LIST:
			String curPage = netTask.getParams().get("CurPage");
			@SuppressWarnings("unchecked")
			HemaPageArrayResult<PositionMatchTalent> uResult = (HemaPageArrayResult<PositionMatchTalent>) baseResult;
			// This local list shadows the field; this.talents is the list the adapter shows
			// and is only cleared or appended to, never replaced, so the adapter keeps the same
			// list.
			ArrayList<PositionMatchTalent> talents = uResult.getObjects();
			// Page 1, from the first load or a pull-to-refresh, replaces the list; any other page
			// appends, and an empty later page marks the end, turns load-more off and shows a
			// toast.
			if ("1".equals(curPage)) {
				layout.refreshSuccess();
				this.talents.clear();
				this.talents.addAll(talents);
				if (talents.size() < pageSize) {// 数据全部加载完毕
					layout.setLoadmoreable(false);
				} else {// 还有数据可以加载
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				if (talents.size() > 0) {
					this.talents.addAll(talents);
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
			break;
		case MUL_COLLECTION_TALENT:
			this.showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	private void freshData() {
		// The adapter is built once around the talents field and the current edit flag; later
		// calls only tell it that the data changed.
		if (adapter == null) {
			adapter = new ResumeMatchAdapter(this, listView,
					talents, isEdit);
			adapter.setEmptyString("收藏内容为空!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("收藏内容为空!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation info = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (info) {
		case POSITION_MATCH_TALENT_LIST:
			String curPage = netTask.getParams().get("CurPage");
			// Page 1 needs no rollback, because a refresh always sets currentPage back to 1.
			if ("1".equals(curPage)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			this.showTextDialog(baseResult.getMsg());
			break;
		case MUL_COLLECTION_TALENT:
			this.showTextDialog(baseResult.getMsg());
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
		// Same rollback as for a server error, but with a fixed message, since no server reply is
		// available.
		case POSITION_MATCH_TALENT_LIST:
			String curPage = netTask.getParams().get("CurPage");
			if ("1".equals(curPage)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			this.showTextDialog("获取数据失败");
			break;
		case MUL_COLLECTION_TALENT:
			this.showTextDialog("操作失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) this.findViewById(R.id.text_title);
		titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
		titleRight = (Button) this.findViewById(R.id.button_title_right);
		layout = (XtomRefreshLoadmoreLayout) this
				.findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		listView = (XtomListView) this.findViewById(R.id.listview);
		bottom = this.findViewById(R.id.bottom);
		check = (ImageView) this.findViewById(R.id.check);
		all = this.findViewById(R.id.all);
		delete = (TextView) this.findViewById(R.id.delete);
		interview_notice = (TextView) this.findViewById(R.id.interview_notice);
		// The bottom bar's first action is relabelled to collect; its click sends the selected ids
		// to the collection request.
		delete.setText("收藏");
	}

	@Override
	protected void getExras() {
		// Position id whose matching talents are listed; it is sent with every list request.
		PositionId = mIntent.getStringExtra("PositionId");
	}

	@Override
	protected void setListener() {
		titleText.setText("简历匹配");
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ResumeMatchActivity.this.finish();
			}
		});
		titleRight.setText("编辑");
		titleRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press flips the label between edit and done, shows or hides the bottom bar,
				// and redraws the rows in the new mode if the adapter exists yet.
				if (isEdit) {
					titleRight.setText("编辑");
					isEdit = false;
					bottom.setVisibility(View.GONE);
					if (adapter != null) {
						adapter.setEdit(isEdit);
						adapter.notifyDataSetChanged();
					}
				} else {
					titleRight.setText("完成");
					isEdit = true;
					bottom.setVisibility(View.VISIBLE);
					if (adapter != null) {
						adapter.setEdit(isEdit);
						adapter.notifyDataSetChanged();
					}
				}

			}
		});
		all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Select-all flips its own flag and sets the checked flag on every item loaded so
				// far; items added later by load-more are not touched.
				isSelectAll = !isSelectAll;
				if (isSelectAll) {
					check.setImageResource(R.drawable.img_checkbox_s);
					selectAll();
				} else {
					check.setImageResource(R.drawable.img_checkbox_n);
					disSelectAll();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String ids = getSelectedIds();
				if (isNull(ids)) {
					showTextDialog("请先选择职位");
				} else {
					loveAdd(ids);
				}
			}
		});
		interview_notice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String ids = getSelectedIds();
				if(isNull(ids)){
					showTextDialog("请先选择职位");
				}else{
					Intent it = new Intent(mContext,SelectPositionActivity.class);
					it.putExtra("ids", ids);
					// The view id doubles as the request code, which onActivityResult matches on.
					startActivityForResult(it, R.id.interview_notice);
				}
			}
		});

		layout.setOnStartListener(new OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				currentPage = 1;
				getList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				// currentPage is raised before the request is sent. A failed load-more lowers it
				// again, so the next load-more asks for the page that failed.
				currentPage++;
				getList();
			}
		});
		// Load-more stays off until the first page shows it is full.
		layout.setLoadmoreable(false);
	}

	/**
	 * These setters change only the flag and the checkbox icon, leaving every item's checked flag
	 * as it is, so other code can keep the select-all box in step with the rows.
	 */
	public void setSelectAll() {
		isSelectAll = true;
		check.setImageResource(R.drawable.img_checkbox_s);
	}

	public void setDisSelectAll() {
		isSelectAll = false;
		check.setImageResource(R.drawable.img_checkbox_n);
	}

	/**
	 * Builds the ids in list order: checked items with ids 3 and 7 give "3,7". It returns null
	 * when nothing is checked, and the click handlers test for that with isNull.
	 */
	private String getSelectedIds() {// 返回id串 逗号分隔
		String ids = null;
		for (PositionMatchTalent col : talents) {
			if (col.isChecked()) {
				if (isNull(ids)) {
					ids = col.getID();
				} else {
					ids += "," + col.getID();
				}
			}
		}
		return ids;
	}

	private void selectAll() {
		for (PositionMatchTalent col : talents) {
			col.setChecked(true);
		}
	}

	private void disSelectAll() {
		for (PositionMatchTalent col : talents) {
			col.setChecked(false);
		}
	}

	/**
	 * Removes every checked item through the iterator, which avoids the
	 * ConcurrentModificationException that removing inside a for-each would raise, then refreshes
	 * the list; the ids argument only serves as an empty-selection guard.
	 */
	private void delSelect(String ids) {
		if (isNull(ids)) {// 空
			return;
		}
		Iterator<PositionMatchTalent> iter = talents.iterator();
		while (iter.hasNext()) {
			PositionMatchTalent collect = iter.next();
			if (collect.isChecked()) {
				iter.remove();
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
