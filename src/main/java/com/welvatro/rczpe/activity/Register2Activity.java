/*
 * Collects the second page of a company sign-up and runs the whole server chain that finishes it.
 * The page gathers a logo, a business-licence photo, scale, nature, industry, region, address and
 * profile. Saving first posts the account data from the first page with unitRegister. Each success
 * callback then starts the next request: unitRegisterSecond, the licence upload, an optional logo
 * upload, and finally clientLogin, which replaces every activity with MainActivity. Picked images
 * are compressed off the UI thread and routed by imageType. Dictionary, city and address choices
 * come back through onActivityResult, keyed by the id of the row that was tapped.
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
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeUtil;
import com.welvatro.rczpe.model.Area;
import com.welvatro.rczpe.model.BaseModel;
import com.welvatro.rczpe.model.Dictionary;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.result.AreaArrayResult;
import com.welvatro.rczpe.view.ActionSheetDialog;

import java.io.IOException;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 注册第二步
 */
public class Register2Activity extends RczpeActivity {
    /**
     * avatar_1 previews the compressed logo (imageType "1") and avatar_2 the compressed licence
     * (any other imageType); both are made round in findView.
     */
    private RoundedImageView avatar_1;
    private RoundedImageView avatar_2; //营业执照
    private TextView enterprise_scale; // 规模
    private TextView enterprise_proterty;// 性质
    private EditText industry; // 行业
    private TextView city; // 城市
    private TextView address; // 地址
    private EditText company_profile; // 公司简介
    private LinearLayout ll_avatar_1;
    private LinearLayout ll_avatar_2;
    private LinearLayout ll_enterprise_scale;
    private LinearLayout ll_enterprise_proterty;
    private LinearLayout ll_industry;// 行业
    private LinearLayout ll_city; // 城市
    private LinearLayout ll_address; // 地址
    /**
     * Created with request codes 1 and 2, the same numbers onActivityResult treats as album and
     * camera results.
     */
    public HemaImageWay imageWay;
    private Button titleRight;// 菜单按钮
    /**
     * Path of the compressed copy, not of the picked original; licensePath must be set before
     * saving, while logoPath may stay empty, in which case the logo upload is skipped.
     */
    private String logoPath;
    private String licensePath; //营业执照图片路径
    private String imagePathCamera;// 拍照时图片路径
    /**
     * Set to "1" or "2" when a photo row is tapped and read after compression to decide which
     * preview and path receive the image; kept across recreation in onSaveInstanceState.
     */
    private String imageType;
    private TextView titleText;// 标题控件
    private ImageButton titleLeft;// 返回按钮

    /**
     * Taken unchanged from the launching intent in getExras and only forwarded to unitRegister.
     */
    private String NAME; // 单位名称
    private String LXR;// 联系人
    private String PTEL;// 电话

    /**
     * Sent to unitRegister, reused for clientLogin and saved to shared preferences after a
     * successful login.
     */
    private String LOGINNAME; // 账号
    private String LOGINPASSWORD; // 密码
    /**
     * Starts as the intent extra, is sent with unitRegister, and is then replaced by strKey2 of
     * the UNIT_REGISTER result for the later requests.
     */
    private String temp_token;

    /**
     * Both stay null until DicListActivity returns a choice; save is refused while either is null,
     * and their FIELD_VALUE text is what unitRegisterSecond sends.
     */
    private Dictionary scopeDic; // 企业规模
    private Dictionary sortDic; // 企业性质
    private String mIndustry; // 行业
    private String companyProfile;

    /**
     * Filled together from the ">"-separated names and ids returned by CityPickerActivity; save
     * requires all three ids.
     */
    private String PROVINCE; // 省
    private String PROVINCEID;
    private String CITY; // 市
    private String CITYID;
    private String DISTRICT; // 区
    private String DISTRICTID;
    /**
     * Key from strKey1 of the UNIT_REGISTER result, sent with unitRegisterSecond and each
     * fileUpload.
     */
    private String ID;
    /**
     * Comes from the "address" preference in initPage or from SelectLocationActivity, which also
     * supplies lng and lat.
     */
    private String mAddress;
    private String lng;
    private String lat;
    /**
     * Province, city and district names handed to CityPickerActivity as its starting choice;
     * findView replaces it with RczpeUtil.getCurrentLocation, and each city pick overwrites all
     * three slots.
     */
    private String[] location = new String[3]; // 定位信息

