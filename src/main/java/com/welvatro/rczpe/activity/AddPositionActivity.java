/*
 * Shows a form for creating a new job posting or editing an existing one, and submits it to the
 * server. Intent extras pick the mode. With a PositionId the form first loads that position and
 * fills itself from it; without one it starts from defaults. Picker screens are opened with layout
 * view ids as request codes, and onActivityResult writes their answers back into both the string
 * fields and the visible views. On submit the fields are checked in a fixed order, then one of
 * three save requests is sent, and the progress, success and failure callbacks react to each
 * request kind.
 */
package com.welvatro.rczpe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeUtil;
import com.welvatro.rczpe.db.DicDBHelper;
import com.welvatro.rczpe.model.Area;
import com.welvatro.rczpe.model.Dictionary;
import com.welvatro.rczpe.model.Item;
import com.welvatro.rczpe.model.PositionBase;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.result.AreaArrayResult;
import com.welvatro.rczpe.view.ActionSheetDialog;
import com.welvatro.rczpe.view.ActionSheetDialog.OnSheetItemClickListener;
import com.welvatro.rczpe.view.ActionSheetDialog.SheetItemColor;
import com.welvatro.rczpe.view.SelectDateDialog;
import com.welvatro.rczpe.view.SelectDateDialog.OnButtonListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddPositionActivity extends RczpeActivity {
	/**
	 * When present and no PositionId is given, submit uses addScenePosition instead of
	 * addPosition.
	 */
	private String ZwServiceId; // 人才服务Id
	/**
	 * Non-null/non-empty means edit mode: it triggers the initial POSITION_BASE load, locks the
	 * title field and sends editPosition on submit.
	 */
	private String PositionId; // 职位id
	private User user;
	private DicDBHelper dbHelper;
	private Dictionary edu;// 学历
	private Item jobCategory;// 职位分类
	private Dictionary sexDic;
	private Dictionary workModeDic; // 工作性质
	private ArrayList<Dictionary> sexs;
	private ArrayList<Dictionary> workModes;
	private Area area;
	private SelectDateDialog dateDialog;

	/**
	 * Province, city and district names in that order, handed to CityPickerActivity as the current
	 * selection; findView replaces the whole array with the device's current location.
	 */
	private String[] location = new String[3]; // 当前地址 三级
	private String CYYQ; // 从业要求
	private String SALARYDESC; // 公司待遇
	private String SCHOOLAGE; // 学历要求
	/**
	 * Release date as yyyy-MM-dd; SXRQ is always kept seven days after it wherever either one is
	 * computed here.
	 */
	private String RECTIME; // 发布日期
	private String SXRQ; // 生效日期
	private String NAME; // 职位名称
	/**
	 * Defaults shown before any input; ZPNUMBER and SEXREQUIRE are written into their views in
	 * findView, and the age pair is shown in onCreate.
	 */
	private String ZPNUMBER = "1"; // 招聘人数
	private String SEXREQUIRE = "不限"; // 性别要求
	private String LOWAGE = "22"; // 年龄下限
	private String UPPERAGE = "45"; // 年龄上限
	private String MINPAY; // 薪酬范围 下限
	private String MAXPAY; // 薪酬范围 上限
	private String POID; // 职位分类ID
	private String POSORT; // 职位分类名称
	private String PAY_DCR; // 薪酬范围 描述
	private String CONSORT; // 专业要求
	private String W_LOCATION; // 工作地点区ID
	private String PROVINCEID; // 工作地点省
	private String CITYID; // 工作地点市
	private String W_PROVINCE; // 工作地点省
	private String W_CITY; // 工作地点市
	private String W_DISTRICT; // 工作地点区
	private String WORKNATURE = "全职"; // 工作性质
	private String P_REQ; // 岗位要求

	/**
	 * Set only after a successful POSITION_BASE load; it stays null while adding, and several
	 * click handlers use it as a fallback source.
	 */
	private PositionBase positionBase;

	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;

	private EditText job_title; // 职位名称
	private EditText people_count;// 招聘人数
	private TextView gender_require; // 性别要求
	private TextView edu_require; // 教育水平
	private EditText profession_require; // 专业要求
	private EditText salary_max; // 薪酬最高值
	private EditText salary_min; // 薪酬最低值
	private EditText detail_description; // 薪酬描述
	private TextView job_category;// 职位分类
	private TextView age_require;// 年龄要求
	private TextView working_place; // 工作地点
	private EditText working_experience; // 从业要求
	private TextView company_treatment;// 公司待遇
	private TextView valid_date; // 发布日期
	private TextView work_mode;// 工作性质
	private EditText job_requirement; // 岗位要求

	private ActionSheetDialog sexDialog;
	private ActionSheetDialog workModeDialog;

	private LinearLayout ll_job_title;
	private LinearLayout ll_people_count;
	private LinearLayout ll_gender_require;
	private LinearLayout ll_edu_require;
	private LinearLayout ll_valid_date;
	private LinearLayout ll_salary_range;
	private LinearLayout ll_job_category;
	private LinearLayout ll_age_require;
	private LinearLayout ll_profession_require;
	private LinearLayout ll_working_place;
	private LinearLayout ll_working_experience;
	private LinearLayout ll_company_treatment;
	private LinearLayout ll_work_mode;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and age_require is used right after
		// super.onCreate, so the view lookups must already have run by then.
		setContentView(R.layout.activity_addposition);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		dbHelper = DicDBHelper.get(mContext);
		age_require.setText(LOWAGE + "岁~" + UPPERAGE + "岁");
		// Only edit mode asks the server for the stored position; initPage runs when that answer
		// arrives.
		if (!isNull(PositionId)) {
			getNetWorker().PositionBase(PositionId);
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		// Each request kind opens a progress dialog that callAfterDataBack closes again.
		switch (information) {
		case AREA_LIST:
			showProgressDialog("请稍后");
			break;
		case ADD_POSITION:
		case ADD_SCENE_POSITION:
		case EDIT_POSITION:
			showProgressDialog("正在保存");
			break;
		case POSITION_BASE:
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
		case AREA_LIST:
			cancelProgressDialog();
			break;
		case ADD_POSITION:
		case ADD_SCENE_POSITION:
		case EDIT_POSITION:
		case POSITION_BASE:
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
		case AREA_LIST:
			AreaArrayResult aResult = (AreaArrayResult) baseResult;
			area = aResult.getArea();
			Intent intent = new Intent(mContext, CityPickerActivity.class);
			intent.putExtra("area", area);
			intent.putExtra("location", location);
			// The layout id doubles as the request code, so the result lands in the
			// ll_working_place branch of onActivityResult; area stays cached, so later clicks skip
			// the network.
			startActivityForResult(intent, R.id.ll_working_place);
			break;
		case ADD_POSITION:
		case ADD_SCENE_POSITION:
		case EDIT_POSITION:
			// The server's message is shown, then after 1000 ms the activity returns RESULT_OK
			// with its launching intent and closes, which gives the caller a chance to refresh.
			showTextDialog(baseResult.getMsg());
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}, 1000L);
			break;
		case POSITION_BASE:
			HemaArrayResult<PositionBase> pResult = (HemaArrayResult<PositionBase>) baseResult;
			// Only the first returned object is used; an empty list would throw here.
			positionBase = pResult.getObjects().get(0);
			initPage();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the loaded position into the form and into the string fields that submit reads. Each
	 * setSelection call places the cursor at the end of the text just set. SCHOOLAGE and
	 * SALARYDESC are only shown, not stored, so until the user picks again the submit handler
	 * reads them back from the views.
	 */
	private void initPage() {
		job_title.setText(positionBase.getNAME());
		job_title.setSelection(positionBase.getNAME().length());
		if (!isNull(positionBase.getZPNUMBER())) {
			people_count.setText(positionBase.getZPNUMBER());
			people_count.setSelection(positionBase.getZPNUMBER().length());
		}
		if (!isNull(positionBase.getSEXREQUIRE())) {
			gender_require.setText(positionBase.getSEXREQUIRE());
		}
		LOWAGE = positionBase.getLOWAGE();
		UPPERAGE = positionBase.getUPPERAGE();
		age_require.setText(LOWAGE + "岁~" + UPPERAGE + "岁");
		edu_require.setText(positionBase.getSCHOOLAGE());
		profession_require.setText(positionBase.getCONSORT());
		profession_require.setSelection(positionBase.getCONSORT().length());
		job_category.setText(positionBase.getPOSORT());
		salary_max.setText(positionBase.getMAXPAY());
		salary_max.setSelection(positionBase.getMAXPAY().length());
		salary_min.setText(positionBase.getMINPAY());
		salary_min.setSelection(positionBase.getMINPAY().length());
		detail_description.setText(positionBase.getPAY_DCR());
		detail_description.setSelection(positionBase.getPAY_DCR().length());
		if (!isNull(positionBase.getWORKNATURE())) {
			work_mode.setText(positionBase.getWORKNATURE());
		}
		// When the province and city names match, the name is shown once, so province X, city X
		// and district D display as XD.
		if (positionBase.getW_PROVINCE().equals(positionBase.getW_CITY())) {
			working_place.setText(positionBase.getW_PROVINCE()
					+ positionBase.getW_DISTRICT());
		} else {
			working_place.setText(positionBase.getW_PROVINCE()
					+ positionBase.getW_CITY() + positionBase.getW_DISTRICT());
		}
		W_LOCATION = positionBase.getW_LOCATION();
		PROVINCEID = positionBase.getPROVINCEID();
		CITYID = positionBase.getCITYID();
		W_PROVINCE = positionBase.getW_PROVINCE();
		W_CITY = positionBase.getW_CITY();
		W_DISTRICT = positionBase.getW_DISTRICT();
		// The picker preselection is replaced only when all three names are present; otherwise the
		// current location from findView stays.
		if (!isNull(W_PROVINCE) && !isNull(W_CITY) && !isNull(W_DISTRICT)) {
			location[0] = W_PROVINCE;
			location[1] = W_CITY;
			location[2] = W_DISTRICT;
		}
		working_experience.setText(positionBase.getCYYQ());
		working_experience.setSelection(positionBase.getCYYQ().length());
		company_treatment.setText(positionBase.getSALARYDESC());
		// The stored date is the effective date; the release date shown is derived from it by
		// going back seven days, the inverse of the +7 used when a date is chosen, so day 17 of a
		// month gives day 10. If parsing fails, valid_date keeps today's date set in findView.
		SXRQ = positionBase.getSXRQ();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = df.parse(SXRQ);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, -7);
			RECTIME = df.format(cal.getTime());
			log_d("RECTIME" + RECTIME + ",SXRQ" + SXRQ);
			valid_date.setText(RECTIME);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		job_requirement.setText(positionBase.getP_REQ());
		job_requirement.setSelection(positionBase.getP_REQ().length());
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		// Server-side rejections show the server's own message for every request kind.
		switch (information) {
		case AREA_LIST:
			showTextDialog(baseResult.getMsg());
			break;
		case ADD_POSITION:
		case ADD_SCENE_POSITION:
		case EDIT_POSITION:
			showTextDialog(baseResult.getMsg());
			break;
		case POSITION_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		// Transport-level failures show a fixed text per request kind instead.
		switch (information) {
		case AREA_LIST:
			showTextDialog("获取信息失败");
			break;
		case ADD_POSITION:
		case ADD_SCENE_POSITION:
		case EDIT_POSITION:
			showTextDialog("保存失败");
			break;
		case POSITION_BASE:
			showTextDialog("获取职位信息失败");
			break;
		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);

		ll_job_title = (LinearLayout) findViewById(R.id.ll_job_title);
		job_title = (EditText) findViewById(R.id.job_title);
		ll_people_count = (LinearLayout) findViewById(R.id.ll_people_count);
		people_count = (EditText) findViewById(R.id.people_count);
		ll_gender_require = (LinearLayout) findViewById(R.id.ll_gender_require);
		gender_require = (TextView) findViewById(R.id.gender_require);
		ll_age_require = (LinearLayout) findViewById(R.id.ll_age_require);
		age_require = (TextView) findViewById(R.id.age_require);
		ll_edu_require = (LinearLayout) findViewById(R.id.ll_edu_require);
		edu_require = (TextView) findViewById(R.id.edu_require);
		ll_profession_require = (LinearLayout) findViewById(R.id.ll_profession_require);
		profession_require = (EditText) findViewById(R.id.profession_require);
		ll_job_category = (LinearLayout) findViewById(R.id.ll_job_category);
		job_category = (TextView) findViewById(R.id.job_category);
		ll_salary_range = (LinearLayout) findViewById(R.id.ll_salary_range);
		salary_max = (EditText) findViewById(R.id.salary_max);
		salary_min = (EditText) findViewById(R.id.salary_min);
		detail_description = (EditText) findViewById(R.id.detail_description);
		ll_working_place = (LinearLayout) findViewById(R.id.ll_working_place);
		working_place = (TextView) findViewById(R.id.working_place);
		ll_working_experience = (LinearLayout) findViewById(R.id.ll_working_experience);
		working_experience = (EditText) findViewById(R.id.working_experience);
		ll_company_treatment = (LinearLayout) findViewById(R.id.ll_company_treatment);
		company_treatment = (TextView) findViewById(R.id.company_treatment);
		ll_valid_date = (LinearLayout) findViewById(R.id.ll_valid_date);
		valid_date = (TextView) findViewById(R.id.valid_date);
		job_requirement = (EditText) findViewById(R.id.job_requirement);
		ll_work_mode = (LinearLayout) findViewById(R.id.ll_work_mode);
		work_mode = (TextView) findViewById(R.id.work_mode);

		// Defaults go into the views here; in edit mode initPage later overwrites them with the
		// loaded values.
		people_count.setText(ZPNUMBER);
		gender_require.setText(SEXREQUIRE);
		work_mode.setText(WORKNATURE);

		// The release date starts at today and the effective date at today plus seven days, so a
		// submit without touching the date still sends a consistent pair.
		location = RczpeUtil.getCurrentLocation(mContext);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		RECTIME = df.format(new Date());// 当前日期
		log_d("RECTIME" + RECTIME);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = format.parse(RECTIME);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, 7);
			SXRQ = format.format(cal.getTime());
			log_d("RECTIME" + RECTIME + ",SXRQ" + SXRQ);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		valid_date.setText(RECTIME);
		if (!isNull(PositionId)) {
			// A null key listener stops typing in the title field, so an existing position keeps
			// its name while editing.
			job_title.setKeyListener(null);
		}
	}

	@Override
	protected void getExras() {
		ZwServiceId = mIntent.getStringExtra("ZwServiceId");
		PositionId = mIntent.getStringExtra("PositionId");
		log_d("ZwServiceId" + ZwServiceId);
		log_d("PositionId" + PositionId);

	}

	@Override
	protected void setListener() {
		if (isNull(PositionId)) {
			titleText.setText("添加职位");
			titleRight.setText("提交");
		} else {
			titleText.setText("编辑职位");
			titleRight.setText("保存");
		}
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every check below shows a dialog and returns at the first missing value, so
				// nothing is sent until all required fields are filled.
				NAME = job_title.getText().toString().trim();
				if (isNull(NAME)) {
					showTextDialog("请输入职位名称");
					return;
				}
				// An empty count is sent as 1.
				ZPNUMBER = people_count.getText().toString().trim();
				if (isNull(ZPNUMBER)) {
					ZPNUMBER = "1";
				}
				// An empty gender field is sent as 男.
				SEXREQUIRE = gender_require.getText().toString().trim();
				if (isNull(SEXREQUIRE)) {
					SEXREQUIRE = "男";
				}
				SCHOOLAGE = edu_require.getText().toString().trim();
				if (isNull(SCHOOLAGE)) {
					showTextDialog("请选择学历要求");
					return;
				}
				CONSORT = profession_require.getText().toString().trim();
				if (isNull(CONSORT)) {
					showTextDialog("请选择专业要求");
					return;
				}
				// A category chosen on this screen wins, then the loaded position's category; when
				// adding without a choice both are sent as empty strings.
				if (jobCategory != null) {
					POID = jobCategory.getID();
					POSORT = jobCategory.getNAME();
				} else if (positionBase != null) {
					POID = positionBase.getPOID();
					POSORT = positionBase.getPOSORT();
				} else {
					POID = "";
					POSORT = "";
				}
				WORKNATURE = work_mode.getText().toString().trim();

				MAXPAY = salary_max.getText().toString().trim();
				MINPAY = salary_min.getText().toString().trim();

				PAY_DCR = detail_description.getText().toString().trim();
				if (isNull(PAY_DCR)) {
					showTextDialog("请添加详细描述");
					return;
				}
				// These ids are only filled by initPage or the city picker, so a new posting needs
				// a place picked before it can be saved.
				if (isNull(W_LOCATION) || isNull(PROVINCEID)
						|| isNull(CITYID)) {
					showTextDialog("请选择工作地点");
					return;
				}
				CYYQ = working_experience.getText().toString().trim();
				SALARYDESC = company_treatment.getText().toString().trim();

				// The release date is read back from the view, while SXRQ keeps the value computed
				// alongside it.
				RECTIME = valid_date.getText().toString().trim();
				if (isNull(RECTIME)) {
					showTextDialog("请选择发布日期");
					return;
				}
				P_REQ = job_requirement.getText().toString().trim();
				if (isNull(P_REQ)) {
					showTextDialog("请输入岗位要求");
					return;
				}
				// Chooses the request: add when there is no PositionId, a scene add when a
				// ZwServiceId came with the intent, and edit otherwise.
				if (isNull(PositionId)) {
					if (isNull(ZwServiceId)) {
						getNetWorker().addPosition(user.getToken(),
								user.getId(), NAME, ZPNUMBER, SEXREQUIRE,
								LOWAGE, UPPERAGE, SCHOOLAGE, CONSORT, POSORT,
								POID, MINPAY, MAXPAY, PAY_DCR, W_LOCATION,
								PROVINCEID, CITYID, W_PROVINCE, W_CITY,
								W_DISTRICT, CYYQ, SALARYDESC, RECTIME, SXRQ,
								P_REQ, WORKNATURE);
					} else {
						getNetWorker().addScenePosition(user.getToken(),
								ZwServiceId, user.getId(), NAME, ZPNUMBER,
								SEXREQUIRE, LOWAGE, UPPERAGE, SCHOOLAGE,
								CONSORT, POSORT, POID, MINPAY, MAXPAY, PAY_DCR,
								W_LOCATION, PROVINCEID, CITYID, W_PROVINCE,
								W_CITY, W_DISTRICT, CYYQ, SALARYDESC, RECTIME,
								SXRQ, P_REQ, WORKNATURE);
					}

				} else {
					getNetWorker().editPosition(user.getToken(), PositionId,
							user.getId(), NAME, ZPNUMBER, SEXREQUIRE, LOWAGE,
							UPPERAGE, SCHOOLAGE, CONSORT, POSORT, POID, MINPAY,
							MAXPAY, PAY_DCR, W_LOCATION, PROVINCEID, CITYID,
							W_PROVINCE, W_CITY, W_DISTRICT, CYYQ, SALARYDESC,
							RECTIME, SXRQ, P_REQ, WORKNATURE);
				}

			}
		});
		ll_gender_require.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first click loads the SEX2 dictionary in the background and builds the
				// sheet; later clicks reuse the cached sheet.
				if (sexs == null) {
					new LoadTask().execute("SEX2", "1");
				} else {
					sexDialog.showNoDataChange();
				}
			}
		});
		ll_edu_require.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DicListActivity.class);
				// The current choice goes along as name for preselection; SCHOOLAGE is null until
				// a pick or a submit, so the loaded position's value is used before then.
				if (SCHOOLAGE != null) {
					intent.putExtra("name", SCHOOLAGE);
				} else if (positionBase != null
						&& !isNull(positionBase.getSCHOOLAGE())) {
					intent.putExtra("name", positionBase.getSCHOOLAGE());
				}
				intent.putExtra("keytype", "1");
				intent.putExtra("key", "SCHOOL");
				intent.putExtra("title", "学历");
				startActivityForResult(intent, R.id.ll_edu_require);
			}
		});
		ll_work_mode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same lazy pattern as the gender sheet: keytype 2 tells LoadTask to fill
				// workModes and build the work mode sheet.
				if (workModes == null) {
					new LoadTask().execute("WORKMODE", "2");
				} else {
					workModeDialog.showNoDataChange();
				}
			}
		});
		ll_job_category.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "2");
				// The category picker is started at the ROOT level each time, with no current
				// selection passed.
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.ll_job_category);
			}
		});
		ll_age_require.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current lower and upper bounds are passed so the double picker opens on
				// them.
				Intent intent = new Intent(mContext, DoublePickerActivity.class);
				intent.putExtra("firstSelected", LOWAGE);
				intent.putExtra("secondSelected", UPPERAGE);
				startActivityForResult(intent, R.id.ll_age_require);
			}
		});
		ll_working_place.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断area是否为空,为空时联网获取最新
				if (area == null) {
					getNetWorker().areaList();
				} else {
					Intent intent = new Intent(mContext,
							CityPickerActivity.class);
					intent.putExtra("area", area);
					intent.putExtra("location", location);
					startActivityForResult(intent, R.id.ll_working_place);
				}
			}
		});
		ll_company_treatment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DicListActivity.class);
				// Like education, the chosen value takes precedence over the loaded position's
				// value.
				if (SALARYDESC != null) {
					intent.putExtra("name", SALARYDESC);
				} else if (positionBase != null
						&& !isNull(positionBase.getSALARYDESC())) {
					intent.putExtra("name", positionBase.getSALARYDESC());
				}
				intent.putExtra("keytype", "2");
				intent.putExtra("key", "SALARYDESC");
				intent.putExtra("title", "公司待遇");
				startActivityForResult(intent, R.id.ll_company_treatment);
			}
		});

		ll_valid_date.setOnClickListener(new OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				// With no release date yet, the dialog opens on today; otherwise on the current
				// release date.
				if (isNull(RECTIME)) {
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					String today = df.format(new Date());
					log_d("today" + today);
					showDateDialog(today);
				} else {
					log_d("RECTIME" + RECTIME);
					showDateDialog(RECTIME);
				}
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers change nothing; each case reads the extras its picker returns.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.ll_edu_require:
				// The education dictionary's FIELD_VALUE becomes both the stored and the displayed
				// value.
				edu = (Dictionary) data.getSerializableExtra("dic");
				SCHOOLAGE = edu.getFIELD_VALUE();
				edu_require.setText(SCHOOLAGE);
				break;
			case R.id.ll_job_category:
				// The whole item is kept so submit can take both its ID and its NAME.
				jobCategory = (Item) data.getSerializableExtra("item");
				job_category.setText(jobCategory.getNAME());
				break;
			case R.id.ll_age_require:
				Dictionary firDic = (Dictionary) data
						.getSerializableExtra("firstDic");
				Dictionary secondDic = (Dictionary) data
						.getSerializableExtra("secondDic");
				// Both bounds come from the dictionary values, so "20" and "30" display as
				// 20岁~30岁.
				LOWAGE = firDic.getFIELD_VALUE();
				UPPERAGE = secondDic.getFIELD_VALUE();
				age_require.setText(LOWAGE + "岁~" + UPPERAGE + "岁");
				break;
			case R.id.ll_working_place:
				String names = data.getStringExtra("names");
				String ids = data.getStringExtra("ids");
				log_d("names" + names + "ids" + ids);
				// names and ids each carry three parts joined by ">", so "A>B>C" yields province
				// A, city B and district C; the third id is the district id stored as W_LOCATION.
				// Fewer than three parts would throw.
				String[] nameArray = names.split(">");
				location[0] = W_PROVINCE = nameArray[0];
				location[1] = W_CITY = nameArray[1];
				location[2] = W_DISTRICT = nameArray[2];
				String[] idArray = ids.split(">");
				PROVINCEID = idArray[0];
				CITYID = idArray[1];
				W_LOCATION = idArray[2];
				// As in initPage, a city named like its province is shown once.
				if (W_PROVINCE.equals(W_CITY)) {
					working_place.setText(W_PROVINCE + W_DISTRICT);
				} else {
					working_place.setText(W_PROVINCE + W_CITY + W_DISTRICT);
				}
				break;
			case R.id.ll_company_treatment:
				// The picker returns plain text under "select" here, not a Dictionary.
				SALARYDESC = data.getStringExtra("select");
				company_treatment.setText(SALARYDESC);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The dialog is built once with the first date and its listener; later calls just show it on
	 * the given date.
	 */
	private void showDateDialog(String date) {
		if (dateDialog == null) {
			dateDialog = new SelectDateDialog(mContext, date);
			dateDialog.showWithDateNoChange();
			dateDialog.setButtonListener(new OnButtonListener() {

				@SuppressLint("SimpleDateFormat")
				@Override
				public void onConfirmButtonClick(SelectDateDialog dialog,
						String new_date) {
					// Confirming stores the release date and recomputes the effective date as
					// seven days later; Calendar.add carries over month and year ends.
					RECTIME = new_date;
					valid_date.setText(RECTIME);
					// 生效日期为 发布日期加7天
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					try {
						Date date = format.parse(RECTIME);
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						cal.add(Calendar.DATE, 7);
						SXRQ = format.format(cal.getTime());
						log_d("RECTIME" + RECTIME + ",SXRQ" + SXRQ);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					dateDialog.cancel();
				}
			});
		} else {
			dateDialog.show(date);
		}
	}

	/**
	 * Reads one dictionary table on a worker thread and then builds a selection sheet on the UI
	 * thread. The first parameter names the table, and the second, "1" or "2", picks whether the
	 * gender or the work mode sheet is built.
	 */
	private class LoadTask extends AsyncTask<String, Void, ArrayList<Dictionary>> {
		private ArrayList<Dictionary> dics;
		private String keytype;

		@Override
		protected ArrayList<Dictionary> doInBackground(String... params) {
			// keytype is set on the worker thread and read in onPostExecute, which AsyncTask runs
			// after doInBackground returns.
			dics = dbHelper.select(params[0]);
			keytype = params[1];
			return dics;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("请稍后");
		}

		@Override
		protected void onPostExecute(final ArrayList<Dictionary> result) {
			cancelProgressDialog();
			// The result list is cached in sexs, so the click handler no longer starts a new load.
			if (keytype.equals("1")) {
				sexs = result;
				sexDialog = new ActionSheetDialog(mContext).builder()
						.setCancelable(false).setCanceledOnTouchOutside(false);
				for (Dictionary dic : result) {
					sexDialog.addSheetItem(dic.getFIELD_VALUE(),
							SheetItemColor.Custom,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The sheet's index is treated as 1-based, so which 1 maps to
									// sexs.get(0).
									sexDic = sexs.get(which - 1);
									gender_require.setText(sexDic
											.getFIELD_VALUE());
								}
							});
				}
				sexDialog.show();
				return;
			} else if ("2".equals(keytype)) {
				workModes = result;
				workModeDialog = new ActionSheetDialog(mContext).builder()
						.setCancelable(false).setCanceledOnTouchOutside(false);
				for (Dictionary dic : result) {
					workModeDialog.addSheetItem(dic.getFIELD_VALUE(),
							SheetItemColor.Custom,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// Same 1-based mapping as the gender sheet, so which 2 selects
									// workModes.get(1).
									workModeDic = workModes.get(which - 1);
									work_mode.setText(workModeDic
											.getFIELD_VALUE());
								}
							});
				}
				workModeDialog.show();
				return;
			}

		}
	}

}
