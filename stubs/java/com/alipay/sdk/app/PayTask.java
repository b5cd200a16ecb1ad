// Stand-in for the Alipay SDK: only the members this app calls; payment is billing, so it answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Answers as a payment the user cancelled.
	 */
	public String pay(String orderInfo) {
		// The order info is ignored here; Alipay's PayTask would carry out the payment.
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
