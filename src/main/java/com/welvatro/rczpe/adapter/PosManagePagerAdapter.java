/*
 * Backs a pager with one page per Params entry, each page showing a pull-to-refresh, load-more
 * list of positions fetched page by page. instantiateItem inflates a page and gives it its own
 * network worker, a start listener that sends the list requests, and a task listener that receives
 * the replies. The first refresh of a page fires only the first time it becomes the primary item.
 * The task listener keeps the page's position list, merges each reply into it, and updates the
 * layout and the hosting activity. The context is cast to PositionManageActivity in every dialog
 * and bottom-bar call, so it must be one.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeNetTaskExecuteListener;
import com.welvatro.rczpe.RczpeNetWorker;
import com.welvatro.rczpe.activity.PositionManageActivity;
import com.welvatro.rczpe.model.Position;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.XtomObject;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class PosManagePagerAdapter extends PagerAdapter{
	
	/**
	 * One entry per page, in page order; a null list is read as zero pages.
	 */
	private ArrayList<Params> paramsList;
	private Context context;
	public PosManagePagerAdapter(Context mContext,ArrayList<Params>paramsList) {
		context=mContext;
		this.paramsList=paramsList;
	}

	@Override
	public int getCount() {
		return paramsList == null ? 0 : paramsList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page View itself, so identity comparison is
		// enough.
		return view == object;
	}
	
	/**
	 * keytype chooses which sort label the page requests; isFirstSetPrimary records whether the
	 * page has already had its automatic first refresh.
	 */
	public static class Params extends XtomObject{
		String keytype;
		String keyid;
		boolean isFirstSetPrimary = true;

		public Params(String keytype, String keyid) {
			this.keytype = keytype;
			this.keyid = keyid;
		}
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Params params = paramsList
				.get(position);
		// The pager calls setPrimaryItem again and again for the current page, so without this
		// flag every call would start a new refresh; later refreshes come from the user.
		if (params.isFirstSetPrimary) {
			RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) ((View) object)
					.findViewById(R.id.refreshLoadmoreLayout);
			layout.getOnStartListener().onStartRefresh(layout);
			params.isFirstSetPrimary = false;
		}
		super.setPrimaryItem(container, position, object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A child already at this index is returned as is, so the page, its worker and its
		// listeners are built only once; otherwise a new page is inflated and wired up.
		View view = container.getChildAt(position);
		if (view == null) {
			Params params = paramsList.get(position);
			view = LayoutInflater.from(context).inflate(
					R.layout.pageritem_rllistview_progress, null);
			RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) view
					.findViewById(R.id.refreshLoadmoreLayout);
			RczpeNetWorker netWorker = new RczpeNetWorker(context);
			// Both listeners share the page's views: the start listener sends requests through
			// this worker, and the worker reports back to the task listener that owns the list.
			netWorker.setOnTaskExecuteListener(new OnTaskExecuteListener(context, view, params));
			layout.setOnStartListener(new OnStartListener(params, netWorker, view));
			container.addView(view);
		}
		return view;
	}
	
	private class OnStartListener implements XtomRefreshLoadmoreLayout.OnStartListener {
	
		
		/**
		 * Page number of the last request sent; the task listener lowers it when a load-more
		 * fails.
		 */
		private Integer currentPage = 1;
		private int pageSize;
		private RczpeNetWorker netWorker;
		private ProgressBar progressBar;
		private Params params;
		private XtomRefreshLoadmoreLayout layout;
		private XtomListView listView;
		
		public OnStartListener(Params params, RczpeNetWorker netWorker, View v) {
			this.params = params;
			this.netWorker = netWorker;
			layout = (XtomRefreshLoadmoreLayout) v
					.findViewById(R.id.refreshLoadmoreLayout);
			progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
			listView = (XtomListView) layout
					.findViewById(R.id.listview);
			SysInitInfo sysInitInfo = RczpeApplication.getInstance().getSysInitInfo();
			// Page size comes from the app's init info and is sent with every request; the task
			// listener reads the same value to judge whether more pages exist.
			pageSize = sysInitInfo.getSYS_PAGESIZE();
		}
		
		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			// A refresh always starts again from page 1, dropping any load-more progress.
			currentPage = 1;
			// keytype "1" sends the first sort label; any other value sends the second.
			if (params.keytype.equals("1")) {//有效
				getList("有效", currentPage);
			}else {//失效
				getList("失效", currentPage);
			}		
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			// The page number advances before the request and is rolled back on failure, so a
			// failed load-more means the next attempt asks for the same page.
			currentPage = currentPage + 1;
			if (params.keytype.equals("1")) {//有效
				getList("有效", currentPage);
			}else {//失效
				getList("失效", currentPage);
			}
		}
		
		/**
		 * Sends the page size and page number as strings, for example pageSize 10 and page 3
		 * become "10" and "3"; the reply comes back later through the task listener.
		 */
		private void getList(String Sort,int curPage) {
			User user = RczpeApplication.getInstance().getUser();
			
			netWorker.positionManageList(String.valueOf(pageSize),
					String.valueOf(curPage), user.getId(),user.getToken(), Sort);
		}
		
	}
	
	private class OnTaskExecuteListener extends RczpeNetTaskExecuteListener {

		private PosManageAdapter adapter;
		/**
		 * The same list object is handed to PosManageAdapter and only changed in place, so
		 * notifyDataSetChanged shows each change.
		 */
		private ArrayList<Position> positions = new ArrayList<Position>();
		private int pageSize;
		private Params params;
		private ProgressBar progressBar;
		private XtomRefreshLoadmoreLayout layout;
		private XtomListView listView;

		private OnTaskExecuteListener(Context context, View v, Params params) {
			super(context);
			layout = (XtomRefreshLoadmoreLayout) v
					.findViewById(R.id.refreshLoadmoreLayout);
			progressBar = (ProgressBar) v
					.findViewById(R.id.progressbar);
			this.params = params;
			listView = (XtomListView) layout
					.findViewById(R.id.listview);
			listView.setDividerHeight(0);
			SysInitInfo sysInitInfo = RczpeApplication.getInstance().getSysInitInfo();
			pageSize = sysInitInfo.getSYS_PAGESIZE();
		}

		@Override
		public void onPreExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
			RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
			switch (information) {
			// Only position operations show a blocking dialog; list loads use the page's progress
			// bar instead.
			case OPERATE_POSITION:
				((PositionManageActivity)PosManagePagerAdapter.this.context).showProgressDialog("请稍后");
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onPostExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
			RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
			switch (information) {
			case POSITION_MANAGE_LIST:
				// Runs whether the list request succeeded or failed, so the first load always
				// swaps the progress bar for the list.
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				break;
			case OPERATE_POSITION:
				((PositionManageActivity)PosManagePagerAdapter.this.context).cancelProgressDialog();
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onServerSuccess(HemaNetWorker netWorker, HemaNetTask netTask,
				HemaBaseResult baseResult) {
			RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
			switch (information) {
			case POSITION_MANAGE_LIST:
				// The CurPage parameter sent with the request tells a refresh ("1") from a
				// load-more.
				String page = netTask.getParams().get(
						"CurPage");
				HemaPageArrayResult<Position> pageArrayResult = (HemaPageArrayResult<Position>) baseResult;
				ArrayList<Position> positions = pageArrayResult
						.getObjects();
				if ("1".equals(page)) {
					layout.refreshSuccess();
					this.positions.clear();
					this.positions.addAll(positions);
					// With pageSize 10, a first page of 7 turns load-more off, while exactly 10
					// leaves it on even if nothing follows; an empty later page is handled below.
					if (positions.size()<pageSize) {
						layout.setLoadmoreable(false);
					}else {
						layout.setLoadmoreable(true);
					}
				} else {
					layout.loadmoreSuccess();
					if (positions.size() > 0) {
						this.positions.addAll(positions);
					} else {
						// An empty later page ends paging and tells the user the end has been
						// reached.
						layout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext,
								"已经到最后啦");
					}
				}
				freshPositionData(netWorker);
				// Only keytype "1" pages make the activity's bottom bar visible.
				if (params.keytype.equals("1")) {//有效
					((PositionManageActivity)PosManagePagerAdapter.this.context).setBottomVisible(View.VISIBLE);
				}
				break;
			case OPERATE_POSITION:
				((PositionManageActivity)PosManagePagerAdapter.this.context).showTextDialog(baseResult.getMsg());
				// After an operation the list reloads from page 1 through the same start listener,
				// which also resets its page counter.
				layout.getOnStartListener().onStartRefresh(layout);
				break;

			default:
				break;
			}
		}

		private void freshPositionData(HemaNetWorker netWorker) {
			// The list adapter is made on the first successful list reply and reused after that.
			if (adapter == null) {
				adapter = new PosManageAdapter(PosManagePagerAdapter.this.context, listView, positions, (RczpeNetWorker) netWorker);
				adapter.setEmptyString("暂无职位");
				listView.setAdapter(adapter);
			} else {
				adapter.setEmptyString("暂无职位");
				adapter.notifyDataSetChanged();
			}

		}

		@Override
		public void onServerFailed(HemaNetWorker netWorker, HemaNetTask netTask,
				HemaBaseResult baseResult) {
			RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
			switch (information) {
				case POSITION_MANAGE_LIST:
					String page = netTask.getParams().get(
							"CurPage");
					// The cast below works because instantiateItem set this adapter's
					// OnStartListener on the layout.
					if ("1".equals(page)) {
						layout.refreshFailed();
					} else {
						layout.loadmoreFailed();
						((OnStartListener) layout.getOnStartListener()).currentPage--;
					}
					((PositionManageActivity)PosManagePagerAdapter.this.context).showTextDialog(baseResult.getMsg());
					break;
				// The server's own message is shown for failed operations.
				case OPERATE_POSITION:
					((PositionManageActivity)PosManagePagerAdapter.this.context).showTextDialog(baseResult.getMsg());
					break;
				default:
					break;
			}

		}

		@Override
		public void onExecuteFailed(HemaNetWorker netWorker, HemaNetTask netTask,
				int failedType) {
			// Runs when no server result came back, so fixed messages are shown instead of one
			// from the server.
			RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
			switch (information) {
				case POSITION_MANAGE_LIST:
					String page = netTask.getParams().get(
							"CurPage");
					if ("1".equals(page)) {
						layout.refreshFailed();
					} else {
						layout.loadmoreFailed();
						((OnStartListener) layout.getOnStartListener()).currentPage--;
					}
					((PositionManageActivity)PosManagePagerAdapter.this.context).showTextDialog("获取数据失败");
					break;
				case OPERATE_POSITION:
					((PositionManageActivity)PosManagePagerAdapter.this.context).showTextDialog("操作失败");
					break;
				default:
					break;
			}
		}
	}
}