    /**
     * Region tree cached from the first AREA_LIST reply, so later taps on the city row open the
     * picker without another request.
     */
    private Area area;


    /**
     * Builds the image helper and, when the activity is being recreated, restores the camera path
     * and imageType first, so a camera result arriving afterwards still has a file and a target
     * slot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register2);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            imageWay = new HemaImageWay(mContext, 1, 2);
        } else {
            this.imagePathCamera = savedInstanceState.getString("imagePathCamera");
            this.imageType = savedInstanceState.getString("imageType");
            imageWay = new HemaImageWay(mContext, 1, 2);
        }

        initPage();
    }

    /**
     * 读取SharedPreference 中的地址显示
     */
    private void initPage() {
        // Prefills the address from the stored "address" preference; when the preference is
        // absent, mAddress stays null and save asks for an address.
        String address = XtomSharedPreferencesUtil.get(mContext, "address");
        if (address != null) {
            this.address.setText(address);
            mAddress = address;
        }
    }

    /**
     * Stores the helper's current camera path and a non-empty imageType. Both are needed because
     * the photo app may outlive this activity's process, and onCreate reads them back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (imageWay != null) {
            outState.putString("imagePathCamera", imageWay.getCameraImage());

            if (!isNull(imageType)) {
                outState.putString("imageType", imageType);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Ignores every cancelled result. Codes 1 and 2 are image results; the others are the layout
     * ids used as request codes in setListener and the AREA_LIST handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    album(data);
                    break;
                case 2:
                    camera();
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
                    String names = data.getStringExtra("names");
                    String ids = data.getStringExtra("ids");
                    log_d("names" + names + "ids" + ids);
                    // Expects three parts in each string, for example names "P>C>D" and ids
                    // "1>2>3", giving PROVINCE "P", CITY "C", DISTRICT "D" and ids "1", "2", "3".
                    String[] namearr = names.split(">");
                    PROVINCE = location[0] = namearr[0];
                    CITY = location[1] = namearr[1];
                    DISTRICT = location[2] = namearr[2];
                    String[] idarr = ids.split(">");
                    PROVINCEID = idarr[0];
                    CITYID = idarr[1];
                    DISTRICTID = idarr[2];
                    // When city equals province, for example names "X>X>Y", only "XY" is shown
                    // instead of repeating the name as "XXY"; the fields sent to the server keep
                    // all three parts.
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
            }
        }
    }


    /**
     * Compresses the photo just taken. When the helper reports no path, as can happen with the new
     * helper built after recreation, the path restored from the saved state is used instead.
     */
    private void camera() {
        // 获取拍照中得到的图像路径
        String path = imageWay.getCameraImage();
        if (!isNull(path)) {
            imagePathCamera = path;
        }
        log_i("imagePathCamera=" + imagePathCamera);
        log_e("camera imageType" + imageType);
        new CompressPicTask().execute(imagePathCamera);
    }

    /**
     * Resolves the picked image's content URI to a file path by loading its MediaStore DATA column
     * with a CursorLoader, then compresses that file. Nothing happens when data is null or when
     * the cursor has no such column or no rows.
     */
    private void album(Intent data) {
        if (data != null) {
            Uri selectedImageUri = data.getData();
            CursorLoader loader = new CursorLoader(mContext);
            loader.setUri(selectedImageUri);
            String[] proj = {MediaStore.Images.Media.DATA};
            loader.setProjection(proj);
            loader.registerListener(0,
                    new Loader.OnLoadCompleteListener<Cursor>() {
                        @Override
                        public void onLoadComplete(Loader<Cursor> loader,
                                                   Cursor data) {
                            int column_index = data.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (column_index != -1 && data.moveToFirst()) {
                                String imagepath = data.getString(column_index);
                                new CompressPicTask().execute(imagepath);
                            }
                            // The listener stops the loader and closes the cursor itself, on both
                            // the found and not-found paths, because the loader is created here
                            // and not managed by a LoaderManager.
                            loader.stopLoading();
                            data.close();
                        }

                    });
            loader.startLoading();
        }
    }

