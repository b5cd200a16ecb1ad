/*
 * Receives WeChat's callback intent, records the outcome of a pay response in shared preferences,
 * and closes. "weixinpay" is set to "1" as a marker, and "status" holds the response's errCode as
 * text. Responses of any other type are not recorded.
 */
package com.welvatro.rczpe.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvatro.RczpeConfig;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 微信支付结果: WeChat hands its answer here; PayBookActivity.onResume reads the "weixinpay" and
 * "status" preferences written below.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, RczpeConfig.APPID_WEIXIN);
		// If the SDK can't handle the intent, the activity ends at once.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			//-1失败 -2取消 0成功
			XtomSharedPreferencesUtil.save(this, "weixinpay", "1");
			XtomSharedPreferencesUtil.save(this, "status",
					String.valueOf(resp.errCode));
		}
		// Finishes after every response, whatever its type.
		finish();
	}
}
