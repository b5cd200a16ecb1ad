package com.welvatro.rczpe.activity;

import com.welvatro.rczpe.model.SysInitInfo;

/**
 * 注册协议: the same web page screen as CommonActivity, on the company agreement.
 */
public class AreementActivity extends CommonActivity {

	/** 单位注册协议 */
	@Override
	protected String getPagePath(SysInitInfo info) {
		// A relative path. CommonActivity puts SYS_WEB_SERVICE in front of it.
		return info.getAGREEMENTUNIT();
	}

	@Override
	protected String getPageTitle() {
		return "注册协议";
	}
}
