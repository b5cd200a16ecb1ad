/*
 * Shows the signed-in user's unit profile: a completeness percentage, the contact name and phone,
 * and the business license image with its review status. It also links to the screens that edit
 * them. Each resume sends the integrity request, and only its success sends the unit-base request,
 * whose result fills the views through initUnit. When unit data has loaded and the license is not
 * approved, the license row offers camera or album through HemaImageWay. The picked image returns
 * via onActivityResult, CompressPicTask compresses it off the UI thread, and it is then uploaded;
 * tempPath and imagePathCamera carry the file paths between these steps.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.welvatro.rczpe.model.BaseModel;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.view.ActionSheetDialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;

public class InfoMaintenanceActivity extends RczpeActivity {
	private ImageButton titleLeft;// 标题左边按钮
	private Button titleRight;// 标题右边按钮
	private TextView titleText;// 标题
	private LinearLayout ll_unit_integrity;
	private TextView unit_integrity;
	private LinearLayout ll_contact;
	private TextView name,phone;
	private LinearLayout ll_business_license;
	private TextView status;
	private RoundedImageView business_license;
	private LinearLayout ll_erweima;
	private ImageView img_erweima;
	
	/**
	 * Read once in onCreate; its id and token go into every request, so it must be non-null before
	 * any request is sent.
	 */
	private User user;
	/**
	 * Compressed file path, set just before the upload; the upload success handler reads it to
	 * show the local copy.
	 */
	private String tempPath;
	private String imagePathCamera;// 拍照路径
	/**
	 * Stays null until a UNIT_BASE success; the license click checks it, and the contact screen
	 * receives it.
	 */
	private UnitBase unitBase;
	public HemaImageWay imageWay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the current user are set before super.onCreate, since the base class's
		// onCreate calls findView and setListener, which need the views to exist.
		setContentView(R.layout.activity_infomaintenance);
		user = RczpeApplication.getInstance().getUser();
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			imageWay = new HemaImageWay(mContext, 1, 2);
		} else {
			// Restoring the field lets camera() fall back to this path when imageWay reports none
			// after the activity is recreated.
			imagePathCamera = savedInstanceState.getString("imagePathCamera");

			imageWay = new HemaImageWay(mContext, 1, 2);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (imageWay != null) {
			// Saves imageWay's current camera path rather than the field, so the value is whatever
			// the last camera launch produced.
			outState.putString("imagePathCamera", imageWay.getCameraImage());
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, so returning from an edit screen refreshes the figures; this
		// request also starts the unit-base chain.
		unitIntegrity();
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or camera does nothing. Request code 1 is the album and 2 is the
		// camera, matching the codes given to HemaImageWay.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				album(data);
				break;
			case 2:
				camera();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Prefers imageWay's path and keeps the previous value only when isNull rejects the new one,
	 * then compresses whichever path remains.
	 */
	private void camera() {
		String path = imageWay.getCameraImage();
		if (!isNull(path)) {
			imagePathCamera = path;
		}
		log_i("imagePathCamera=" + imagePathCamera);

		new CompressPicTask().execute(imagePathCamera);
	}
	
	/**
	 * A null result intent does nothing; otherwise the path lookup runs asynchronously through a
	 * one-shot CursorLoader.
	 */
	private void album(Intent data) {
		if (data != null) {
			Uri selectedImageUri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };

			// 好像是android多媒体数据库的封装接口，具体的看Android文档
			final CursorLoader cursorLoader = new CursorLoader(mContext);
			cursorLoader.setUri(selectedImageUri);
			cursorLoader.setProjection(proj);

			// 按我个人理解 这个是获得用户选择的图片的索引值
			cursorLoader
					.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {

						@Override
						public void onLoadComplete(Loader<Cursor> loader,
								Cursor cursor) {
							int column_index = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							// A provider without the path column or without a row gives no
							// picture; the cursor is still closed below.
							if (column_index != -1 && cursor.moveToFirst()) {
								// 最后根据索引值获取图片路径
								String path = cursor.getString(column_index);
								new CompressPicTask().execute(path);
							}
							// Stops the loader after its single result so the listener does not
							// run again.
							cursorLoader.stopLoading();
							cursor.close();
						}

					}); 
			cursorLoader.startLoading();
		}
	}
	
	private void unitIntegrity() {
		getNetWorker().unitIntegrity(user.getId());
	}
	
	private void unitBase() {
		getNetWorker().unitBase(user.getId());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		// Only the upload shows a blocking dialog; the integrity and unit-base requests run
		// without one.
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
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
		case FILE_UPLOAD:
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
		case FILE_UPLOAD: {
			showTextDialog(baseResult.getMsg());
			// Shows the locally compressed file at 180 by 180 instead of fetching the uploaded
			// image back.
			imageWorker.loadImage(new XtomImageTask(business_license, tempPath,
					mContext, new XtomImageTask.Size(180, 180)));
		}
			break;
		case UNIT_INTEGRITY:
			HemaArrayResult<BaseModel> uResult = (HemaArrayResult<BaseModel>) baseResult;
			// Expects at least one object and uses only the first; for example, a strKey1 of 80
			// displays as 80%.
			unit_integrity.setText(uResult.getObjects().get(0).getStrKey1() + "%");
			// The unit-base request is sent only after integrity succeeds, so a failed integrity
			// request leaves the contact and license views unchanged.
			unitBase();
			break;
		case UNIT_BASE:
			HemaArrayResult<UnitBase> bResult = (HemaArrayResult<UnitBase>) baseResult;
			// The first returned unit replaces any earlier one, and the views are rebuilt from it.
			unitBase = bResult.getObjects().get(0);
			initUnit();
			break;
		default:
			break;
		}
	}
	
	private void initUnit(){
		if(unitBase != null){
			name.setText(unitBase.getLXR());
			phone.setText(unitBase.getPTEL());
			// The literal is compared first, so a null check status shows the unreviewed label
			// instead of throwing.
			if("审核通过".equals(unitBase.getYYZZ_CHECK())){
				status.setText("(已审)");
			}else{
				status.setText("(未审)");
			}
			try{
				String path = unitBase.getYYZZ_PATH();
				// A missing or relative path throws MalformedURLException, and the catch below
				// shows the camera placeholder.
				URL url = new URL(path);
				XtomImageTask task = new RczpeImageTask(business_license,
						url, this, "1");
				imageWorker.loadImage(task);
			}catch(MalformedURLException e){
				business_license.setImageResource(R.drawable.img_camera);
			}
			
		}
		
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			showTextDialog(baseResult.getMsg());
			break;
		case UNIT_INTEGRITY:
		case UNIT_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		// These fire when no usable server reply arrives, so fixed messages replace the server's
		// own text.
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			showTextDialog("保存失败");
			break;
		case UNIT_INTEGRITY:
		case UNIT_BASE:
			showTextDialog("获取信息失败");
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
		ll_unit_integrity = (LinearLayout)findViewById(R.id.ll_unit_integrity);
		unit_integrity = (TextView)findViewById(R.id.unit_integrity);
		ll_contact = (LinearLayout)findViewById(R.id.ll_contact);
		name = (TextView)findViewById(R.id.name);
		phone = (TextView)findViewById(R.id.phone);
		ll_business_license = (LinearLayout)findViewById(R.id.ll_business_license);
		status = (TextView)findViewById(R.id.status);
		business_license = (RoundedImageView)findViewById(R.id.business_license);
		ll_erweima = (LinearLayout)findViewById(R.id.ll_erweima);
		img_erweima = (ImageView)findViewById(R.id.img_erweima);
		business_license.setCornerRadius(1000);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("信息维护");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title button is not used on this screen.
		titleRight.setVisibility(View.GONE);
		ll_unit_integrity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BaseInfoActivity.class);
				startActivity(intent);
			}
		});
		ll_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ContactInfoActivity.class);
				// unitBase may still be null here if the tap comes before the unit-base reply.
				intent.putExtra("unit", unitBase);
				startActivity(intent);
			}
		});
		ll_erweima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyQRCodeActivity.class);
				startActivity(intent);
			}
		});
		ll_business_license.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An approved license cannot be replaced, and nothing is offered until unit data
				// has loaded.
				if (unitBase != null&&!"审核通过".equals(unitBase.getYYZZ_CHECK())) {
					new ActionSheetDialog(mContext)
							.builder()
							.setCancelable(false)
							.setCanceledOnTouchOutside(false)
							.addSheetItem("拍照",
									ActionSheetDialog.SheetItemColor.Custom,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											imageWay.camera();
										}
									})
							.addSheetItem("从相册选择",
									ActionSheetDialog.SheetItemColor.Custom,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											imageWay.album();
										}
									}).show();
				}
			}
		});
	}
	/**
	 * Returns 0 on success and 1 on an IOException; compressPath is written in the background and
	 * read in onPostExecute on the UI thread.
	 */
	private class CompressPicTask extends AsyncTask<String, Void, Integer> {
		String compressPath;
		@Override
		protected Integer doInBackground(String... params) {
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);

				// Scales and recompresses to the configured height, width and quality, writing the
				// result into the app's temp directory.
				compressPath = XtomImageUtil.compressPictureWithSaveDir(path,
						RczpeConfig.IMAGE_HEIGHT, RczpeConfig.IMAGE_WIDTH, RczpeConfig.IMAGE_QUALITY,
						savedir, mContext);
			} catch (IOException e) {
				return 1;
			}
			return 0;
		}

		@Override
		protected void onPreExecute() {
			// This dialog is closed in onPostExecute before the upload starts; the upload then
			// opens its own through callBeforeDataBack.
			showProgressDialog("请稍后");
		}

		@Override
		protected void onPostExecute(Integer result) {
			cancelProgressDialog();
			switch (result) {
			case 0:
				// Assigned before the upload because the success callback loads this path into the
				// license view.
				tempPath = compressPath;
				getNetWorker().fileUpload(user.getToken(), user.getId(), "2",
						tempPath);
				break;
			case 1:
				showTextDialog("图片压缩失败");
				break;
			}
		}

	}
}
