/*
 * Holds app-wide settings: the WeChat app id, debug and Umeng switches, the API root address, and
 * image size and compression values.
 */
package com.welvatro;

public class RczpeConfig {
	/* 微信APPID */
	public static final String APPID_WEIXIN = "YOUR_WEIXIN_APPID";
	/* 是否为调试模式 */
	public static final boolean DEBUG = true;
	/* 是否启用友盟 */
	public static final boolean UMENG_ENABLE = true;
	/* 系统请求地址根目录 */
	public static final String SYS_ROOT = "http://api.service.example";
	/* 图片高度 */
	public static final int IMAGE_HEIGHT = 3000;
	/* 图片宽度 */
	public static int IMAGE_WIDTH = 640;
	/* 控制图片压缩质量 */
	public static final int IMAGE_QUALITY = 100;
}
