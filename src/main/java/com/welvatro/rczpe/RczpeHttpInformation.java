/*
 * Lists every server endpoint the client calls as an enum constant holding a numeric id, a path, a
 * Chinese description and a root flag, and turns a constant into a full request URL through
 * getUrlPath. Only SYS_ROOT carries a complete address; every other constant holds a path that is
 * appended to a base chosen at call time. INIT is joined to the fixed SYS_ROOT base. All remaining
 * non-root constants are joined to the web-service base held in the application's SysInitInfo, so
 * that object must be available from RczpeApplication before any of them builds a URL.
 */
package com.welvatro.rczpe;

import com.welvatro.hm_FrameWork.HemaHttpInfomation;
import com.welvatro.rczpe.model.SysInitInfo;

/**
 * ================================================ 接口信息管理类
 * 
 * ================================================
 */

public enum RczpeHttpInformation implements HemaHttpInfomation {

	/**
	 * The only negative id; ids run from -1 to 68 with no repeats, so getId tells requests apart
	 * even where two constants share a path.
	 */
	CLIENT_LOGIN(-1, "/api/Values/PostUnitLogin", "登录", false),
	/*********** SYS *****************************/
	SYS_ROOT(0, "http://api.recruit-service.example", "后台服务接口根路径", true),
	/**
	 * getUrlPath checks for this constant by name, so it is built from SYS_ROOT and never reads
	 * SysInitInfo.
	 */
	INIT(1, "/api/Values/PostSysInitInfoForUnit", "初始化", false),

	CLIENT_VERIFY(2, "/api/Values/PostCheckUnitUserName", "验证用户名是否合法",
			false),

	FILE_UPLOAD(3, "/api/Values/PostUploadImage", "上传文件（图片，音频，视频）",
			false),
	/************ CODE ****************************************/
	CODE_GET(4, "/api/Values/PostVerifyCode", "申请随机验证码", false),
	/************ Client *************************** **/
	CLIENT_ADD(5, "/api/Values/PostTalentRegister", "用户注册", false),

	CODE_VERIFY(6, "code_verify", "验证随机码", false),

	PASSWORD_RESET(7, "/api/Values/PostModifyTalentPass", "重设密码", false),

	CLIENT_SAVE(8, "client_save", "保存用户信息", false),

	CLIENT_LOGINOUT(9, "/api/Values/PostTalentLoginOut", "退出登录", false),

	PASSWORD_SAVE(10, "password_save", "密码修改", false),

	ADVICE_ADD(11, "/api/Values/PostSuggestion", "意见反馈", false),

	CLIENT_GET(12, "client_get", "个人资料", false),

	DATA_REMOVE(13, "data_remove", "数据删除接口", false),

	DEVICE_SAVE(14, "/api/Values/PostDeviceSave", "硬件保存", false),

	NOTICE_LIST(15, "/api/Values/PostMessageList", "获取用户通知列表", false),

	NOTICE_SAVEOPERATE(16, "/api/Values/PostMessageOprate", "保存用户通知操作",
			false),

	DICTIONARY_LIST(17, "/api/Values/PostDictionaryList", "字典", false),

	MAJOR_LIST(18, "/api/Values/PostSysMajorList", "专业列表", false),

	ITEM_LIST(19, "/api/Values/PostSysPositionList", "职位列表", false),

	TRADE_LIST(20, "/api/Values/PostSysTradeList", "领域列表", false),

	AREA_LIST(21, "/api/Values/PostAreaList", "地区列表", false),

	CLIENT_VERIFYMP(22, "/api/Values/PostCheckUnitUserNameForMP",
			"验证用户名是否合法", false),
	/****************** 企业注册信息 ****************/
	CHECK_UNIT_USERNAME(23, "/api/Values/PostCheckUnitUserName", "企业注册验证用户名",
			false),

	CHECK_UNIT_UNITNAME(24, "/api/Values/PostCheckUnitUnitName", "企业注册验证单位名",
			false),

	UNIT_REGISTER(25, "/api/Values/PostUnitRegister", "企业注册第一步", false),

	UNIT_REGISTER_SECOND(26, "/api/Values/PostUnitRegisterSecond", "企业注册第二步",
			false),

	/****************** 职位管理 ****************/
	POSITION_MANAGE_LIST(27, "/api/Values/PostPositionManageList", "职位管理",
			false),

	OPERATE_POSITION(28, "/api/Values/PostOpratePosition", "职位管理操作", false),

	POSITION_MATCH_TALENT_LIST(29, "/api/Values/PostPositionMatchTalentList",
			"简历匹配列表", false),

	MUL_COLLECTION_TALENT(30, "/api/Values/PostMulCollectionTalent", "收藏简历操作",
			false),

	SEND_TALENT_LIST(31, "/api/Values/PostSendTalentList", "投递简历人员列表", false),

	MUL_SEND_INTERVIEW(32, "/api/Values/PostMulSendInterView", "发送面试通知", false),

	/*************** 招聘会模块 *************************/

	ADD_POSITION(33, "/api/Values/PostAddPosition", "发布职位", false),

	MY_BOOTH_LIST(34, "/api/Values/PostMyBoothList", "我的展位", false),

	COPY_POSITION_LIST(35, "/api/Values/PostCopyPositionList", "确定该场职位历史职位列表",
			false),

	ADD_SCENE_POSITION(36, "/api/Values/PostAddScenePosition", "发布招聘会职位", false),

	COPY_POSITION(37, "/api/Values/PostCopyPosition", "确认复制职位", false),

