/*
 * Hosts the position list as two pager pages, switched by two tabs or by swiping, and opens
 * AddPositionActivity to add a position. findView builds the adapter with one parameter entry per
 * page and colors the first tab. setListener ties each tab to its page and each page change back
 * to selectTab, so the tab colors follow the pager whether it moved by a tap or a swipe. When an
 * add or edit returns RESULT_OK, onActivityResult reloads whichever page is on screen through
 * refreshCurrentPage.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.PosManagePagerAdapter;

import java.util.ArrayList;

/**
 * 职位管理
 */
public class PositionManageActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView tabValid;
	private TextView tabInvalid;
	private ViewPager viewPager;
	private View bottom;
	private View add;
	private PosManagePagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_positionmanage);
		super.onCreate(savedInstanceState);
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
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		tabValid = (TextView) findViewById(R.id.tab_valid);
		tabInvalid = (TextView) findViewById(R.id.tab_invalid);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		bottom = findViewById(R.id.bottom);
		add = findViewById(R.id.add);

		// Page 0 lists the valid positions and page 1 the expired ones; the pages load themselves
		// when they first become the current page.
		ArrayList<PosManagePagerAdapter.Params> params = new ArrayList<PosManagePagerAdapter.Params>();
		// The list order is the page order: the entry with "1" becomes page 0 and the one with "2"
		// page 1, the indexes that selectTab and the tab listeners use.
		params.add(new PosManagePagerAdapter.Params("1", null));
		params.add(new PosManagePagerAdapter.Params("2", null));
		adapter = new PosManagePagerAdapter(this, params);
		viewPager.setAdapter(adapter);
		// The page-change listener only reports later changes, so the starting tab is colored here
		// directly.
		selectTab(0);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("职位管理");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.INVISIBLE);
		tabValid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		tabInvalid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No extras: AddPositionActivity then adds an ordinary position.
				Intent intent = new Intent(mContext, AddPositionActivity.class);
				// R.id.add doubles as the request code, which onActivityResult matches to reload
				// the list.
				startActivityForResult(intent, R.id.add);
			}
		});
	}

	private void selectTab(int position) {
		// title_bg marks the chosen tab and text_grey the other one; a position other than 0 or 1
		// would leave both grey.
		int selected = getResources().getColor(R.color.title_bg);
		int normal = getResources().getColor(R.color.text_grey);
		tabValid.setTextColor(position == 0 ? selected : normal);
		tabInvalid.setTextColor(position == 1 ? selected : normal);
	}

	/**
	 * Called by the pager's valid page once its list has loaded.
	 */
	public void setBottomVisible(int visibility) {
		bottom.setVisibility(visibility);
	}

	/**
	 * The pager adds its pages as children in page order, so the current page is the child at
	 * the current index; its list is reloaded from page 1 through its own start listener.
	 */
	private void refreshCurrentPage() {
		View page = viewPager.getChildAt(viewPager.getCurrentItem());
		RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) page
				.findViewById(R.id.refreshLoadmoreLayout);
		layout.getOnStartListener().onStartRefresh(layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled return leaves the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// An edit result gets the same reload as an add; this class itself starts only the add
			// request.
			case R.id.edit:
			case R.id.add:
				refreshCurrentPage();
				break;
			default:
				break;
			}
		}
	}
}
