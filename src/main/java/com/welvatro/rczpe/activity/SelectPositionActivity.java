/*
 * Shows a paged list of the current user's positions with status "有效", so one can be picked for
 * the talent IDs handed in by the caller. onCreate reads the page size and asks for page 1. The
 * base class's callbacks then hide the progress bar, replace or extend the shared positions list,
 * and redraw it through freshData. Pull-to-refresh resets curPage to 1 and load-more increments
 * it, and a failed later page steps curPage back. setIntent forwards the chosen position and the
 * talent IDs to SendInterviewActivity and closes this screen.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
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
import com.welvatro.rczpe.adapter.SelectPosAdapter;
import com.welvatro.rczpe.model.Position;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 选择职位
 */
public class SelectPositionActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private User user;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private ArrayList<Position> positions = new ArrayList<Position>();
	private SelectPosAdapter adapter;
	/**
	 * The current page is sent as the CurPage parameter, and each response checks whether that
	 * echoed value is "1" to tell a refresh from a load-more.
	 */
	private Integer curPage = 1;
	private int pageSize;//每页条数
	private String TalentIds;//人才IDs
	private String PositionId;//职位ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mybooth);
		user=RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		SysInitInfo info=RczpeApplication.getInstance().getSysInitInfo();
		// pageSize also sets the paging limit: a first page shorter than pageSize turns load-more
		// off.
		pageSize = info.getSYS_PAGESIZE();
		getList();
	}

	private void getList() {
		// Page size and page number go out as strings along with the user's id, token and the
		// status filter. The reply is handled under POSITION_MANAGE_LIST in the callbacks below.
		getNetWorker().positionManageList(String.valueOf(pageSize), String.valueOf(curPage), user.getId(),user.getToken(), "有效");
	}
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case POSITION_MANAGE_LIST:
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case POSITION_MANAGE_LIST:
				String page = netTask.getParams().get("CurPage");
				HemaPageArrayResult<Position> pResult=(HemaPageArrayResult<Position>) baseResult;
				ArrayList<Position> positions=pResult.getObjects();
				// Page 1 replaces the list. With pageSize 10, a reply of 7 rows disables
				// load-more. A reply of exactly 10 keeps it on, even if nothing follows; in that
				// case the next, empty page shows the end toast and disables it there.
				if ("1".equals(page)) {
					layout.refreshSuccess();
					this.positions.clear();
					this.positions.addAll(positions);
					if (positions.size() < pageSize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				} else {
					layout.loadmoreSuccess();
					if (positions.size() > 0) {
						this.positions.addAll(positions);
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

	private void freshData(){
		// The adapter is built once over the shared positions list, so later calls only need
		// notifyDataSetChanged to show the changes made in place.
		if (adapter == null){
			adapter = new SelectPosAdapter(this, listView, positions);
			adapter.setEmptyString("没有符合条件的职位!");
			listView.setAdapter(adapter);
		}else{
			adapter.setEmptyString("没有符合条件的职位!");
			adapter.notifyDataSetChanged();
		}

	}
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case POSITION_MANAGE_LIST:
				String page = netTask.getParams().get("CurPage");
				if ("1".equals(page)) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
					// Undoing the increment from onStartLoadmore makes the next load-more ask for
					// the same page again. For example, a failed page 3 sets curPage to 2, and the
					// retry requests 3.
					curPage--;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case POSITION_MANAGE_LIST:
				String page = netTask.getParams().get("CurPage");
				if ("1".equals(page)) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
					curPage--;
				}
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
		// The "ids" extra is not used on this screen; it is only passed on when a position is
		// chosen in setIntent.
		TalentIds=mIntent.getStringExtra("ids");
	}

	@Override
	protected void setListener() {
		titleText.setText("选择职位");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectPositionActivity.this.finish();
			}
		});
		titleRight.setVisibility(View.INVISIBLE);
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				curPage = 1;
				getList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				curPage = curPage + 1;
				getList();
			}
		});
		// Load-more stays off until a first-page reply shows a full page.
		layout.setLoadmoreable(false);
	}
	/**
	 * The parameter shadows the PositionId field and is sent as is. Calling finish removes this
	 * screen, so going back from the interview screen skips it.
	 */
	public void setIntent(String PositionId){
		Intent intent=new Intent(mContext,SendInterviewActivity.class);
		intent.putExtra("ids",TalentIds);
		intent.putExtra("PositionId",PositionId);
		startActivity(intent);
		finish();
	}
}
