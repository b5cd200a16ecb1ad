/*
 * Lets the user edit a set of search conditions (position, major, industry, sex and age range),
 * each shown as a chip in a MultiLineRadioGroup that mirrors the `data` list. findView reads the
 * saved conditions from shared preferences and builds the chips. Picker activities and a sex
 * action sheet then replace one condition each, and tapping a chip offers to delete it. After
 * every change the whole chip group is cleared and refilled from `data`, so list order and chip
 * position stay in step. The submit button writes all seven values back to preferences and
 * finishes with RESULT_OK.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.db.DicDBHelper;
import com.welvatro.rczpe.model.Dictionary;
import com.welvatro.rczpe.model.Item;
import com.welvatro.rczpe.view.ActionSheetDialog;
import com.welvatro.rczpe.view.MultiLineRadioGroup;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 条件查询
 */
public class ConditionalQueryActivity extends RczpeActivity {
	private TextView titleText; // 标题
	private ImageButton titleLeft; // 左侧按钮
	private Button titleRight; // 右侧按钮
	private HemaButtonDialog deleteDialog;
	private MultiLineRadioGroup type;
	/**
	 * Chip labels in display order. The chip click handler indexes this list by chip position, so
	 * it must only be changed together with a removeAll/addAll rebuild of the group.
	 */
	private ArrayList<String> data = new ArrayList<String>();
	/**
	 * Label of the chip last tapped, held from showDeleteDialog until the dialog's right-button
	 * callback.
	 */
	private String deleteString;
	private TextView tv_1;// 期望职位
	private TextView tv_2;// 专业
	private TextView tv_3;// 所属行业
	private TextView tv_4;// 性别
	private TextView tv_5;// 年龄
	private String PoSort;// 期望职位
	private String Major;// 专业
	private String Trade;// 所属行业
	private String Sex;// 性别
	/**
	 * Default bounds used when preferences hold no age. They are also passed to the picker as its
	 * initial selection.
	 */
	private String LAge = "22";
	private String UAge = "45";
	/**
	 * Built as LAge + "岁~" + UAge + "岁", so 25 and 30 give "25岁~30岁". This default matches the
	 * default bounds.
	 */
	private String AGE_VALUE = "22岁~45岁";


