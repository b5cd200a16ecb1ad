/*
 * Lets the user pay the price of a booth read from the launching intent, choosing between WeChat
 * and Alipay, and reports the outcome. The pay button sends a confirm request to the server for
 * the chosen method, and the base class's network callbacks show and hide a wait dialog around it.
 * On success the Alipay branch runs the SDK's blocking pay call on a worker thread and posts the
 * raw result to AlipayHandler. The WeChat branch sends a PayReq and later reads the outcome from
 * shared-preference flags in onResume. Failed or cancelled payments show a dialog saying the booth
 * stays reserved for ten minutes.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.alipay.Result;
import com.welvatro.rczpe.model.AlipayTrade;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.model.WeixinTrade;
import com.welvatro.rczpe.model.ZhanWei;
import com.welvatro.rczpe.view.ConfirmDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 
 * @Description: 提交订单
 */
public class PayBookActivity extends RczpeActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight,button;
	private View wechatpayView, alipayView;
	private CheckBox wechatpayBox, alipayBox;
	private TextView total_fee;
	/**
	 * Supplies both the displayed price and the booth ID sent to the server; setListener
	 * dereferences it, so the "zhanWei" extra must be present.
	 */
	private ZhanWei zhanWei; //占位包名获取价格
	/**
	 * Built at field initialisation with this activity as context; goWeixin registers the app on
	 * it before every send.
	 */
	IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private User user;
	/**
	 * Read from the "RecruitId" extra and passed unchanged as the third argument of both confirm
	 * requests.
	 */
	private String RecruitId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_paybook);
		super.onCreate(savedInstanceState);
		// Cached here, but alipayTrade and weixinTrade fetch the user again at click time, so they
		// use whatever user is current then.
		user = getApplicationContext().getUser();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		// Only the two payment requests get a wait dialog; any other request passes through
		// without UI changes.
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CONFIRM_PAY:
			showProgressDialog("请稍后");
			break;
		case WXCONFIRM_PAY:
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
		// Closes the dialog opened in callBeforeDataBack for the same two requests.
		switch (information) {
		case CONFIRM_PAY:
			cancelProgressDialog(); 
			break;
		case WXCONFIRM_PAY:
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
		case CONFIRM_PAY:
			// The first object of the array result carries the signed order string. It goes to a
			// worker thread because PayTask.pay blocks until the Alipay flow ends. An empty result
			// list would throw at get(0).
			showProgressDialog("请稍后"); //启动支付宝
			@SuppressWarnings("unchecked")
			HemaArrayResult<AlipayTrade> aResult = (HemaArrayResult<AlipayTrade>) baseResult;
			AlipayTrade trade = aResult.getObjects().get(0);
			String orderInfo = trade.getAlipaysign();
			new AlipayThread(orderInfo).start();
			break;
		case WXCONFIRM_PAY:
			@SuppressWarnings("unchecked")
			HemaArrayResult<WeixinTrade> wResult = (HemaArrayResult<WeixinTrade>) baseResult;
			// Only the first trade in the result is used, and its fields become the WeChat
			// request.
			WeixinTrade wTrade = wResult.getObjects().get(0);
			goWeixin(wTrade);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求成功后跳转到微信支付
	 * @param trade
	 */
	private void goWeixin(WeixinTrade trade) {
		// Every field of the request is copied one to one from the server's trade. sendReq only
		// launches WeChat, so the payment outcome arrives later through onResume.
		msgApi.registerApp("YOUR_WEIXIN_APP_ID");
		PayReq request = new PayReq();
		request.appId = trade.getAppid();
		request.partnerId = trade.getPartnerid();
		request.prepayId = trade.getPrepayid();
		request.packageValue = trade.getPackageValue();
		request.nonceStr = trade.getNoncestr();
		request.timeStamp = trade.getTimestamp();
		request.sign = trade.getSign();
		msgApi.sendReq(request);
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpeHttpInformation information = (RczpeHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CONFIRM_PAY:
			// A failure reported by the server shows the server's own message.
			showTextDialog(baseResult.getMsg());//支付失败
			break;
		case WXCONFIRM_PAY:
			showTextDialog(baseResult.getMsg());//充值失败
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
		case CONFIRM_PAY:
			// A request that never produced a server result shows a fixed message per payment
			// type.
			showTextDialog("支付失败");
			break;
		case WXCONFIRM_PAY:
			showTextDialog("充值失败");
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
		total_fee = (TextView) findViewById(R.id.total_fee);
		wechatpayView = findViewById(R.id.wechatpay);
		wechatpayBox = (CheckBox) findViewById(R.id.w_checkbox);
		alipayView = findViewById(R.id.alipay);
		// The Alipay checkbox is looked up inside the Alipay row's subtree.
		alipayBox = (CheckBox) alipayView.findViewById(R.id.a_checkbox);
		button = (Button) findViewById(R.id.button);
	}

	@Override
	protected void getExras() {
		zhanWei = (ZhanWei) mIntent.getSerializableExtra("zhanWei");
		RecruitId = mIntent.getStringExtra("RecruitId");
		log_d("zhanWei"+zhanWei);
		log_d("RecruitId"+RecruitId); 
	}

	@Override
	protected void setListener() {
		titleText.setText("支付");
		titleLeft.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Shows the booth price with a yuan sign; for a price of 200 the label reads ￥200.
		total_fee.setText("￥" + zhanWei.getPRICE()); //费用信息
		titleRight.setVisibility(View.GONE); 
		 
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If both boxes are checked WeChat wins, and if neither is checked the click does
				// nothing.
				if (wechatpayBox.isChecked()) {
					weixinTrade();
				} else if (alipayBox.isChecked()) {
					alipayTrade();
				}
			}
		});
		// One listener instance serves both rows and tells them apart by view ID.
		PayTypeListener payTypeListener = new PayTypeListener();
		wechatpayView.setOnClickListener(payTypeListener);
		alipayView.setOnClickListener(payTypeListener);
	}

	private void alipayTrade() {
		User user = getApplicationContext().getUser();
		// Arguments in order: booth ID, user ID, recruit ID, token.
		getNetWorker().confirmPay(zhanWei.getID(),user.getId(),RecruitId,user.getToken());
	}

	private void weixinTrade() {
		User user = getApplicationContext().getUser();
		getNetWorker().wxConfirmPay(zhanWei.getID(), user.getId(), RecruitId, user.getToken());
	}

	/**
	 * 显示支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Reads "pay_result" from the returned intent and maps success, fail or cancel to a
			// message; any other value shows an empty message. Whenever data is present the
			// activity finishes one second later, whatever the outcome.
			if (data != null) {
				String msg = "";
				// 获取交易状态码
				String payResult = data.getExtras().getString("pay_result");
				if (payResult.equalsIgnoreCase("success")) {
					msg = "支付成功！";
				} else if (payResult.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
				} else if (payResult.equalsIgnoreCase("cancel")) {
					msg = "您取消了支付";
				}
				showTextDialog(msg);
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				},1000);
			}
	}

	@Override
	protected void onResume() {
		// A value of "1" marks a pending WeChat result. It is reset to "0" before handling so a
		// later resume does not report the same payment twice.
		String weixinpay = XtomSharedPreferencesUtil.get(mContext, "weixinpay");
		if (weixinpay != null && weixinpay.equals("1")) {
			XtomSharedPreferencesUtil.save(mContext, "weixinpay", "0");
			String status = XtomSharedPreferencesUtil.get(mContext, "status");
			//-1失败 -2取消 其他成功
			if ("-1".equals(status)) {
				showTextDialog("支付失败!");
				showConfirmDialog();
			} else if ("-2".equals(status)) {
				showTextDialog("您取消了支付!");
				showConfirmDialog();
			} else {
				showTextDialog("支付成功");
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
			}
		}
		// The flags are handled before the base class's onResume runs.
		super.onResume();
	}

	/**
	 * 支付失败或取消弹出
	 */
	private ConfirmDialog confirmDialog;
	/**
	 * The dialog is created once on first use and reused for every later failure or cancel.
	 */
	private void showConfirmDialog() {
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(mContext);
			confirmDialog.setText("本展位将为您预留10分钟,请在10分钟内完成支付!");
			confirmDialog.setConfirmButtonText("确定");
			confirmDialog.setButtonListener(new ButtonConfirmListener());
		}
		confirmDialog.show();
	}

	/**
	 * 选择支付方式
	 * 
	 */
	private class PayTypeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Makes the two checkboxes act like radio buttons when their rows are tapped.
			switch (v.getId()) {
			case R.id.wechatpay:
				wechatpayBox.setChecked(true);
				alipayBox.setChecked(false);
				log_i("微信支付");
				break;
			case R.id.alipay:
				wechatpayBox.setChecked(false);
				alipayBox.setChecked(true);
				log_i("支付宝");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 支付宝支付
	 *
	 */
	private class AlipayThread extends Thread {
		String orderInfo;
		AlipayHandler alipayHandler;

		/**
		 * The handler is built in the constructor, so it binds to the looper of the thread that
		 * creates this object, not the worker thread that runs pay.
		 */
		public AlipayThread(String orderInfo) {
			this.orderInfo = orderInfo;
			alipayHandler = new AlipayHandler(PayBookActivity.this, titleText);
		} 

		@Override
		public void run() {

			// 构造PayTask 对象
			PayTask alipay = new PayTask(PayBookActivity.this);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(orderInfo);
			log_i("result = " + result);
			// The raw SDK result string travels as the message object.
			Message msg = new Message();
			msg.obj = result;
			alipayHandler.sendMessage(msg);
		}
	}

	/**
	 * 支付宝结果
	 */
	static class AlipayHandler extends Handler {
		PayBookActivity activity; 
		View view; 

		public AlipayHandler(PayBookActivity activity, View view) {
			this.activity = activity;
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			// A null message is handled like a failed payment.
			if (msg == null) {
				activity.showTextDialog("支付失败");
				activity.showConfirmDialog();
				return;
			}
			// Result parses the raw string. Status 9000 is the only code treated as success and
			// finishes the activity after one second; any other code shows the parsed result text
			// and the reservation dialog.
			Result result = new Result((String) msg.obj);
			int status = result.getResultStatus();
			switch (status) {
			case 9000:
				activity.showTextDialog("恭喜\n支付成功");
				view.postDelayed(new Runnable() {
					public void run() {
						activity.finish();
					}
				}, 1000);
				break;
			default:
				 activity.showTextDialog(result.getResult());
				 activity.showConfirmDialog();
				break;
			}
		}
	}


	/**
	 * 支付失败时间确认按钮监听
	 * 
	 */
	private class ButtonConfirmListener implements
			ConfirmDialog.OnButtonListener {
		@Override
		public void onConfirmButtonClick(ConfirmDialog dialog) {
			// Only dismisses the dialog; the activity stays open so the user can try to pay again.
			dialog.cancel();
		}
	}
}
