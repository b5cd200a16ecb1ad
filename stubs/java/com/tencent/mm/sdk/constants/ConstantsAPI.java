// Stand-in for the WeChat SDK (libammsdk): only the members this app calls.
package com.tencent.mm.sdk.constants;

public class ConstantsAPI {
	public static final int COMMAND_PAY_BY_WX = 5;
}
