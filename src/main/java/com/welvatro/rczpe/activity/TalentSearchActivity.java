/*
 * Shows a paged list of talent search results, filtered by a keyword and by conditions read from
 * shared preferences, with each condition shown as a removable chip. initSearch loads the saved
 * conditions into the filter fields and the chip list data. getList sends those values with
 * pageSize and currentPage, and the network callbacks then refresh or append to talents and update
 * the refresh layout. Tapping a chip asks for confirmation, then clears that condition in memory
 * and in preferences and requests page 1 again. Returning OK from ConditionalQueryActivity reloads
 * the conditions and also restarts from page 1.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog.OnButtonListener;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.SearchAdapter;
import com.welvatro.rczpe.model.SearchTalent;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.view.MultiLineRadioGroup;
import com.welvatro.rczpe.view.MultiLineRadioGroup.OnChildClickListener;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

//人才查询的Activity界面
public class TalentSearchActivity extends RczpeActivity {
	private ImageButton titleLeft;// 左边按钮
	private Button titleRight;// 右边按钮
	private TextView titleText;// 标题

	private MultiLineRadioGroup type;// 已选条件
	private XtomRefreshLoadmoreLayout layout;
	private XtomListView listView;
	private User user;
	/**
	 * Shared with the adapter and only ever cleared or appended in place, never reassigned, so the
	 * adapter sees each change.
	 */
	private ArrayList<SearchTalent> talents = new ArrayList<SearchTalent>();//人才列表的集合
	private SearchAdapter adapter;
	/**
	 * The 1-based page number sent as CurPage; it is reset to 1 for each new search, refresh,
	 * condition reload or condition deletion.
	 */
	private Integer currentPage = 1;//当前页
	/**
	 * Comes from the application's system init info; a first page shorter than this turns
	 * load-more off.
	 */
	private int pageSize;
	private String LAge = "22";// 最小年龄
	private String UAge = "45";// 最大年龄
	private String AGE_VALUE = "22岁~45岁";// 年龄范围
	/**
	 * Chip labels in display order; positions match the chips in type because both are rebuilt
	 * together from this list.
	 */
	private ArrayList<String> data = new ArrayList<String>();
		
	private String PoSort;//从sharedprefence 中得到的值
	private String Major;// 专业
	private String Trade;// 行业
	private String Sex;// 性别
	private String Keywords="";//关键字
	private HemaButtonDialog deleteDialog;//删除条件对话框
	private String deleteString;//删除的条件字符串

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_talentsearch);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		SysInitInfo info=RczpeApplication.getInstance().getSysInitInfo();
		pageSize=info.getSYS_PAGESIZE();
		getList();
	}

	// 获取人才列表
	private void getList() {
		// All filter values go out as strings; after initSearch, unset conditions are "" here.
		getNetWorker().searchTalent(String.valueOf(pageSize),
				String.valueOf(currentPage), Keywords, PoSort,
				Major, Trade, Sex, LAge, UAge);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		// Only the talent search shows a progress dialog, and callAfterDataBack closes it for the
		// same request type.
		switch (information) {
		case SEARCH_TALENT:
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
		case SEARCH_TALENT:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SEARCH_TALENT:
			// The page is read back from the request's own parameters rather than from
			// currentPage, so each response is matched to the page it actually asked for.
			String page = netTask.getParams().get("CurPage");
			HemaPageArrayResult<SearchTalent> sResult = (HemaPageArrayResult<SearchTalent>) baseResult;
			ArrayList<SearchTalent> talents = sResult.getObjects();
			// Page 1 replaces the list: with pageSize 10, seven results fill the list and turn
			// load-more off, while ten leave it on because another page may exist.
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.talents.clear();
				this.talents.addAll(talents);
				if (talents.size() < pageSize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				// Later pages append to the list; an empty page ends load-more and tells the user
				// the end has been reached.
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
		default:
			break;
		}
	}

	private void freshData() {
		// The adapter is built once around the talents list, and later calls only re-notify it,
		// which relies on that same list having been changed in place.
		if (adapter == null) {
			adapter = new SearchAdapter(TalentSearchActivity.this, listView, talents);
			adapter.setEmptyString("没有符合条件的数据!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有符合条件的数据!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SEARCH_TALENT:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();

			} else {
				layout.loadmoreFailed();
				// Undoes the increment made when load-more started: a failed page 3 sets
				// currentPage back to 2, so the next pull asks for page 3 again.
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

		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SEARCH_TALENT:

			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();

			} else {
				layout.loadmoreFailed();
				// Same rollback as for a server error, here after the request itself failed to get
				// data.
				currentPage--;
			}
			showTextDialog("获取数据失败");
			break;
		default:
			break;
		}
	}

	private Button search;// 搜索按钮
	private EditText edittext;// 搜索框
	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);

		type = (MultiLineRadioGroup) findViewById(R.id.type);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (XtomListView) findViewById(R.id.listview);
		search = (Button) findViewById(R.id.search);
		edittext = (EditText) findViewById(R.id.edittext);
		// The conditions are loaded here, once the chip group exists, because initSearch fills
		// type.
		initSearch();
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("人才查询");
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("条件记录");
		titleRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ConditionalQueryActivity.class);
				// The button's view id doubles as the request code that onActivityResult checks.
				startActivityForResult(intent, R.id.button_title_right);
			}
		});
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this button updates Keywords, so refresh and load-more reuse the last
				// submitted text rather than whatever is currently typed.
				Keywords=edittext.getText().toString().trim();
				String temp=null;
				log_d("Keywords"+Keywords+" temp"+temp);
			currentPage=1;
				getList();
			}
		});
		type.setListener(new OnChildClickListener() {

			@Override
			public void onChildClick(MultiLineRadioGroup group, int position) {
				// Guards against a tap position outside data before reading the label to delete.
				if (data.size() > position) {
					deleteString = data.get(position);
					showDeleteDialog();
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
				// currentPage is raised before the request is sent and is lowered again if the
				// request fails.
				currentPage++;
				getList();
			}
		});
		// Load-more starts off and is only enabled once a full first page arrives.
		layout.setLoadmoreable(false);
	}
	private void initSearch() {
		// Each rerun rebuilds the chips from the saved conditions, so a replaced value leaves none.
		data.clear();
		PoSort = XtomSharedPreferencesUtil.get(mContext,
				"PoSort");
		Major = XtomSharedPreferencesUtil.get(mContext, "Major");
		Trade = XtomSharedPreferencesUtil.get(mContext, "Trade");
		Sex = XtomSharedPreferencesUtil.get(mContext, "Sex");
		// A deleted age range is saved as "" and stays cleared; only nothing saved keeps 22~45.
		if (XtomSharedPreferencesUtil.get(mContext, "LAge") != null) {
			LAge = XtomSharedPreferencesUtil.get(mContext, "LAge");
		}
		if (XtomSharedPreferencesUtil.get(mContext, "UAge") != null) {
			UAge = XtomSharedPreferencesUtil.get(mContext, "UAge");
		}
		
		String savedAgeValue = XtomSharedPreferencesUtil.get(mContext, "AGE_VALUE");
		if (savedAgeValue != null) {
			AGE_VALUE = savedAgeValue;
		}
		
		// Unset conditions become "" so they are sent as empty strings rather than null.
		if (isNull(PoSort)) {
			PoSort = "";
		} else {
			// Removing before adding keeps one chip per label: if Major and Trade were both "X",
			// data holds a single "X", moved to Trade's place at the end.
			if (data.contains(PoSort)) {
				data.remove(PoSort);
			}
			data.add(PoSort);
		}
		
		if (isNull(Major)) {
			Major = "";
		} else {
			if (data.contains(Major)) {
				data.remove(Major);
			}
			data.add(Major);
		}
		

		if (isNull(Trade)) {
			Trade = "";
		} else {
			if (data.contains(Trade)) {
				data.remove(Trade);
			}
			data.add(Trade);
		}
		
		if (isNull(Sex)) {
			Sex = "";
		} else {
			if (data.contains(Sex)) {
				data.remove(Sex);
			}
			data.add(Sex);
		}
		

		
		// The age label is added last and holds a value unless it is deleted, so the default
		// "22岁~45岁" shows when nothing is stored.
		if (!isNull(AGE_VALUE)) {
			data.add(AGE_VALUE);
		}
		// The chip group is emptied before refilling so it mirrors data exactly.
		type.removeAll();
		type.addAll(data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelling the condition screen leaves the current filters untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.button_title_right:
				initSearch();
				currentPage = 1;
				getList();
				break;
			default:
				break;
			}
		}
	}

	private void showDeleteDialog() {
		// The dialog and its listener are created once, and only the message changes per tap; the
		// listener reads deleteString when the button is pressed.
		if (deleteDialog == null) {
			deleteDialog = new HemaButtonDialog(mContext);
			deleteDialog.setLeftButtonText("取消");
			deleteDialog.setRightButtonText("确定");
			deleteDialog
					.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			deleteDialog.setButtonListener(new ButtonListener());
		}
		deleteDialog.setText("确定删除" + deleteString + "？");
		deleteDialog.show();
	}
	private class ButtonListener implements OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			// List.remove drops only the first equal label.
			data.remove(deleteString);
			type.removeAll();
			type.addAll(data);
			
			// Conditions are checked in a fixed order, so only the first field equal to the label
			// is cleared; a label shared by Major and Trade clears Major alone.
			if (deleteString.equals(PoSort)) {
				XtomSharedPreferencesUtil.save(mContext, "PoSort", "");
				PoSort="";
			} else if (deleteString.equals(Major)) {
				XtomSharedPreferencesUtil.save(mContext, "Major", "");
				Major="";
			} else if (deleteString.equals(Trade)) {
				XtomSharedPreferencesUtil.save(mContext, "Trade", "");
				Trade="";
			} else if (deleteString.equals(Sex)) {
				XtomSharedPreferencesUtil.save(mContext, "Sex", "");
				Sex="";
			} else if (deleteString.equals(AGE_VALUE)) {
				// Clearing the age range sends empty bounds, not the 22–45 default.
				LAge="";
				UAge="" ;
				XtomSharedPreferencesUtil.save(mContext, "AGE_VALUE", "");
				XtomSharedPreferencesUtil.save(mContext, "LAge", "");
				XtomSharedPreferencesUtil.save(mContext, "UAge", "");
			}
			// Reloading from page 1 applies the reduced filter set at once.
			currentPage=1;
			getList();
		}
	}
}