	BOOTH_DETAILS_LIST(38, "/api/Values/PostBoothDetailsList", "展位详情", false),

	BOOTH_DETAILS_POLIST(39, "/api/Values/PostBoothDetailsPoList", "展位详情列表",
			false),

	SEARCH_TALENT(40, "/api/Values/PostSearchTalent", "人才查询", false),

	/******************** 单位资料完整度 *****************/

	UNIT_INTEGRITY(41, "/api/Values/PostUnitIntegrity", "单位资料完整度", false),

	MODIFY_FIRST_UNIT_BASE(42, "/api/Values/PostModifyFirstUnitBase",
			"企业信息修改基本信息", false),
	MODIFY_SECOND_UNIT_BASE(43, "/api/Values/PostModifySecondUnitBase",
			"企业信息修改联系方式", false),

	INTERVIEW_FOR_UNIT_LIST(44, "/api/Values/PostInterViewForUnitList",
			"单位发出的面试通知列表", false),
	INTERVIEW_FOR_UNIT_DETAILS(45, "/api/Values/PostInterViewForUnitDetails",
			"单位发出的面试通知详情", false),

	/************ 扫描入场、我的收藏 ********************/

	SCANNING_ENTRANCE(46, "/api/Values/PostScanningEntrance", "企业扫描入场", false),

	UNIT_CONLECT_LIST(47, "/api/Values/PostUnitConlectList", "我的收藏", false),

	DEL_CONLECT_FOR_UNIT(48, "/api/Values/PostDelConlectForUnit", "删除收藏", false),

	RECRUIT_BASE_FOR_UNIT(49, "/api/Values/PostRecruitBaseForUnit",
			"招聘会详情企业端", false),

	GET_ZWLIST_BY_ZPHID_FOR_CHECK(50,
			"/api/Values/PostGetZwListByZphidForCheck", "招聘会详情展位列表", false),

	INIT_CHECK_ZW(51, "/api/Values/PostInitCheckZw", "点击展位号执行的验证方法", false),

	CONFIRM_PAY(52, "/api/Values/PostConfirmPay", "支付宝支付", false),

	TALENT_BASE_FOR_UNIT(53, "/api/Values/PostTalentBaseForUnit", "人才简历查看",
			false),
	
	EDIT_POSITION(54, "/api/Values/PostEditPosition", "编辑职位", false),
	
	CONSULT_LIST(55, "/api/Values/PostConsultList", "获取全部招聘顾问列表", false),
	
	APPLY_CONSULT(56, "/api/Values/PostApplyConsult", "申请顾问", false),
	
	/**
	 * Same path as ADVICE_ADD, so both yield the same URL and differ only by id.
	 */
	SUGGESTION(57, "/api/Values/PostSuggestion", "意见反馈", false),
	
	RECRUIT_LIST(58, "/api/Values/PostRecruitList", "招聘会列表", false),
	
	POSITION_BASE(59, "/api/Values/PostPositionBase", "职位详情", false),
	UNIT_BASE(60, "/api/Values/PostUnitBase", "单位信息", false),
	
	TALENT_EDUCATION(61, "/api/Values/PostTalentEducation", "我的简历 教育经历", false),
	
	TALENT_WORK(62, "/api/Values/PostTalentWork", "简历工作经历", false),
	
	WXCONFIRM_PAY(63, "/api/Values/PostWxConfirmPay", "微信支付", false),
	
	SETUP_PUSH_MESSAGE(64, "/api/Values/PostSetupPushMessage", "推送设置", false),
	
	MODIFY_UNIT_PASS(65, "/api/Values/PostModifyUnitPass", "忘记密码", false),
	
	FIND_SYS_POS_LIST(66, "/api/Values/PostFindSysPosList", "职位分类库查询", false),
	FIND_SYS_MAJOR_LIST(67, "/api/Values/PostFindSysMajorList", "专业分类库查询", false),
	FIND_SYS_TRADE_LIST(68, "/api/Values/PostFindSysTradeList", "行业分类库查询", false);
	



	private int id;
	/**
	 * urlPath is either a full address, when isRootPath is true, or a suffix that getUrlPath
	 * appends to a base.
	 */
	private String urlPath, description;
	/**
	 * Decides in getUrlPath whether urlPath is used alone or appended to a base.
	 */
	private boolean isRootPath;

	RczpeHttpInformation(int id, String urlPath, String description,
			boolean isRootPath) {
		this.id = id;
		this.urlPath = urlPath;
		this.description = description;
		this.isRootPath = isRootPath;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public String getUrlPath() {
		String url;
		// Root entries skip all joining, so SYS_ROOT returns its own string as is.
		if (isRootPath) {
			url = urlPath;
		} else {
			// Joins against SYS_ROOT, a result kept only for INIT because every other non-root
			// constant overwrites it below; for example, INIT gives the SYS_ROOT string followed
			// by /api/Values/PostSysInitInfoForUnit.
			url = SYS_ROOT.urlPath + urlPath;
			// Enum equality is identity, so this matches the INIT constant alone.
			if (!this.equals(INIT)) {
				RczpeApplication application = RczpeApplication.getInstance();
				SysInitInfo sysInitInfo = application.getSysInitInfo();
				// Takes the base from the SYS_WEB_SERVICE value instead of SYS_ROOT, so
				// CLIENT_LOGIN yields that value followed by /api/Values/PostUnitLogin;
				// getSysInitInfo must return a non-null object here.
				url = sysInitInfo.getSYS_WEB_SERVICE() + urlPath;		
			}
		}
		return url;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public boolean isRootPath() {
		return isRootPath;
	}
}
