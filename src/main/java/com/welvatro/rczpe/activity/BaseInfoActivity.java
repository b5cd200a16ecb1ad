/*
 * Loads the signed-in user's company profile from the server and fills an editable form with it.
 * Each row opens its own picker: a dictionary list for scale and nature, a city picker, a location
 * picker, and an email editor that only opens while the record has no email. Each picker returns
 * its choice through onActivityResult, keyed by the id of the row that opened it. A new avatar can
 * come from the camera or the album and is compressed in the background. Save checks the fields
 * and sends a modify request, and if a compressed avatar exists its upload follows. The screen
 * closes one second after the final success message.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.RczpeConfig;
import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeImageTask;
import com.welvatro.rczpe.RczpeUtil;
import com.welvatro.rczpe.model.Area;
import com.welvatro.rczpe.model.Dictionary;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.result.AreaArrayResult;
import com.welvatro.rczpe.view.ActionSheetDialog;
import com.welvatro.rczpe.view.ActionSheetDialog.OnSheetItemClickListener;
import com.welvatro.rczpe.view.ActionSheetDialog.SheetItemColor;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;

public class BaseInfoActivity extends RczpeActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView enterprise_scale;// 企业规模
	private TextView enterprise_proterty;// 企业性质
	private TextView enterprise_email;// 企业邮箱
	private LinearLayout ll_unit_name;
	private LinearLayout ll_enterprise_scale;// 企业规模
	private LinearLayout ll_enterprise_proterty;// 企业性质
	private LinearLayout ll_industry;// 行业领域
	private LinearLayout ll_city;// 城市
	private LinearLayout ll_address;// 详细地址
	private LinearLayout ll_enterprise_email;// 企业邮箱
	private LinearLayout ll_avatar_1;// 企业头像
	private TextView address;// 详细地址
	private TextView city;// 城市
	private EditText industry;// 行业领域
	private EditText company_profile;// 企业简介
	private TextView unit_name;// 单位名字
	private RoundedImageView avatar_1;
	private User user;
	private UnitBase unitBase;
	private String email;// 企业邮箱
	private String companyProfile;// 企业简介
	/**
	 * Province, city and district names and ids, taken from the server record or the city picker;
	 * save needs all three ids to be non-empty.
	 */
	private String PROVINCEID, CITYID, DISTRICTID, PROVINCE, CITY, DISTRICT;// 省市区
	/**
	 * Passed to CityPickerActivity as the starting selection. findView replaces it with the
	 * device's current location, and the record's names override that only when all three are
	 * present.
	 */
	private String[] location = new String[3];
	/**
	 * Null until the user picks from the dictionary list, so save falls back to the record's SCOPE
	 * and SORT.
	 */
	private Dictionary sortDic, scopeDic;
	/**
	 * Cached after the first AREA_LIST success so later taps on the city row open the picker
	 * without another request.
	 */
	private Area area;
	/**
	 * Path of the compressed avatar; when it is non-empty, a successful save is followed by a file
	 * upload.
	 */
	private String tempPath;// 临时文件路径

	private String lng;// 经度
	private String lat;// 纬度
	private String mAddress;// 详细地址
	private String mIndustry;// 行业领域

	/**
	 * Camera output path, kept in the saved instance state so the camera result can still be found
	 * if the activity is recreated while the camera is open.
	 */
	private String imagePathCamera;
	public HemaImageWay imageWay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_baseinfo);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		// Both branches build the same HemaImageWay; the only difference is restoring the camera
		// path saved by onSaveInstanceState.
		if (savedInstanceState == null) {
			imageWay = new HemaImageWay(mContext, 1, 2);
		} else {
			imagePathCamera = savedInstanceState.getString("imagePathCamera");
			imageWay = new HemaImageWay(mContext, 1, 2);
		}
		// Only starts the request; the form is filled later by initPage, from the UNIT_BASE
		// success callback.
		unitBase();
	}

	private void initPage() {
		// The locally cached address is shown first; when the record is present its ADDRESS
		// overwrites both the view and mAddress below.
		String address = XtomSharedPreferencesUtil.get(mContext, "address");
		if (address != null) {
			this.address.setText(address);
			mAddress = address;
		}
		if (unitBase != null) {
			unit_name.setText(unitBase.getNAME());
			try {
				// A path that cannot be parsed as a URL shows the camera placeholder instead of a
				// remote image.
				String path = unitBase.getQYIMAGE();
				URL url = new URL(path);
				XtomImageTask task = new RczpeImageTask(avatar_1, url, this, "1");
				imageWorker.loadImage(task);
			} catch (MalformedURLException e) {
				avatar_1.setImageResource(R.drawable.img_camera);
			}
			enterprise_email.setText(unitBase.getEMAIL());
			enterprise_scale.setText(unitBase.getSCOPE());
			enterprise_proterty.setText(unitBase.getSORT());
			industry.setText(unitBase.getTRADENAME());
			// Puts the cursor at the end of the loaded text so typing appends to it.
			industry.setSelection(unitBase.getTRADENAME().length());
			// The location fields are copied only when the record has a province, so a record
			// without one leaves the ids empty and save asks for a city.
			if (!isNull(unitBase.getPROVINCE())) {
				city.setText(unitBase.getPROVINCE() + unitBase.getCITY()
						+ unitBase.getDISTRICT());
				PROVINCEID = unitBase.getPROVINCEID();
				CITYID = unitBase.getCITYID();
				DISTRICTID = unitBase.getDISTRICTID();
				PROVINCE = unitBase.getPROVINCE();
				CITY = unitBase.getCITY();
				DISTRICT = unitBase.getDISTRICT();
				if (!isNull(PROVINCE) && !isNull(CITY) && !isNull(DISTRICT)) {
					location[0] = PROVINCE;
					location[1] = CITY;
					location[2] = DISTRICT;
				}
			}
			this.address.setText(unitBase.getADDRESS());
			company_profile.setText(unitBase.getINTRODUCTION());
			company_profile.setSelection(unitBase.getINTRODUCTION().length());
			// These fields are what save sends, so they are seeded from the record in case the
			// user edits nothing.
			mAddress = unitBase.getADDRESS();
			email = unitBase.getEMAIL();
			companyProfile = unitBase.getINTRODUCTION();
		}
	}

	private void unitBase() {
		getNetWorker().unitBase(user.getId());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the camera path before the base class saves its state; onCreate reads it back
		// under the same key.
		if (imageWay != null) {
			outState.putString("imagePathCamera", imageWay.getCameraImage());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as a cancelled picker, are ignored. Request codes
		// are the row view ids used when starting each picker, plus 1 and 2 for the album and
		// camera results.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.ll_enterprise_email:
				email = data.getStringExtra("content");
				enterprise_email.setText(email);
				break;
			case R.id.ll_enterprise_scale:
				scopeDic = (Dictionary) data.getSerializableExtra("dic");
				enterprise_scale.setText(scopeDic.getFIELD_VALUE());
				break;
			case R.id.ll_enterprise_proterty:
				sortDic = (Dictionary) data.getSerializableExtra("dic");
				enterprise_proterty.setText(sortDic.getFIELD_VALUE());
				break;
			case R.id.ll_city:
				// The picker joins names and ids with ">". For example, names "A>B>C" with ids
				// "1>2>3" give PROVINCE A, CITY B, DISTRICT C and ids 1, 2 and 3.
				String names = data.getStringExtra("names");
				String ids = data.getStringExtra("ids");
				log_d("names" + names + "ids" + ids);
				String[] names_ = names.split(">");
				PROVINCE = names_[0];
				CITY = names_[1];
				DISTRICT = names_[2];
				location[0] = names_[0];
				location[1] = names_[1];
				location[2] = names_[2];
				String[] ids_ = ids.split(">");
				PROVINCEID = ids_[0];
				CITYID = ids_[1];
				DISTRICTID = ids_[2];
				// When the province and city names match, as in "X>X>Y", the label reads "XY"
				// rather than "XXY", while all three stored fields keep their values.
				if (PROVINCE.equals(CITY)) {
					city.setText(PROVINCE + DISTRICT);
				} else {
					city.setText(PROVINCE + CITY + DISTRICT);
				}
				break;
			case R.id.ll_address:
				lng = data.getStringExtra("lng");
				lat = data.getStringExtra("lat");
				mAddress = data.getStringExtra("address");
				address.setText(mAddress);
				break;
			// Code 1 carries the picked image Uri in data; code 2 has no path in data, so camera()
			// asks imageWay for it.
			case 1:
				album(data);
				break;

			case 2:
				camera();
				break;
			}
		}
	}

	private void camera() {
		// Prefers imageWay's current path and falls back to the restored imagePathCamera when that
		// is empty, for example after the activity was recreated.
		String path = imageWay.getCameraImage();
		if (!isNull(path)) {
			imagePathCamera = path;
		}
		log_i("imagePathCamera=" + imagePathCamera);
		new CompressPicTask().execute(imagePathCamera);
	}

	private void album(Intent data) {
		if (data != null) {
			// Resolves the content Uri to a file path through the MediaStore DATA column with an
			// asynchronous CursorLoader. Compression starts only if that column exists and the
			// cursor has a first row.
			Uri selectedImageUri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			@SuppressWarnings("deprecation")
			final CursorLoader loader = new CursorLoader(mContext);
			loader.setUri(selectedImageUri);
			loader.setProjection(proj);
			loader.registerListener(0,
					new Loader.OnLoadCompleteListener<Cursor>() {
						@Override
						public void onLoadComplete(Loader<Cursor> arg0,
								Cursor cursor) {
							int column_index = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							if (column_index != -1 && cursor.moveToFirst()) {
								String imagepath = cursor.getString(column_index);
								new CompressPicTask().execute(imagepath);
							}

							// The listener is used once: it stops the loader and closes the cursor
							// after reading the path.
							loader.stopLoading();
							cursor.close();
						}
					});

			loader.startLoading();

		}

	}

	/**
	 * Compresses the picked image into the temp directory using the configured height, width and
	 * quality. Result 0 means success and 1 means an IOException. compressPath is written on the
	 * background thread and read in onPostExecute.
	 */
	private class CompressPicTask extends
			AsyncTask<String, Void, Integer> {
		String compressPath;

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);
				compressPath = XtomImageUtil
						.compressPictureWithSaveDir(path, RczpeConfig.IMAGE_HEIGHT,
								RczpeConfig.IMAGE_WIDTH, RczpeConfig.IMAGE_QUALITY, savedir, mContext);
				return 0;
			} catch (IOException e) {
				return 1;
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("请稍后");
		}

		@Override
		protected void onPostExecute(Integer result) {
			cancelProgressDialog();
			switch (result) {
			case 0:
				// tempPath is set only on success, which is what makes a later save also upload
				// the avatar; the preview loads at 180x180.
				tempPath = compressPath;
				imageWorker.loadImage(new XtomImageTask(avatar_1, tempPath,
						mContext,new XtomImageTask.Size(180, 180)));
				break;
			case 1:
				showTextDialog("图片压缩失败");
				break;
			}
		}
	}

	/**
	 * Shows a progress dialog for each of the four request types; callAfterDataBack cancels it for
	 * the same four.
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			showProgressDialog("正在上传");
			break;
		case AREA_LIST:
			showProgressDialog("请稍后");
			break;
		case MODIFY_FIRST_UNIT_BASE:
			showProgressDialog("正在保存");
			break;
		case UNIT_BASE:
			showProgressDialog("请稍后");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
		case AREA_LIST:
		case MODIFY_FIRST_UNIT_BASE:
		case UNIT_BASE:
			cancelProgressDialog();
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// The upload is the last step of the save chain, so its message is shown and the screen
		// closes after 1000 ms.
		case FILE_UPLOAD:
			// 头像修改成功
			showTextDialog(baseResult.getMsg());
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		// Caches the area tree, then opens the picker with location as its preselection; the
		// choice returns under R.id.ll_city.
		case AREA_LIST:
			AreaArrayResult aResult = (AreaArrayResult) baseResult;
			area = aResult.getArea();
			Intent intent = new Intent(mContext, CityPickerActivity.class);
			intent.putExtra("area", area);
			intent.putExtra("location", location);
			startActivityForResult(intent, R.id.ll_city);
			break;
		// Without a new avatar the save chain ends here; otherwise it continues with the upload,
		// and the FILE_UPLOAD success branch closes the screen.
		case MODIFY_FIRST_UNIT_BASE:
			// 信息修改成功
			if (isNull(tempPath)) {
				showTextDialog(baseResult.getMsg());
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
			} else {
				// 修改企业头像
				getNetWorker().fileUpload(user.getToken(), user.getId(), "3",
						tempPath);
			}
			break;
		case UNIT_BASE:
			// The first object in the result is taken as the company record; initPage then fills
			// the form from it.
			HemaArrayResult<UnitBase> uResult = (HemaArrayResult<UnitBase>) baseResult;
			unitBase = uResult.getObjects().get(0);
			initPage();
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MODIFY_FIRST_UNIT_BASE:
		case UNIT_BASE:
		case FILE_UPLOAD:
			showTextDialog(baseResult.getMsg());
			break;
		case AREA_LIST:
			showTextDialog(baseResult.getMsg());
			break;
		}
	}

	/**
	 * Only a failed upload shows a message here; for the other request types nothing is shown.
	 */
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			showTextDialog("保存失败");
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		ll_unit_name = (LinearLayout) findViewById(R.id.ll_unit_name);
		ll_avatar_1 = (LinearLayout) findViewById(R.id.ll_avatar_1);
		avatar_1 = (RoundedImageView) findViewById(R.id.avatar_1);
		ll_enterprise_scale = (LinearLayout) findViewById(R.id.ll_enterprise_scale);
		enterprise_scale = (TextView) findViewById(R.id.enterprise_scale);
		ll_enterprise_proterty = (LinearLayout) findViewById(R.id.ll_enterprise_proterty);
		enterprise_proterty = (TextView) findViewById(R.id.enterprise_proterty);
		ll_industry = (LinearLayout) findViewById(R.id.ll_industry);
		industry = (EditText) findViewById(R.id.industry);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		city = (TextView) findViewById(R.id.city);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		address = (TextView) findViewById(R.id.address);
		company_profile = (EditText) findViewById(R.id.company_profile);
		unit_name = (TextView) findViewById(R.id.unit_name);
		ll_enterprise_email = (LinearLayout) findViewById(R.id.ll_enterprise_email);
		enterprise_email = (TextView) findViewById(R.id.enterprise_email);
		avatar_1.setCornerRadius(1000);
		// The device's current location serves as the city picker's default until the record
		// supplies all three names.
		location = RczpeUtil.getCurrentLocation(mContext);
	}
	/**
	 * Checks the fields in display order and stops at the first failure with a dialog. Email and
	 * address are checked only against null, while industry, city ids and profile use isNull.
	 * Scale and nature prefer the dictionary pick over the record value.
	 */
	private class FinishListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// 邮箱
			if (email == null) {
				showTextDialog("请输入邮箱");
				return;
			}
			// 企业规模
			String SCOPE = "";
			if (scopeDic == null) {
				SCOPE = unitBase.getSCOPE();
			} else {
				SCOPE = scopeDic.getFIELD_VALUE();
			}
			if (SCOPE == null) {
				showTextDialog("请选择企业规模");
				return;
			}
			// 企业性质
			String SORT = "";
			if (sortDic == null) {
				SORT = unitBase.getSORT();
			} else {
				SORT = sortDic.getFIELD_VALUE();
			}
			if (SORT == null) {
				showTextDialog("请选择企业性质");
				return;
			}
			// 行业领域
			mIndustry = industry.getText().toString().trim();
			if (isNull(mIndustry)) {
				showTextDialog("请输入行业领域");
				return;
			}
			// 所在城市
			if (isNull(PROVINCEID) || isNull(CITYID) || isNull(DISTRICTID)) {
				showTextDialog("请选择城市");
				return;
			}
			// 详细地址
			if (mAddress == null) {
				showTextDialog("请选择详细地址");
				return;
			}
			// 企业简介
			companyProfile = company_profile.getText().toString().trim();
			if (isNull(companyProfile)) {
				showTextDialog("请输入企业简介");
				return;
			}
			// A successful response arrives in the MODIFY_FIRST_UNIT_BASE branch of
			// callBackForServerSuccess, which either finishes or uploads the avatar.
			getNetWorker().modifyFirstUnitBase(user.getId(),
					unitBase.getNAME(), email, SCOPE, SORT, mIndustry,
					PROVINCEID, CITYID, DISTRICTID, PROVINCE, CITY, DISTRICT,
					mAddress, user.getToken(), companyProfile);
		}
		
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("基本信息");
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("保存");
		titleRight.setOnClickListener(new FinishListener());
		// The company name is read-only; tapping its row only shows a notice.
		ll_unit_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTextDialog("企业名称不能修改");
			}
		});
		ll_avatar_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The sheet cannot be dismissed by tapping outside it. Its results come back
				// through onActivityResult with code 2 for the camera and code 1 for the album.
				new ActionSheetDialog(mContext).builder().setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem("拍照", SheetItemColor.Custom, new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								imageWay.camera();
							}
						}).addSheetItem("从相册选择", SheetItemColor.Custom, new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										imageWay.album();
									}
								}).show();
			}
		});
		ll_enterprise_scale.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DicListActivity.class);
				intent.putExtra("title", "企业规模");
				// The key selects which dictionary DicListActivity lists; the current value,
				// whether picked or from the record, is sent as "name".
				intent.putExtra("key", "SCOPE");
				intent.putExtra("keytype", "1");
				if (scopeDic != null) {
					intent.putExtra("name", scopeDic.getFIELD_VALUE());
				} else {
					if (unitBase != null && !isNull(unitBase.getSCOPE())) {
						intent.putExtra("name", unitBase.getSCOPE());
					}
				}
				startActivityForResult(intent, R.id.ll_enterprise_scale);
			}
		});
		ll_enterprise_proterty.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DicListActivity.class);
				intent.putExtra("title", "企业性质");
				// Same flow as the scale row but with the QYATTRIBUTE dictionary; the choice
				// returns under R.id.ll_enterprise_proterty into sortDic.
				intent.putExtra("key", "QYATTRIBUTE");
				intent.putExtra("keytype", "1");
				if (sortDic != null) {
					intent.putExtra("name", sortDic.getFIELD_VALUE());
				} else {
					if (unitBase != null && !isNull(unitBase.getSORT())) {
						intent.putExtra("name", unitBase.getSORT());
					}
				}
				startActivityForResult(intent, R.id.ll_enterprise_proterty);
			}
		});
		ll_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap requests the area list and the AREA_LIST success callback opens
				// the picker; later taps open it directly with the cached area.
				if (area == null) {
					getNetWorker().areaList();
				} else {
					Intent intent = new Intent(mContext,
							CityPickerActivity.class);
					intent.putExtra("area", area);
					intent.putExtra("location", location);
					startActivityForResult(intent, R.id.ll_city);
				}
			}
		});
		ll_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The location picker returns lng, lat and address extras, read in the
				// R.id.ll_address case of onActivityResult.
				Intent intent = new Intent(mContext, SelectLocationActivity.class);
				startActivityForResult(intent, R.id.ll_address);
			}
		});
		ll_enterprise_email.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The email can be entered only while the server record has none; once set, it
				// cannot be changed here. Until the record has loaded nothing opens.
				if (unitBase == null) {
					return;
				}
				if (isNull(unitBase.getEMAIL())) {
					Intent intent = new Intent(mContext,
							DataModifyActivity.class);
					intent.putExtra("name", "企业邮箱");
					intent.putExtra("type", 3);// 类型为3是邮箱
					// An email already entered in this session is prefilled so the editor reopens
					// with it.
					if (email != null && email.length() > 0) {
						intent.putExtra("value", email);
					}
					startActivityForResult(intent, R.id.ll_enterprise_email);
				} else {
					showTextDialog("企业邮箱不能修改");
				}
			}
		});
	}
}
