/*
 * Shows the settings screen and drives its server requests, dialogs and local clean-up. When a
 * user is logged in, onCreate requests the unit's base settings; their answer sets the two push
 * switches, and toggling a switch sends a push-setting request whose success result is written
 * back to that switch. The version-check, logout, unit-base and push-setting requests all go
 * through getNetWorker(), and their results come back through the callback methods below. Those
 * callbacks show a progress dialog before each of the four request types and cancel it afterwards.
 * Dialogs are built on first use and then reused, and cache clearing runs in a background
 * AsyncTask.
 */
package com.welvatro.rczpe.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.RczpeUpGrade;
import com.welvatro.rczpe.db.UserDBHelper;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.push.PushUtils;
import com.welvatro.rczpe.view.ShareDialog;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.cache.XtomImageCache;
import xtom.frame.media.XtomVoicePlayer;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 设置
 */
public class SetActivity extends RczpeActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Taken from the application at creation and replaced by the first object of each successful
     * version check; the upgrade and call actions read it at click time.
     */
    private SysInitInfo sysInitInfo;
    /**
     * Filled only by a successful UNIT_BASE response; initPush reads the two switch states from
     * it.
     */
    private UnitBase unitBase;
    /**
     * The user as read in onCreate; null means nobody was logged in when the screen opened.
     */
    private User user;
    /**
     * Each dialog is built on its first show and then reused, so its text is fixed at that first
     * build.
     */
    private HemaButtonDialog updateDialog, contactDialog,logoutDialog;
    private ShareDialog shareDialog;

    private TextView titleText;// 标题
    private ImageButton titleLeft;// 返回键
    private Button titleRight;// 右按键

    /**
     * Switch for business messages ("业务消息"); sysPush below is the switch for system messages
     * ("系统消息").
     */
    private CheckBox resumePush;
    private CheckBox sysPush;
    private TextView share;
    private TextView advice;
    private TextView aboutus;
    private TextView clearCache;
    private TextView contact;
    private TextView softwareScore;
    private TextView checkVersion;
    private TextView logout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, because the base class looks up the views
        // (findView) during its own onCreate.
        setContentView(R.layout.activity_set);
        super.onCreate(savedInstanceState);
        sysInitInfo = RczpeApplication.getInstance().getSysInitInfo();
        // user may be null when nobody is logged in. The advice and logout handlers check for
        // that; without a user the push switches are not loaded, so onCheckedChanged never runs.
        user=getApplicationContext().getUser();
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(this);
        if (user != null) {
            // The answer arrives later in the UNIT_BASE branch of callBackForServerSuccess, which
            // calls initPush.
            unitBase();
        }
    }

    private void unitBase(){
    	getNetWorker().unitBase(user.getId());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        resumePush = (CheckBox) findViewById(R.id.resumePush);
        sysPush = (CheckBox) findViewById(R.id.sysPush);
        share = (TextView) findViewById(R.id.share);
        advice = (TextView) findViewById(R.id.advice);
        aboutus = (TextView) findViewById(R.id.aboutus);
        clearCache = (TextView) findViewById(R.id.clearCache);
        contact = (TextView) findViewById(R.id.contact);
        softwareScore = (TextView) findViewById(R.id.softwareScore);
        checkVersion = (TextView) findViewById(R.id.checkVersion);
        logout = (TextView) findViewById(R.id.logout);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        titleText.setText("设置");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on every click because an AsyncTask instance can be
                // executed only once.
                new ClearTask().execute();
            }
        });

        advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(user==null){
    				showTextDialog("请先登录后操作!");
    				return;
    			}
                Intent it = new Intent(mContext, AdviceActivity.class);
                startActivity(it);
            }
        });

        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, AboutUsActivity.class);
                startActivity(it);
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactDialog();
            }
        });

        softwareScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toScore();
            }
        });
        checkVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The init request serves as the version check; its result is handled in the INIT
                // branches of the callbacks.
                getNetWorker().init();
            }
        });
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no logged-in user, the logout entry opens the login screen instead of
				// asking to log out.
				if (user == null) {
					Intent it = new Intent(mContext, LoginActivity.class);
					startActivity(it);
				} else {
					showLogoutDialog();
				}
			}
        });
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Created on the first tap and reused on later taps.
				if(shareDialog==null){
					shareDialog = new ShareDialog(mContext);
				}
				shareDialog.show();
			}
		});
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Each request type that has a progress message here has a matching cancelProgressDialog
        // in callAfterDataBack, so both switches must be kept in step.
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                showProgressDialog("正在检查更新");
                break;
            case CLIENT_LOGINOUT:
                showProgressDialog("正在退出登录");
                break;
            case UNIT_BASE:
            	showProgressDialog("请稍后");
            	break;
            case SETUP_PUSH_MESSAGE:
            	showProgressDialog("正在保存");
            	break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                cancelProgressDialog();
                break;
            case CLIENT_LOGINOUT:
                cancelProgressDialog();
                break;
            case UNIT_BASE:
            	cancelProgressDialog();
            	break;
            case SETUP_PUSH_MESSAGE:
            	cancelProgressDialog();
            	break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                // The server list must hold at least one item, because get(0) throws on an empty
                // list.
                HemaArrayResult<SysInitInfo> sResult = (HemaArrayResult<SysInitInfo>) baseResult;
                sysInitInfo = sResult.getObjects().get(0);

                String sysVersion = sysInitInfo.getANDROID_LAST_VERSION();
                String version = HemaUtil.getAppVersionForSever(mContext);
                // When HemaUtil.isNeedUpDate reports an update for the local version against the
                // server's latest Android version, the user is offered the upgrade; otherwise an
                // "already latest" message is shown.
                if (HemaUtil.isNeedUpDate(version, sysVersion)) {
                    showUpdateDialog();
                } else {
                    showTextDialog("当前已经是最新版本了哦！");
                }

                break;
            case CLIENT_LOGINOUT:
                logoutSuccess();
                break;
            case UNIT_BASE:
            	HemaArrayResult<UnitBase> uResult  = (HemaArrayResult<UnitBase>) baseResult;
            	unitBase = uResult.getObjects().get(0);
            	initPush();
            	break;
            case SETUP_PUSH_MESSAGE:
            	// The values are read back from the sent request parameters, so the switch ends up
            	// at the value the server accepted; "是" means on.
            	String Oprate = netTask.getParams().get("Oprate");
            	String UserSort = netTask.getParams().get("UserSort");
            	// Any sort other than "系统消息" updates resumePush, which covers the "业务消息" value
            	// sent for that switch.
            	if ("系统消息".equals(UserSort)) {
					// The listener is detached so that setChecked does not call onCheckedChanged
					// and send a second request; it is reattached right after.
					sysPush.setOnCheckedChangeListener(null);
					sysPush.setChecked("是".equals(Oprate));
					sysPush.setOnCheckedChangeListener(this);
				}else {
					resumePush.setOnCheckedChangeListener(null);
					resumePush.setChecked("是".equals(Oprate));
					resumePush.setOnCheckedChangeListener(this);
				}
            	break;
            default:
                break;
        }
    }
    private void initPush() {
		// Same detach pattern as in the push result branch. Only an exact "是" checks a box, and
		// any other value, including null, leaves it unchecked.
		resumePush.setOnCheckedChangeListener(null);
		sysPush.setOnCheckedChangeListener(null);
		resumePush.setChecked("是".equals(unitBase.getIFBUSSNESSPUSH()));
		sysPush.setChecked("是".equals(unitBase.getIFSYSTEMPUSH()));
		resumePush.setOnCheckedChangeListener(this);
		sysPush.setOnCheckedChangeListener(this);
	}

  


    private void logoutSuccess() {
        //清除下本地存数据的东西
        new UserDBHelper(mContext).clear();
        XtomSharedPreferencesUtil.save(mContext, "username", "");
        XtomSharedPreferencesUtil.save(mContext, "password", "");
        RczpeApplication.getInstance().setUser(null);
        PushUtils.setBind(mContext, false);
        // The flag is written only when it is currently set.
        if (HemaUtil.isThirdSave(mContext)) {
            HemaUtil.setThirdSave(mContext, false);
        }
        // finishAll runs before LoginActivity starts, so the new login screen is not among the
        // activities it closes.
        XtomActivityManager.finishAll();
        Intent it = new Intent(mContext, LoginActivity.class);
        startActivity(it);
    }

    private void toScore() {
        String marketUrl = "market://details?id=";
        try {
            marketUrl = marketUrl + mContext.getPackageName();
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(marketUrl));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            XtomToastUtil.showShortToast(mContext, "该应用还没有发布");
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        // Server-side failure messages are shown only for the version check and push settings;
        // failures of the other requests show nothing after their progress dialog is cancelled.
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                showTextDialog(baseResult.getMsg());
                break;
            case SETUP_PUSH_MESSAGE:
                showTextDialog(baseResult.getMsg());
            	break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Called when the request itself fails rather than the server rejecting it.
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                showTextDialog("检查更新失败");
                break;
            case SETUP_PUSH_MESSAGE:
            	showTextDialog("保存失败");
            default:
                break;
        }
    }

    public void showUpdateDialog() {
        if (this.updateDialog == null) {
            this.updateDialog = new HemaButtonDialog(mContext);
            this.updateDialog.setText("有新的软件版本\n是否升级？");
            this.updateDialog.setLeftButtonText("取消");
            this.updateDialog.setRightButtonText("升级");
            this.updateDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            this.updateDialog.setButtonListener(new ButtonListener());
        }
        this.updateDialog.show();
    }

    private void showContactDialog() {
        if (this.contactDialog == null) {
            this.contactDialog = new HemaButtonDialog(mContext);
            // The phone number is fixed into the text when the dialog is first built, while
            // CallListener reads it again at click time.
            this.contactDialog.setText("确认呼叫电话\n" + sysInitInfo.getSYS_SERVICE_PHONE() + "?");
            this.contactDialog.setLeftButtonText("取消");
            this.contactDialog.setRightButtonText("呼叫");
            this.contactDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            this.contactDialog.setButtonListener(new CallListener());
        }
        this.contactDialog.show();
    }
    private void showLogoutDialog() {
		if (this.logoutDialog == null) {
			this.logoutDialog = new HemaButtonDialog(mContext);
			this.logoutDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			this.logoutDialog.setText("您确定要退出吗？");
			this.logoutDialog.setLeftButtonText("取消");
			this.logoutDialog.setRightButtonText("退出");
			this.logoutDialog
					.setButtonListener(new ButtonLogoutListener());
		}
		this.logoutDialog.show();
	}

    private class ButtonListener implements HemaButtonDialog.OnButtonListener {
        /**
         * Created on the first upgrade click and reused on later clicks.
         */
        private RczpeUpGrade upGrade;

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            if (upGrade == null) {
                upGrade = new RczpeUpGrade(mContext);
            }
            // Uses the sysInitInfo current at click time, which holds the latest check result
            // after a successful INIT.
            upGrade.upGrade(sysInitInfo);
        }
    }


    private class CallListener implements HemaButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            String phone = sysInitInfo.getSYS_SERVICE_PHONE();
            // ACTION_CALL places the call directly instead of opening the dialer, which on Android
            // requires the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

	private class ButtonLogoutListener implements
			HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			RczpeApplication application = RczpeApplication.getInstance();
			// The user is read fresh from the application, and this local variable hides the
			// activity's user field.
			User user = application.getUser();
			getNetWorker().clientLoginout(user.getId(), user.getToken());
		}
	}

    private class ClearTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread: the image cache and voice cache are deleted, and the voice
            // player is released.
            XtomImageCache.getInstance(mContext).deleteCache();
            XtomVoicePlayer player = XtomVoicePlayer.getInstance(mContext);
            player.deleteCache();
            player.release();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts, so the progress dialog is
            // already up while files are deleted.
            showProgressDialog("正在清除缓存");
        }

        @Override
        protected void onPostExecute(Void result) {
            cancelProgressDialog();
            showTextDialog("清除完成");
        }

    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String Oprate = "";
		String UserSort = "";
		// Checked maps to "是" and unchecked to "否".
		if (isChecked) {
			Oprate = "是";
		}else {
			Oprate = "否";
		}
		// For example, unchecking sysPush sends "否" with "系统消息"; on success, the result branch
		// sets sysPush to unchecked again without sending a new request.
		switch (buttonView.getId()) {
		case R.id.resumePush:
			UserSort = "业务消息";
			break;
		case R.id.sysPush:
			UserSort = "系统消息";
			break;
		// Only resumePush and sysPush register this listener in this class, so this branch leaves
		// UserSort empty only for an id they never have.
		default:
			break;
		}
		// The switch already shows the new state before the server answers; a server failure or a
		// failed request only shows a message dialog.
		getNetWorker().setupPushMessage(user.getId(), Oprate,"单位", UserSort);
	}

}