    /**
     * Shows a progress dialog with a request-specific message before each network call; CLIENT_ADD
     * has no message here.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
                showProgressDialog("正在登录");
                break;
            case FILE_UPLOAD:
                showProgressDialog("正在上传");
                break;
            case AREA_LIST:
                showProgressDialog("请稍后");
                break;
            case UNIT_REGISTER:
                showProgressDialog("正在保存");
                break;
            case UNIT_REGISTER_SECOND:  // 单位注册第二步
                showProgressDialog("正在保存");
                break;
        }

    }

    /**
     * Closes the dialog once a reply, successful or not, arrives for each listed request,
     * CLIENT_ADD included.
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
            case FILE_UPLOAD:
            case CLIENT_ADD:
            case AREA_LIST:
            case UNIT_REGISTER:
            case UNIT_REGISTER_SECOND:
                cancelProgressDialog();
                break;
        }

    }

    /**
     * Drives the save chain: UNIT_REGISTER leads to UNIT_REGISTER_SECOND, then to the licence
     * upload (keyType "2"), then to either the logo upload (keyType "3") or straight to
     * CLIENT_LOGIN; AREA_LIST opens the city picker.
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            // Keeps the first returned user, stores the credentials, then closes every open
            // activity before starting MainActivity, so back does not return to the sign-up pages.
            case CLIENT_LOGIN:
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                User user = uResult.getObjects().get(0);
                getApplicationContext().setUser(user);
                XtomSharedPreferencesUtil.save(mContext, "username", LOGINNAME);
                XtomSharedPreferencesUtil.save(mContext, "password", LOGINPASSWORD);
                XtomActivityManager.finishAll();
                Intent it = new Intent(this, MainActivity.class);
                startActivity(it);
                break;
            case FILE_UPLOAD:
                String keyType = netTask.getParams().get("keyType");
                // keyType tells which upload just finished. After the logo ("3") login follows;
                // after the licence, the logo is uploaded only when one was picked. For example,
                // with no logo the chain is licence upload, then login.
                if ("3".equals(keyType)) {
                    getNetWorker().clientLogin(LOGINNAME, LOGINPASSWORD);

                } else {
                    if (isNull(logoPath)) {
                        getNetWorker().clientLogin(LOGINNAME, LOGINPASSWORD);
                    } else {
                        getNetWorker().fileUpload(temp_token, ID, "3", logoPath);
                    }
                }


                log_i("注册成功");
                break;
            // Caches the tree in area and opens the picker with the current location, using
            // R.id.ll_city as the request code so onActivityResult can parse the reply.
            case AREA_LIST:
                AreaArrayResult result = (AreaArrayResult) baseResult;
                area = result.getArea();
                Intent i = new Intent(mContext, CityPickerActivity.class);
                i.putExtra("area", area);
                i.putExtra("location", location);
                startActivityForResult(i, R.id.ll_city);
                break;
            // The new ID and token must be stored before unitRegisterSecond, because it and every
            // later upload send them. scopeDic and sortDic are non-null here because save checked
            // them.
            case UNIT_REGISTER:  // 单位注册
                HemaArrayResult<BaseModel> bResult = (HemaArrayResult<BaseModel>) baseResult;
                BaseModel baseModel = bResult.getObjects().get(0);
                ID = baseModel.getStrKey1();
                temp_token = baseModel.getStrKey2();
                getNetWorker().unitRegisterSecond(ID, scopeDic.getFIELD_VALUE(), sortDic.getFIELD_VALUE(), mIndustry, PROVINCEID, CITYID,
                        DISTRICTID, PROVINCE, CITY, DISTRICT, mAddress, temp_token, companyProfile);

                break;
            case UNIT_REGISTER_SECOND:  // 单位注册第二步
                getNetWorker().fileUpload(temp_token, ID, "2", licensePath); // 营业执照
                break;
        }


    }

    /**
     * A failed login sends the user to LoginActivity after closing everything, since the account
     * already exists at that point; upload and add failures show the server's message.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
                toLogin();
                break;
            case FILE_UPLOAD:
                showTextDialog(baseResult.getMsg());
                break;
            case CLIENT_ADD:
                showTextDialog(baseResult.getMsg());
                break;
            case UNIT_REGISTER:
            case UNIT_REGISTER_SECOND:
                showTextDialog("保存失败");
                break;
        }

    }

    /**
     * Clears the activity stack first, so LoginActivity becomes the only screen.
     */
    private void toLogin() {
        XtomActivityManager.finishAll();
        Intent it = new Intent(mContext, LoginActivity.class);
        startActivity(it);
    }