	/**
	 * Stays null until the first LoadTask finishes. The sex row uses it to choose between loading
	 * the dictionary and reshowing the sheet.
	 */
	private ArrayList<Dictionary> sexs;
	private ActionSheetDialog sexDialog;
	private DicDBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_conditionalquery);
		super.onCreate(savedInstanceState);
		// Queried on a background thread by LoadTask.
		dbHelper = DicDBHelper.get(mContext);
	}

	/**
	 * 联网请求前被调用
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask httpTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) httpTask
				.getHttpInformation();
		// The switch has no cases, so no request is acted on here. The same holds for the other
		// network callbacks below.
		switch (information) {
		}
	}

	/**
	 * 联网请求后被调用
	 */
	@Override
	protected void callAfterDataBack(HemaNetTask httpTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) httpTask
				.getHttpInformation();
		switch (information) {
		}
	}

	/**
	 * 联网成功后被调用
	 */
	@Override
	protected void callBackForServerSuccess(HemaNetTask httpTask,
											HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) httpTask
				.getHttpInformation();
		switch (information) {
		}
	}

	/**
	 * 联网失败后被调用
	 */
	@Override
	protected void callBackForServerFailed(HemaNetTask httpTask,
										   HemaBaseResult baseResult) {

		RczpeHttpInformation information = (RczpeHttpInformation) httpTask
				.getHttpInformation();
		switch (information) {
		}
	}

	/**
	 * 获取数据失败后被调用
	 */
	@Override
	protected void callBackForGetDataFailed(HemaNetTask httpTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) httpTask
				.getHttpInformation();
		switch (information) {
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		type = (MultiLineRadioGroup) findViewById(R.id.type);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);

		// Each missing text condition becomes "", so a later submit saves an empty string.
		// Non-empty ones become chips in the order position, major, industry, sex, then age.
		PoSort = XtomSharedPreferencesUtil.get(mContext, "PoSort");
		Major = XtomSharedPreferencesUtil.get(mContext, "Major");
		Trade = XtomSharedPreferencesUtil.get(mContext, "Trade");
		Sex = XtomSharedPreferencesUtil.get(mContext, "Sex");
		// Saved bounds replace the defaults only when isNull rejects them. Otherwise 22 and 45
		// stay.
		if(!isNull(XtomSharedPreferencesUtil.get(mContext, "LAge"))){
			LAge = XtomSharedPreferencesUtil.get(mContext, "LAge");
		}
		if(!isNull(XtomSharedPreferencesUtil.get(mContext, "UAge"))){
		UAge = XtomSharedPreferencesUtil.get(mContext, "UAge");}
		String savedAgeValue = XtomSharedPreferencesUtil.get(mContext, "AGE_VALUE");
		if(!isNull(savedAgeValue)){
			AGE_VALUE = savedAgeValue;
		}
		if (isNull(PoSort)) {
			PoSort = "";
		} else {
			data.add(PoSort);
		}
		if (isNull(Major)) {
			Major = "";
		} else {
			data.add(Major);
		}if (isNull(Trade)) {
			Trade = "";
		} else {
			data.add(Trade);
		}if (isNull(Sex)) {
			Sex = "";
		} else {
			data.add(Sex);
		}
		// The age chip is added whenever a label exists, which includes the default label on first
		// open.
		if (!isNull(AGE_VALUE)) {
			data.add(AGE_VALUE);
		}
		type.removeAll();
		type.addAll(data);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		// 监听
		titleText.setText("条件记录");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setText("提交");
		// Each picker row opens ItemSelectActivity with its own keytype (2, 1 or 3) and parentId
		// "ROOT". The view id serves as the request code, so onActivityResult can tell which row
		// returned.
		tv_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "2");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.tv_1);
			}
		});
		tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "1");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.tv_2);
			}
		});
		tv_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "3");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.tv_3);
			}
		});
		tv_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the first tap the SEX dictionary is loaded with keytype "1", which tells
				// onPostExecute to build the sheet. Later taps reuse that sheet.
				if(sexs==null){
					new LoadTask().execute("SEX", "1");
				}else{
					sexDialog.showNoDataChange();
				}
			}
		});
		tv_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current bounds are passed as the picker's starting selections.
				Intent intent = new Intent(mContext, DoublePickerActivity.class);
				intent.putExtra("firstSelected", LAge);
				intent.putExtra("secondSelected", UAge);
				startActivityForResult(intent,R.id.tv_5);
			}
		});


		type.setListener(new MultiLineRadioGroup.OnChildClickListener() {
			@Override
			public void onChildClick(MultiLineRadioGroup multiLineRadioGroup, int position) {
				// Ignores a position past the end of the list.
				if (data.size() > position) {
					deleteString = data.get(position);
					showDeleteDialog();
				}
			}
		});
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Cleared conditions are saved as "", so they overwrite earlier values rather than
				// leaving them in place.
				XtomSharedPreferencesUtil.save(mContext, "PoSort", PoSort);
				XtomSharedPreferencesUtil.save(mContext, "Major", Major);
				XtomSharedPreferencesUtil.save(mContext, "Trade", Trade);
				XtomSharedPreferencesUtil.save(mContext, "Sex", Sex);
				XtomSharedPreferencesUtil.save(mContext, "LAge", LAge);
				XtomSharedPreferencesUtil.save(mContext, "UAge", UAge);
				XtomSharedPreferencesUtil.save(mContext, "AGE_VALUE", AGE_VALUE);

				Intent it = new Intent();

				// The intent carries no extras; the values are passed on only through the
				// preferences written above.
				setResult(RESULT_OK, it);

				finish();
			}
		});

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
									Intent data) {

		// A cancelled pick leaves every condition and chip unchanged.
		if (RESULT_OK == resultCode) {

			switch (requestCode) {
				case R.id.tv_1:// 期望职位

					// The parameter `data` shadows the field, so the chip list is reached through
					// `this.data`.
					Item item = (Item) data.getSerializableExtra("item");
					// The previous PoSort chip is dropped first. Removing a matching entry before
					// adding keeps each name in the list once and moves it to the end.
					this.data.remove(PoSort);
					PoSort = item.getNAME();
					if (this.data.contains(PoSort)) {
						this.data.remove(PoSort);
					}
					this.data.add(PoSort);
					type.removeAll();
					type.addAll(this.data);

					break;


				case R.id.tv_2:// 专业

					// Same steps as the position case: drop the old major chip, dedupe the new
					// name, append it and rebuild.
					Item majorItem = (Item) data.getSerializableExtra("item");
					this.data.remove(Major);
					Major = majorItem.getNAME();
					if (this.data.contains(Major)) {
						this.data.remove(Major);
					}
					this.data.add(Major);
					type.removeAll();
					type.addAll(this.data);

					break;
				case R.id.tv_3:// 所属行业

					Item tradeItem = (Item) data.getSerializableExtra("item");
					this.data.remove(Trade);
					Trade = tradeItem.getNAME();
					if (this.data.contains(Trade)) {
						this.data.remove(Trade);
					}
					this.data.add(Trade);
					type.removeAll();
					type.addAll(this.data);

					break;
				case R.id.tv_5:// 年龄段

					// Both bounds arrive as Dictionary extras. The old range label is removed by
					// text before the new label is built from the new bounds.
					Dictionary firDic = (Dictionary) data.getSerializableExtra("firstDic");
					Dictionary secondDic = (Dictionary)data.getSerializableExtra("secondDic");
					LAge = firDic.getFIELD_VALUE();
					UAge = secondDic.getFIELD_VALUE();
					if (this.data.contains(AGE_VALUE)) {
						this.data.remove(AGE_VALUE);
					}
					// A pick of 30 and 40 yields "30岁~40岁", which is appended as the last chip.
					AGE_VALUE =LAge+"岁~"+UAge+"岁";
					this.data.add(AGE_VALUE);
					type.removeAll();
					type.addAll(this.data);

					break;
				default:
					break;
			}
		}
	}
	/**
	 * The dialog is created once and then reused; only its message changes for each tapped chip.
	 */
	private void showDeleteDialog(){
		if (deleteDialog == null) {
			deleteDialog = new HemaButtonDialog(mContext);
			deleteDialog.setLeftButtonText("取消");
			deleteDialog.setRightButtonText("清空");
			deleteDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			deleteDialog.setButtonListener(new ButtonListener());
		}
		deleteDialog.setText("确定删除" + deleteString + "？");
		deleteDialog.show();
	}

	private class ButtonListener implements HemaButtonDialog.OnButtonListener{

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			// remove(Object) drops the first entry equal to the label, and the rebuild then shows
			// the shortened list.
			data.remove(deleteString);
			type.removeAll();
			type.addAll(data);
			// The condition the chip stands for is cleared too, so submit saves it as "".
			if (deleteString.equals(PoSort)) {
				// The else-if order means that when two conditions share the same text, only the
				// first match in this order is cleared.
				PoSort="";
			} else if (deleteString.equals(Major)) {
				Major="";
			} else if (deleteString.equals(Trade)) {
				Trade="";
			} else if (deleteString.equals(Sex)) {
				Sex="";
			} else if (deleteString.equals(AGE_VALUE)) {
				// Deleting the range clears both bounds as well, so submit saves all three as "".
				LAge="";
				UAge="";
				AGE_VALUE="";
			}
		}
	}

	/**
	 * params[0] is the dictionary key to query and params[1] is the keytype that onPostExecute
	 * branches on.
	 */
	private class LoadTask extends AsyncTask<String, Void, ArrayList<Dictionary>> {
		private String keytype;
		private ArrayList<Dictionary> dics;

		@Override
		protected ArrayList<Dictionary> doInBackground(String... params) {
			// Runs off the main thread. The fields it sets are read in onPostExecute after this
			// returns.
			dics = dbHelper.select(params[0]);
			keytype = params[1];
			return dics;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("请稍后");
		}

		@Override
		protected void onPostExecute(ArrayList<Dictionary> result) {
			cancelProgressDialog();
			// Only keytype "1" is acted on. Any other value just closes the progress dialog.
			if (keytype.equals("1")) {
				sexs = result;
				// The sheet cannot be dismissed by back or outside touch, so the user leaves it by
				// choosing an item. It is built once, because sexs is non-null afterwards.
				sexDialog = new ActionSheetDialog(mContext).builder()
						.setCancelable(false).setCanceledOnTouchOutside(false);
				// Items are added in result order, so the index of a sheet item lines up with
				// sexs.
				for (Dictionary dic : result) {
					sexDialog.addSheetItem(dic.getFIELD_VALUE(),
							ActionSheetDialog.SheetItemColor.Custom,new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The previous sex chip is removed first so only one sex
									// condition is ever shown.
									if(data.contains(Sex)) {
										data.remove(Sex);
									}
									// which 从 1 开始计数
									Sex=sexs.get(which-1).getFIELD_VALUE();
									data.add(Sex);
									type.removeAll();
									type.addAll(data);
								}
							});
				}
				sexDialog.show();
				return;
			}

		}
	}
}
