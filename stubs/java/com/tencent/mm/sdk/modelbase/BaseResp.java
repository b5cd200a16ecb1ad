// Stand-in for the WeChat SDK (libammsdk): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