    /**
     * Handles requests that produced no server result at all; a login failure here also falls back
     * to LoginActivity.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
                toLogin();
                break;
            case FILE_UPLOAD:
                showTextDialog("保存失败");
                break;
            case UNIT_REGISTER:
            case UNIT_REGISTER_SECOND:
                showTextDialog("保存失败");
                break;
        }
    }

    /**
     * Binds the views and seeds location with the device's current location, which
     * CityPickerActivity receives as its initial selection.
     */
    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        ll_avatar_1 = (LinearLayout) findViewById(R.id.ll_avatar_1);
        avatar_1 = (RoundedImageView) findViewById(R.id.avatar_1);
        ll_avatar_2 = (LinearLayout) findViewById(R.id.ll_avatar_2);
        avatar_2 = (RoundedImageView) findViewById(R.id.avatar_2);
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
        avatar_1.setCornerRadius(1000f);// 设置圆头像
        avatar_2.setCornerRadius(1000f);// 设置圆头像
        location = RczpeUtil.getCurrentLocation(mContext);
    }

    /**
     * Reads the first page's company and account data; LOGINPASSWORD and temp_token are not
     * logged.
     */
    @Override
    protected void getExras() {
        NAME = mIntent.getStringExtra("NAME");
        LXR = mIntent.getStringExtra("LXR");
        PTEL = mIntent.getStringExtra("PTEL");

        LOGINNAME = mIntent.getStringExtra("LOGINNAME");
        LOGINPASSWORD = mIntent.getStringExtra("LOGINPASSWORD");
        temp_token = mIntent.getStringExtra("temp_token");

        log_d("NAME" + NAME);
        log_d("LXR" + LXR);
        log_d("PTEL" + PTEL);
        log_d("LOGINNAME" + LOGINNAME);

    }

    /**
     * Wires the title bar, the two image rows and the pickers. Each picker is started with its
     * row's layout id as the request code, which onActivityResult switches on.
     */
    @Override
    protected void setListener() {
        titleText.setText("完善资料");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        titleRight.setText("保存");
        titleRight.setOnClickListener(new FinishListener());
        ll_avatar_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Must be set before the camera or album opens, because the result handlers and
                // onPostExecute read it only later to choose the logo slot.
                imageType = "1";
                new ActionSheetDialog(mContext)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Custom,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        imageWay.camera();
                                    }
                                })
                        .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Custom,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        imageWay.album();
                                    }
                                }).show();
            }
        });
        ll_avatar_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageType = "2";
                new ActionSheetDialog(mContext)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Custom,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        imageWay.camera();
                                    }
                                })
                        .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Custom,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        imageWay.album();
                                    }
                                }).show();
            }
        });
        ll_enterprise_scale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the current choice as "name" when one exists, so DicListActivity can mark
                // it; the chosen Dictionary comes back in the "dic" extra.
                Intent i = new Intent(mContext, DicListActivity.class);
                i.putExtra("title", "企业规模");
                i.putExtra("key", "SCOPE");
                i.putExtra("keytype", "1");
                if (scopeDic != null) {
                    i.putExtra("name", scopeDic.getFIELD_VALUE());
                }
                startActivityForResult(i, R.id.ll_enterprise_scale);
            }
        });
        ll_enterprise_proterty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, DicListActivity.class);
                i.putExtra("title", "企业性质");
                i.putExtra("key", "QYATTRIBUTE");
                i.putExtra("keytype", "1");
                if (sortDic != null) {
                    i.putExtra("name", sortDic.getFIELD_VALUE());
                }
                startActivityForResult(i, R.id.ll_enterprise_proterty);
            }
        });
        ll_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap only sends areaList; the picker then opens from the AREA_LIST
                // success callback, and later taps use the cached tree.
                if (area == null) {
                    getNetWorker().areaList();
                } else {
                    Intent i = new Intent(mContext, CityPickerActivity.class);
                    i.putExtra("area", area);
                    i.putExtra("location", location);
                    startActivityForResult(i, R.id.ll_city);
                }
            }
        });
        // SelectLocationActivity is expected to return "lng", "lat" and "address" extras, which
        // the R.id.ll_address branch reads.
        ll_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, SelectLocationActivity.class);
                startActivityForResult(i, R.id.ll_address);
            }
        });
    }

    /**
     * 压缩图片后显示
     *
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the UI thread.
         */
        String compressPath;

        /**
         * Compresses to RczpeConfig's height, width and quality into the app's temp directory.
         * Returns 0 on success and 1 when an IOException occurs, which onPostExecute turns into a
         * message.
         */
        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = XtomFileUtil
                        .getTempFileDir(mContext);
                compressPath = XtomImageUtil
                        .compressPictureWithSaveDir(
                                path, RczpeConfig.IMAGE_HEIGHT,
                                RczpeConfig.IMAGE_WIDTH, RczpeConfig.IMAGE_QUALITY,
                                savedir, mContext);
                return 0;
            } catch (IOException e) {
                return 1;
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("请稍后");
        }

        /**
         * On success, stores the compressed path and loads a 180 by 180 preview. Any imageType
         * other than "1" is treated as the licence.
         */
        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            switch (result) {
                case 0:
                    log_e("onPostExecute imageType" + imageType);
                    if ("1".equals(imageType)) {
                        logoPath = compressPath;
                        XtomImageTask task1 = new XtomImageTask(
                                avatar_1, logoPath,
                                mContext, new XtomImageTask.Size(180, 180));
                        imageWorker.loadImage(task1);

                    } else {
                        licensePath = compressPath;
                        XtomImageTask task2 = new XtomImageTask(
                                avatar_2, licensePath,
                                mContext, new XtomImageTask.Size(180, 180));
                        imageWorker.loadImage(task2);
                    }

                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }
    }

    /**
     * 保存按钮
     * 1.单位注册
     */
    private class FinishListener implements View.OnClickListener {
        /**
         * Checks the required fields in a fixed order and shows the message for the first one
         * missing: licence, scale, nature, industry, all three region ids, address, profile. The
         * logo is optional. Only when every check passes is unitRegister sent, starting the chain
         * handled in callBackForServerSuccess.
         */
        @Override
        public void onClick(View v) {
            if (isNull(licensePath)) {
                showTextDialog("请上传营业执照");
                return;

            }
            if (scopeDic == null) {
                showTextDialog("请选择企业规模");
                return;
            }
            if (sortDic == null) {
                showTextDialog("请选择企业性质");
                return;
            }
            mIndustry = industry.getText().toString().trim();
            if (isNull(mIndustry)) {
                showTextDialog("请输入行业领域");
                return;
            }

            if (isNull(PROVINCEID) || isNull(CITYID) || isNull(DISTRICTID)) {
                showTextDialog("请选择城市");
                return;
            }

            // Tested only against null, so a value loaded from preferences in initPage passes
            // without the address row being opened.
            if (mAddress == null) {
                showTextDialog("请选择详细地址");
                return;
            }

            companyProfile = company_profile.getText().toString().trim();

            if (isNull(companyProfile)) {
                showTextDialog("请输入企业简介");
                return;
            }


            // 注册单位
            getNetWorker().unitRegister(NAME, LXR, PTEL, LOGINNAME, LOGINPASSWORD, temp_token);
        }
    }
}
