// Stand-in for the WeChat SDK (libammsdk): only the members this app calls; payment is billing, so it answers unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/**
	 * The context is only kept here: callers may create the api before their context is attached.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private static final String EXTRA_TYPE = "wxapi_type";
		private static final String EXTRA_ERR_CODE = "wxapi_err_code";
		private static final int ERR_USER_CANCEL = -2;

		private Context context;
		private String appId;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		/**
		 * Answers cancelled, delivered to the app's wxapi.WXPayEntryActivity.
		 */
		@Override
		public boolean sendReq(BaseReq req) {
			if (appId == null) {
				return false;
			}
			String packageName = context.getPackageName();
			Intent intent = new Intent();
			intent.setClassName(packageName, packageName
					+ ".wxapi.WXPayEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, req.getType());
			// WeChat would run the payment. Here every request, of any type, comes back as a user
			// cancel.
			intent.putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			handler.onResp(resp);
			return true;
		}
	}
}
