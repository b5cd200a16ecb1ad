/*
 * Shows a paged list of people who applied to one position, with pull-to-refresh, load-more and an
 * edit mode for choosing people to send an interview notice to. The position id comes from the
 * launching intent, and the user token and page size come from the application. onCreate then asks
 * for page one through getList. Replies come back through the net-task callbacks: page "1"
 * replaces the list, a later page is appended, and a failed later page rolls currentPage back.
 * Selection is stored in each SendTalent's checked flag, which both this screen and the adapter
 * read.
 */
package com.welvatro.rczpe.activity;

import android.app.Activity;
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
import com.welvatro.rczpe.adapter.DeliveryAdapter;
import com.welvatro.rczpe.model.SendTalent;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;
import java.util.Iterator;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/** 投递人员列表 */
public class DeliveryListActivity extends RczpeActivity {
	private XtomListView listView;
	private ProgressBar progressBar;
	private XtomRefreshLoadmoreLayout layout;
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private ImageView check;
	private TextView delete,interview_notice;
	private View all, bottom;

	/**
	 * The adapter holds this same list, so refreshes change it in place with clear and addAll
	 * rather than replacing it; notifyDataSetChanged then shows the change.
	 */
	private ArrayList<SendTalent> sendTalents = new ArrayList<SendTalent>();
	private DeliveryAdapter adapter;
	/**
	 * Page numbers start at 1. Load-more raises this before it sends the request, and a failed
	 * load-more lowers it again.
	 */
	private Integer currentPage = 1;
	/**
	 * If the first page has fewer items than this, load-more is turned off.
	 */
	private int pageSize;
	// 编辑相关
	private boolean isEdit = false;// 是否处于编辑状态
	/**
	 * Matches the checkbox image in the bottom bar and is flipped by each click on the select-all
	 * area.
	 */
	private boolean isSelectAll = false;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mylove);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);

		SysInitInfo sysInitInfo = RczpeApplication.getInstance()
				.getSysInitInfo();
		pageSize = sysInitInfo.getSYS_PAGESIZE();
		getList();
	}

	private void getList() {
		// The callbacks later read "CurPage" back from the task params to tell a refresh reply
		// from a load-more reply.
		getNetWorker().sendTalentList(String.valueOf(pageSize),String.valueOf(currentPage),PositionId,
				user.getToken());
	}
	/**
	 * Set in getExras from the "PositionId" intent extra and sent both to the list request and to
	 * SendInterviewActivity.
	 */
	private String PositionId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// The request code is the interview-notice button's view id, the same value passed
				// to startActivityForResult.
				case R.id.interview_notice:
					String ids=data.getStringExtra("ids");
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case SEND_TALENT_LIST:
				// This runs after every list reply, whether it succeeded or failed, so the list is
				// shown and the progress bar hidden either way.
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
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case SEND_TALENT_LIST:// 投递人员列表
				// The page number is read from the request's own params and not from currentPage,
				// so each reply is matched to the request that made it.
				String page = netTask.getParams().get("CurPage");
				@SuppressWarnings("unchecked")
				HemaPageArrayResult<SendTalent> uResult = (HemaPageArrayResult<SendTalent>) baseResult;
				ArrayList<SendTalent> sendTalents = uResult.getObjects();
				// Example: with pageSize 10, a first page of 7 items turns load-more off, and a
				// first page of 10 items turns it on.
				if ("1".equals(page)) {
					layout.refreshSuccess();
					this.sendTalents.clear();
					this.sendTalents.addAll(sendTalents);
					if (sendTalents.size() < pageSize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				} else {
					layout.loadmoreSuccess();
					// An empty later page ends paging and shows a toast. A later page that is
					// short but not empty leaves load-more on.
					if (sendTalents.size() > 0) {
						this.sendTalents.addAll(sendTalents);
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
		if (adapter == null) {
			// The adapter is built on the first reply with the current isEdit value. After that,
			// new data only needs a notify.
			adapter = new DeliveryAdapter(this, listView, sendTalents, isEdit);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
										   HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case SEND_TALENT_LIST:// 投递人员列表
				String page = netTask.getParams().get("CurPage");
				if ("1".equals(page)) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
					// Undoes the increment from onStartLoadmore. For example, if page 3 fails,
					// currentPage goes back to 2, so the next load-more asks for page 3 again.
					currentPage--;
				}
				this.showTextDialog(baseResult.getMsg());
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case SEND_TALENT_LIST:// 投递人员列表
				String page = netTask.getParams().get("CurPage");
				if ("1".equals(page)) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
					// The same rollback, for when the network request itself fails.
					currentPage--;
				}
				this.showTextDialog("获取数据失败");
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

		bottom = findViewById(R.id.bottom);
		check = (ImageView) this.findViewById(R.id.check);
		all = findViewById(R.id.all);
		delete = (TextView) this.findViewById(R.id.delete);
		interview_notice = (TextView) this.findViewById(R.id.interview_notice);
		// The delete action is hidden, so the bottom bar offers only the interview notice.
		delete.setVisibility(View.GONE);
	}

	@Override
	protected void getExras() {
		PositionId=mIntent.getStringExtra("PositionId");
	}

	@Override
	protected void setListener() {
		titleText.setText("投递人员");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("编辑");
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the label between 编辑 and 完成, shows or hides the bottom bar, and passes
				// the flag to the adapter. If there is no adapter yet, freshData uses isEdit when
				// it builds one.
				if (isEdit) {// 操作结束编辑按钮
					titleRight.setText("编辑");
					isEdit = false;
					bottom.setVisibility(View.GONE);
					if (adapter != null) {
						adapter.setEdit(isEdit);
						adapter.notifyDataSetChanged();
					}
				} else {// 操作进入编辑按钮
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
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Changes the checked flag only on entries already loaded, then redraws the list.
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
		interview_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ids is null when nothing is checked, so the prompt is shown in that case.
				String ids = getSelectedIds();
				if (isNull(ids)) {
					showTextDialog("请先选择职位");
				} else {
				 	Intent it=new Intent(mContext,SendInterviewActivity.class);
					it.putExtra("ids",ids);
					it.putExtra("PositionId",PositionId);
					startActivityForResult(it,R.id.interview_notice);
				}
			}
		});


		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Resetting to 1 makes the reply clear the list instead of appending to it.
				currentPage = 1;
				getList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				currentPage++;
				getList();
			}
		});
		// Load-more stays off until a first page comes back full.
		layout.setLoadmoreable(false);
	}

	/**
	 * These setters change only the flag and the checkbox image. They leave the entries' checked
	 * flags as they are.
	 */
	public void setSelectAll() {
		isSelectAll = true;
		check.setImageResource(R.drawable.img_checkbox_s);
	}

	public void setDisSelectAll() {
		isSelectAll = false;
		check.setImageResource(R.drawable.img_checkbox_n);
	}

	// 获得选中项的 id，以逗号分隔
	private String getSelectedIds() {
		// Joins the IDs of checked entries with commas in list order. For example, checked IDs 5
		// and 9 give "5,9", and no checked entries gives null.
		String ids = null;
		for (SendTalent talent : sendTalents) {
			if (talent.isChecked()) {
				if (isNull(ids)) {
					ids = talent.getID();
				} else {
					ids += "," + talent.getID();
				}
			}
		}
		return ids;
	}

	private void selectAll() {
		for (SendTalent talent : sendTalents) {
			talent.setChecked(true);
		}
	}

	private void disSelectAll() {
		for (SendTalent talent : sendTalents) {
			talent.setChecked(false);
		}
	}

	/**
	 * Removes every checked entry from the local list. ids is used only to return early when it is
	 * empty.
	 */
	private void delSelect(String ids) {
		if (isNull(ids)) {
			return;
		}
		Iterator<SendTalent> iter = sendTalents.iterator();
		while (iter.hasNext()) {
			SendTalent talent = iter.next();
			if (talent.isChecked()) {
				iter.remove();
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
