/*
 * Lets the user drill down through a tree of items (majors, positions or trades, picked by the
 * keytype extra) and hands the final choice back to the caller. Each pick in setItem pushes the
 * item's id and name onto two parallel arrays indexed by count and requests that item's children.
 * The title's left button pops one level, or finishes at the root. List responses replace the
 * shared items list and refresh the adapter, and an empty list ends the activity with RESULT_OK
 * carrying the last picked item. Typed keywords go to separate search requests whose results also
 * replace the list.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.ItemAdapter;
import com.welvatro.rczpe.model.Item;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class ItemSelectActivity extends RczpeActivity implements
		OnEditorActionListener {

	private View rl_search;
	private EditText edittext;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private XtomListView listView;
	private ItemAdapter<Item> itemAdapter;
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Set once in getExras; every request branch and the title text key off it, and any other
	 * value sends no request at all.
	 */
	private String keytype;// 1专业，2：职位，3：行业
	private Item selectItem;
	private String parentId;
	/**
	 * Together with parentNames this is a stack whose top is count. Slot 0 holds the root parentId
	 * from the intent, and slot n holds the id picked at depth n.
	 */
	private String[] parentIds=new String[10];
	private String[] parentNames=new String[10];
	/**
	 * Current depth: 0 at the root, plus one for each pick, minus one for each back press.
	 */
	private int count=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, because the base class looks up views and
		// sets listeners during its own onCreate.
		setContentView(R.layout.activity_itemselect);
		super.onCreate(savedInstanceState);
		getList();
	}

	/**
	 * 设定选中的对象
	 */
	public void setItem(Item item) {
		selectItem = item;
		initTitle(item.getNAME());
		parentId = item.getID();
		// The increment comes before the writes so slot 0 keeps the root values. For example, a
		// first pick at the root is stored in slot 1.
		count++;
		parentIds[count]=parentId;
		parentNames[count]=item.getNAME();
		getList();
		// The search row is only meant to be visible at depth 0, so it is hidden once the user has
		// picked an item.
		if(count==0){
			rl_search.setVisibility(View.VISIBLE);
			listView.invalidate();
		}else{
			rl_search.setVisibility(View.GONE);
			listView.invalidate();
		}
	}

	/**
	 * Sends one request for the current parentId. The answer arrives later in the callbacks below,
	 * which replace items with it.
	 */
	private void getList() {
		if ("1".equals(keytype)) {//专业列表
			getNetWorker().majorList(parentId);
		} else if ("2".equals(keytype)) {//职位列表
			getNetWorker().itemList(parentId);
		} else if ("3".equals(keytype)) {//领域列表
			getNetWorker().tradeList(parentId);
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// Whether the list request succeeds or fails, the spinner is swapped for the list once it
		// returns.
		case MAJOR_LIST:
		case ITEM_LIST:
		case TRADE_LIST:
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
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
		case MAJOR_LIST:
		case ITEM_LIST:
		case TRADE_LIST:
			HemaPageArrayResult<Item> dResult = (HemaPageArrayResult<Item>) baseResult;
			ArrayList<Item> items = dResult.getObjects();
			// A non-empty answer becomes the next level to choose from. An empty one means the
			// last pick has no children, so that item is returned. If the list is empty at the
			// root, selectItem is still null and a null extra is sent.
			if(items.size()>0){
				this.items.clear();
				this.items.addAll(items);
				freshData();
			}else{
				Intent it=new Intent();
				it.putExtra("item", selectItem);
				setResult(RESULT_OK, it);
				finish();
			}
			break;
		// Search results replace the list even when they are empty, so the adapter's empty text is
		// shown instead of finishing.
		case FIND_SYS_POS_LIST:
		case FIND_SYS_MAJOR_LIST:
		case FIND_SYS_TRADE_LIST://获取搜索结果
			HemaPageArrayResult<Item> nResult = (HemaPageArrayResult<Item>) baseResult;
			ArrayList<Item> newItems = nResult.getObjects();
			this.items.clear();
			this.items.addAll(newItems);
			freshData();
			break;
		}
	}
	
	/**
	 * The adapter is built on the first data that arrives. Later refreshes only notify it, after
	 * items has already been changed in place.
	 */
	private void freshData(){
		if (itemAdapter == null) {
			itemAdapter = new ItemAdapter<Item>(this, items, listView,
					keytype);
			itemAdapter.setEmptyString("暂无信息");
			listView.setAdapter(itemAdapter);
		} else {
			itemAdapter.setEmptyString("暂无信息");
			itemAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MAJOR_LIST:
		case ITEM_LIST:
		case TRADE_LIST:
		case FIND_SYS_POS_LIST:
		case FIND_SYS_MAJOR_LIST:
		case FIND_SYS_TRADE_LIST:
			// Shows the message the server sent with the failed result.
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
		case MAJOR_LIST:
		case ITEM_LIST:
		case TRADE_LIST:
		case FIND_SYS_POS_LIST:
		case FIND_SYS_MAJOR_LIST:
		case FIND_SYS_TRADE_LIST:
			// Shown when no usable answer came back, as opposed to a server-reported error.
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
		rl_search = findViewById(R.id.rl_search);
		edittext = (EditText) findViewById(R.id.edittext);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		// count is still 0 when this runs, so the default title goes into slot 0. The back button
		// restores it when the user returns to the root.
		if ("1".equals(keytype)) {
			titleText.setText("选择专业");
			parentNames[count]="选择专业";
		} else if ("2".equals(keytype)) {
			titleText.setText("选择职位");
			parentNames[count]="选择职位";
		} else if ("3".equals(keytype)) {
			titleText.setText("选择领域");
			parentNames[count]="选择领域";
		}
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Pops one level. For example, at depth 2 it sets count to 1, restores that
				// level's title and id, and reloads its children.
				if(count==0){
					finish();
				}else{
					count--;
					initTitle(parentNames[count]);
					parentId = parentIds[count];
					getList();
					if(count==0){
						rl_search.setVisibility(View.VISIBLE);
						listView.invalidate();
					}else{
						rl_search.setVisibility(View.GONE);
						listView.invalidate();
					}
				}
			}
		});
		titleRight.setVisibility(View.GONE);
		// Pull-to-refresh and load-more are both turned off, so lists change only through picks,
		// back presses and searches.
		layout.setLoadmoreable(false);
		layout.setRefreshable(false);
		edittext.setOnEditorActionListener(this);

		edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = s.toString();
				if ("1".equals(keytype)) {
					getNetWorker().findSysMajorList(keyword);
				} else if ("2".equals(keytype)) {
					getNetWorker().findSysPosList(keyword);
				} else if ("3".equals(keytype)) {
					getNetWorker().findSysTradeList(keyword);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initTitle(String title) {
		titleText.setText(title);
	}

	@Override
	protected void getExras() {
		keytype = mIntent.getStringExtra("keytype");
		// Both extras may be absent. parentIds[0] then holds null, and that value is sent again
		// whenever the user returns to the root.
		parentId = mIntent.getStringExtra("parentId");
		parentIds[0]=parentId;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the keyboard's search or go action is handled, and returning true consumes it. Only
		// keytype 2 and 3 send a search from here, because majors are searched only as the user
		// types.
		if (EditorInfo.IME_ACTION_SEARCH == actionId
				|| EditorInfo.IME_ACTION_GO == actionId) {
			String keyword = v.getText().toString();
			// 隐藏软键盘
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if ("2".equals(keytype)) {
				getNetWorker().findSysPosList(keyword);
			} else if ("3".equals(keytype)) {
				getNetWorker().findSysTradeList(keyword);
			}
			handled = true;
		}
		return handled;
	}
}
