package com.welvatro.hm_FrameWork;

/**
 * 接口信息: id, address and description of one server call.
 */
public interface HemaHttpInfomation {
	/**
	 * HemaNetWorker treats the id -1 as its login call.
	 */
	int getId();

	/**
	 * HemaNetWorker opens this directly as a URL, so it must be a full address. A malformed one
	 * fails the task as an HTTP failure.
	 */
	String getUrlPath();

	String getDescription();

	boolean isRootPath();
}
