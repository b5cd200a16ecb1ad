/*
 * Sends the app's requests to the server, one public method per endpoint. Each method takes an
 * endpoint constant from RczpeHttpInformation and fills a new HashMap of string parameters, keyed
 * by exact, case-sensitive names. It wraps the map in a task class that matches how that
 * endpoint's reply is read, and passes the task to the inherited executeTask. No method returns a
 * result, so replies reach callers only through the HemaNetWorker base class. The only state is
 * the Context kept at construction, which is used to read stored credentials, the app version and
 * the device identifier.
 */
package com.welvatro.rczpe;

import android.content.Context;

import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.rczpe.nettask.AdviceAddTask;
import com.welvatro.rczpe.nettask.AreaListTask;
import com.welvatro.rczpe.nettask.BaseModelTask;
import com.welvatro.rczpe.nettask.BaseResultTask;
import com.welvatro.rczpe.nettask.BoothDetailTask;
import com.welvatro.rczpe.nettask.BoothListTask;
import com.welvatro.rczpe.nettask.ClientAddTask;
import com.welvatro.rczpe.nettask.ClientGetTask;
import com.welvatro.rczpe.nettask.ClientLoginTask;
import com.welvatro.rczpe.nettask.ClientLoginoutTask;
import com.welvatro.rczpe.nettask.ClientSaveTask;
import com.welvatro.rczpe.nettask.ClientVerifyMpTask;
import com.welvatro.rczpe.nettask.ClientVerifyTask;
import com.welvatro.rczpe.nettask.CodeGetTask;
import com.welvatro.rczpe.nettask.CodeVerifyTask;
import com.welvatro.rczpe.nettask.ConfirmPayTask;
import com.welvatro.rczpe.nettask.ConsultListTask;
import com.welvatro.rczpe.nettask.CopyPositionListTask;
import com.welvatro.rczpe.nettask.DeviceSaveTask;
import com.welvatro.rczpe.nettask.DictionaryListTask;
import com.welvatro.rczpe.nettask.FileUploadTask;
import com.welvatro.rczpe.nettask.InitTask;
import com.welvatro.rczpe.nettask.InterviewDetailsTask;
import com.welvatro.rczpe.nettask.InterviewListTask;
import com.welvatro.rczpe.nettask.ItemListTask;
import com.welvatro.rczpe.nettask.MajorListTask;
import com.welvatro.rczpe.nettask.NoticeListTask;
import com.welvatro.rczpe.nettask.NoticeSaveoperateTask;
import com.welvatro.rczpe.nettask.PasswordResetTask;
import com.welvatro.rczpe.nettask.PasswordSaveTask;
import com.welvatro.rczpe.nettask.PositionBaseTask;
import com.welvatro.rczpe.nettask.PositionListTask;
import com.welvatro.rczpe.nettask.PositionMatchTalentListTask;
import com.welvatro.rczpe.nettask.RecruitBaseTask;
import com.welvatro.rczpe.nettask.RecruitListTask;
import com.welvatro.rczpe.nettask.SearchTalentListTask;
import com.welvatro.rczpe.nettask.SendTalentListTask;
import com.welvatro.rczpe.nettask.TalentBaseTask;
import com.welvatro.rczpe.nettask.TalentEducationTask;
import com.welvatro.rczpe.nettask.TalentWorkTask;
import com.welvatro.rczpe.nettask.TradeListTask;
import com.welvatro.rczpe.nettask.UnitBaseTask;
import com.welvatro.rczpe.nettask.UnitCollectListTask;
import com.welvatro.rczpe.nettask.WeixinTradeTask;
import com.welvatro.rczpe.nettask.ZWListTask;

import java.util.HashMap;

import xtom.frame.util.XtomDeviceUuidFactory;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * Several endpoints share a generic BaseModelTask or BaseResultTask, while others have their own
 * task class. The pairing of endpoint constant and task type in each method decides how its reply
 * is read, so change the two together.
 */
public class RczpeNetWorker extends HemaNetWorker {

	/**
	 * Held for the lifetime of the worker; clientLogin() and init() read preferences, the app
	 * version and the device id through it.
	 */
	private Context mContext;

	/**
	 * Hands the context to HemaNetWorker and also keeps a reference here, because clientLogin()
	 * and init() read values through mContext.
	 */
	public RczpeNetWorker(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	/**
	 * Override that logs in again from stored values, with no arguments: the credentials are
	 * whatever an earlier save put under the preference keys "username" and "password". If nothing
	 * was saved, the request is sent with whatever XtomSharedPreferencesUtil.get returns for a
	 * missing key.
	 */
	@Override
	public void clientLogin() {
		// The preference keys are lowercase "username" and "password", but the request keys are
		// "userName" and "userPass"; the two sets differ and must not be mixed up.
		RczpeHttpInformation information = RczpeHttpInformation.CLIENT_LOGIN;
		HashMap<String, String> params = new HashMap<String, String>();
		String username = XtomSharedPreferencesUtil.get(mContext, "username");
		params.put("userName", username);
		String password = XtomSharedPreferencesUtil.get(mContext, "password");
		params.put("userPass", password);
		RczpeNetTask task = new ClientLoginTask(information, params);
		executeTask(task);
	}

	/**
	 * Answers the base class's hook with a constant false and sends no request.
	 */
	@Override
	public boolean thirdSave() {
		return false;
	}

	/**
	 * Explicit-credential form of the login, used when the values come from the caller rather than
	 * preferences; it builds the same CLIENT_LOGIN request with the same keys and the same
	 * ClientLoginTask as the no-argument override.
	 */
	public void clientLogin(String userName, String userPass) {
		RczpeHttpInformation information = RczpeHttpInformation.CLIENT_LOGIN;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("userPass", userPass);
		RczpeNetTask task = new ClientLoginTask(information, params);
		executeTask(task);
	}

	/**
	 * Startup registration call that sends fixed and device-derived values only, so it needs no
	 * argument from the caller.
	 */
	public void init() {
		RczpeHttpInformation information = RczpeHttpInformation.INIT;
		HashMap<String, String> params = new HashMap<String, String>();
		// A constant "2" is sent for every call; nothing here varies it by platform or build.
		params.put("DEVICETYPE", "2");
		// Version text comes from HemaUtil.getAppVersionForSever, and DEVICE_SN from
		// XtomDeviceUuidFactory, so repeated calls on one install send the same device value.
		params.put("LASTLOGINVERSION",
				HemaUtil.getAppVersionForSever(mContext));
		params.put("DEVICE_SN", XtomDeviceUuidFactory.get(mContext));
		RczpeNetTask task = new InitTask(information, params);
		executeTask(task);
	}

	/**
	 * Asks the server to send a code to the given mobile number; the number is passed through
	 * unformatted.
	 */
	public void codeGet(String mobile) {
		RczpeHttpInformation information = RczpeHttpInformation.CODE_GET;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		RczpeNetTask task = new CodeGetTask(information, params);
		executeTask(task);
	}

	/**
	 * The request key here is lowercase "username", while clientVerify and clientLogin use
	 * "userName"; HashMap keys are case-sensitive, so these are different parameters.
	 */
	public void codeVerify(String username, String code) {
		RczpeHttpInformation information = RczpeHttpInformation.CODE_VERIFY;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("code", code);
		RczpeNetTask task = new CodeVerifyTask(information, params);
		executeTask(task);
	}

	/**
	 * Sends only the user name under "userName" and reads the reply with ClientVerifyTask;
	 * clientVerifyMp sends the same key to a different endpoint.
	 */
	public void clientVerify(String username) {
		RczpeHttpInformation information = RczpeHttpInformation.CLIENT_VERIFY;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", username);
		RczpeNetTask task = new ClientVerifyTask(information, params);
		executeTask(task);
	}

	/**
	 * Sends userId and newPass unchanged; modifyUnitPass sends the same two keys to
	 * MODIFY_UNIT_PASS but reads the reply with BaseResultTask instead of PasswordResetTask.
	 */
	public void passwordReset(String userId, String newPass) {
		RczpeHttpInformation information = RczpeHttpInformation.PASSWORD_RESET;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("newPass", newPass);
		RczpeNetTask task = new PasswordResetTask(information, params);
		executeTask(task);
	}

	/**
	 * Registration with 18 positional String arguments, mapped one to one onto upper-case keys
	 * plus temp_token. Because every argument is a String, a caller that swaps two of them still
	 * compiles and sends wrong data. The hope fields interleave (HOPE1JOBID1, HOPEAREA1,
	 * HOPE1JOBID2, H_CITY1, HOPE1JOBID3, H_DISTRICT1), so check argument order carefully when
	 * calling.
	 */
	public void clientAdd(String MOBILE, String LOGINPASSWORD,
			String temp_token, String REALNAME, String SEX,
			String DATEOFBIRTH, String TOPESTEDU, String FIRSTREAL,
			String SCHOOL, String GRADUATETIME, String PONAME, String JOBTYPE1,
			String HOPE1JOBID1, String HOPEAREA1, String HOPE1JOBID2,
			String H_CITY1, String HOPE1JOBID3, String H_DISTRICT1) {
		RczpeHttpInformation information = RczpeHttpInformation.CLIENT_ADD;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("MOBILE", MOBILE);
		params.put("LOGINPASSWORD", LOGINPASSWORD);
		// The lowercase temp_token key sits among upper-case keys; unitRegister and
		// unitRegisterSecond send a key of the same spelling.
		params.put("temp_token", temp_token);
		params.put("REALNAME", REALNAME);
		params.put("SEX", SEX);
		params.put("DATEOFBIRTH", DATEOFBIRTH);
		params.put("TOPESTEDU", TOPESTEDU);
		params.put("FIRSTREAL", FIRSTREAL);
		params.put("SCHOOL", SCHOOL);
		params.put("GRADUATETIME", GRADUATETIME);
		params.put("PONAME", PONAME);
		params.put("JOBTYPE1", JOBTYPE1);
		params.put("HOPE1JOBID1", HOPE1JOBID1);
		params.put("HOPEAREA1", HOPEAREA1);
		params.put("HOPE1JOBID2", HOPE1JOBID2);
		params.put("H_CITY1", H_CITY1);
		params.put("HOPE1JOBID3", HOPE1JOBID3);
		params.put("H_DISTRICT1", H_DISTRICT1);
		RczpeNetTask task = new ClientAddTask(information, params);
		executeTask(task);
	}

	/**
	 * Profile update keyed by token; all five values go in as given, and a null argument becomes a
	 * null map value, since HashMap allows null values.
	 */
	public void clientSave(String token, String nickname, String sex,
			String district_name, String mobile) {
		RczpeHttpInformation information = RczpeHttpInformation.CLIENT_SAVE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("district_name", district_name);
		params.put("mobile", mobile);
		RczpeNetTask task = new ClientSaveTask(information, params);
		executeTask(task);
	}

	/**
	 * Only method that builds a second map: ordinary fields go in params, while files maps the
	 * part name PHOTOPATH to the local path given by the caller. FileUploadTask receives both
	 * maps.
	 */
	public void fileUpload(String token, String keyId, String keyType,
			String PHOTOPATH) {
		RczpeHttpInformation information = RczpeHttpInformation.FILE_UPLOAD;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("keyId", keyId);
		params.put("keyType", keyType);
		HashMap<String, String> files = new HashMap<String, String>();
		// The key is the upload field name and the value is the path string; only one file is
		// attached per call.
		files.put("PHOTOPATH", PHOTOPATH);
		RczpeNetTask task = new FileUploadTask(information, params, files);
		executeTask(task);
	}

	/**
	 * Logout sends the id and token under "TalentId" and "TalentToken", not the lowercase "token"
	 * key used by clientSave and clientGet.
	 */
	public void clientLoginout(String TalentId, String TalentToken) {
		RczpeHttpInformation information = RczpeHttpInformation.CLIENT_LOGINOUT;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("TalentId", TalentId);
		params.put("TalentToken", TalentToken);
		RczpeNetTask task = new ClientLoginoutTask(information, params);
		executeTask(task);
	}

	/**
	 * Sends both old and new passwords with a keytype value chosen by the caller; this method does
	 * not compare the two passwords.
	 */
	public void passwordSave(String token, String keytype,
			String old_password, String new_password) {
		RczpeHttpInformation information = RczpeHttpInformation.PASSWORD_SAVE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("old_password", old_password);
		params.put("new_password", new_password);
		RczpeNetTask task = new PasswordSaveTask(information, params);
		executeTask(task);
	}

	/**
	 * Feedback submission; SugId, Content and Sort pass straight through to AdviceAddTask.
	 */
	public void adviceAdd(String SugId, String Content, String Sort) {
		RczpeHttpInformation information = RczpeHttpInformation.ADVICE_ADD;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("SugId", SugId);
		params.put("Content", Content);
		params.put("Sort", Sort);
		RczpeNetTask task = new AdviceAddTask(information, params);
		executeTask(task);
	}

	/**
	 * Fetches one client record by id and reads the reply with ClientGetTask, using the lowercase
	 * "token" key.
	 */
	public void clientGet(String token, String id) {
		RczpeHttpInformation information = RczpeHttpInformation.CLIENT_GET;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("id", id);
		RczpeNetTask task = new ClientGetTask(information, params);
		executeTask(task);
	}

	/**
	 * Registers a push-channel device; the parameter key is spelled "ChanelId" and must be sent
	 * with that exact spelling.
	 */
	public void deviceSave(String SaveId, String DeviceId, String DeviceType,
			String ChanelId, String Sort) {
		RczpeHttpInformation information = RczpeHttpInformation.DEVICE_SAVE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("SaveId", SaveId);
		params.put("DeviceId", DeviceId);
		params.put("DeviceType", DeviceType);
		params.put("ChanelId", ChanelId);
		params.put("Sort", Sort);
		RczpeNetTask task = new DeviceSaveTask(information, params);
		executeTask(task);
	}

	/**
	 * Paged list: PageSize and CurPage are strings, so callers convert numbers themselves. For
	 * example, the second page of 20 items is PageSize "20" and CurPage "2".
	 */
	public void noticeList(String Sort, String AppId, String PageSize,
			String CurPage) {
		RczpeHttpInformation information = RczpeHttpInformation.NOTICE_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Sort", Sort);
		params.put("AppId", AppId);
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		RczpeNetTask task = new NoticeListTask(information, params);
		executeTask(task);
	}

	/**
	 * Marks an operation on one message, identified by ApplyId and MessageId, with UserSort and
	 * Sort; the reply is read by NoticeSaveoperateTask.
	 */
	public void noticeSaveoperate(String UserSort, String ApplyId,
			String MessageId, String Sort) {
		RczpeHttpInformation information = RczpeHttpInformation.NOTICE_SAVEOPERATE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserSort", UserSort);
		params.put("ApplyId", ApplyId);
		params.put("MessageId", MessageId);
		params.put("Sort", Sort);
		RczpeNetTask task = new NoticeSaveoperateTask(information, params);
		executeTask(task);
	}

	/**
	 * The parameter map is still created and passed even though it stays empty; every task
	 * constructor here takes one.
	 */
	public void dictionaryList() {
		RczpeHttpInformation information = RczpeHttpInformation.DICTIONARY_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		RczpeNetTask task = new DictionaryListTask(information, params);
		executeTask(task);
	}

	/**
	 * Looks up children of parentId under MAJOR_LIST; itemList and tradeList follow the same
	 * one-key pattern with their own endpoint and task class.
	 */
	public void majorList(String parentId) {
		RczpeHttpInformation information = RczpeHttpInformation.MAJOR_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("parentId", parentId);
		RczpeNetTask task = new MajorListTask(information, params);
		executeTask(task);
	}

	/**
	 * ItemListTask is also reused by the three findSys*List searches, which send "Name" instead of
	 * "parentId".
	 */
	public void itemList(String parentId) {
		RczpeHttpInformation information = RczpeHttpInformation.ITEM_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("parentId", parentId);
		RczpeNetTask task = new ItemListTask(information, params);
		executeTask(task);
	}

	public void tradeList(String parentId) {
		RczpeHttpInformation information = RczpeHttpInformation.TRADE_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("parentId", parentId);
		RczpeNetTask task = new TradeListTask(information, params);
		executeTask(task);
	}

	/**
	 * Like dictionaryList, this sends an empty map to AREA_LIST.
	 */
	public void areaList() {
		RczpeHttpInformation information = RczpeHttpInformation.AREA_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		RczpeNetTask task = new AreaListTask(information, params);
		executeTask(task);
	}

	/**
	 * Same single "userName" key as clientVerify, but aimed at CLIENT_VERIFYMP with its own
	 * ClientVerifyMpTask.
	 */
	public void clientVerifyMp(String userName) {
		RczpeHttpInformation information = RczpeHttpInformation.CLIENT_VERIFYMP;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		RczpeNetTask task = new ClientVerifyMpTask(information, params);
		executeTask(task);
	}

	/**
	 * User-name check whose reply is read with BaseModelTask, while the similar unit-name check
	 * below uses BaseResultTask; keep each pairing if either endpoint is changed.
	 */
	public void checkUnitUsername(String userName) {
		RczpeHttpInformation information = RczpeHttpInformation.CHECK_UNIT_USERNAME;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		RczpeNetTask task = new BaseModelTask(information, params);
		executeTask(task);
	}

	/**
	 * The key is "unitName", with a capital N, and the reply goes through BaseResultTask.
	 */
	public void checkUnitUnitname(String unitName) {
		RczpeHttpInformation information = RczpeHttpInformation.CHECK_UNIT_UNITNAME;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("unitName", unitName);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * First registration step for a unit; the reply is read as a BaseModelTask, unlike
	 * unitRegisterSecond, which uses BaseResultTask.
	 */
	public void unitRegister(String NAME, String LXR, String PTEL,
			String LOGINNAME, String LOGINPASSWORD, String temp_token) {
		RczpeHttpInformation information = RczpeHttpInformation.UNIT_REGISTER;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("NAME", NAME);
		params.put("LXR", LXR);
		params.put("PTEL", PTEL);
		params.put("LOGINNAME", LOGINNAME);
		params.put("LOGINPASSWORD", LOGINPASSWORD);
		params.put("temp_token", temp_token);
		RczpeNetTask task = new BaseModelTask(information, params);
		executeTask(task);
	}

	/**
	 * Second registration step, carrying UNITID and the same temp_token as the first step, so a
	 * caller is expected to have the first step's values on hand. Both area ids (PROVINCEID,
	 * CITYID, DISTRICTID) and area names (PROVINCE, CITY, DISTRICT) are sent, and this method does
	 * not check that they agree.
	 */
	public void unitRegisterSecond(String UNITID, String SCOPE, String SORT,
			String TRADENAME, String PROVINCEID, String CITYID,
			String DISTRICTID, String PROVINCE, String CITY, String DISTRICT,
			String ADDRESS, String temp_token, String INTRODUCTION) {
		RczpeHttpInformation information = RczpeHttpInformation.UNIT_REGISTER_SECOND;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UNITID", UNITID);
		params.put("SCOPE", SCOPE);
		params.put("SORT", SORT);
		params.put("TRADENAME", TRADENAME);
		params.put("PROVINCEID", PROVINCEID);
		params.put("CITYID", CITYID);
		params.put("DISTRICTID", DISTRICTID);
		params.put("PROVINCE", PROVINCE);
		params.put("CITY", CITY);
		params.put("DISTRICT", DISTRICT);
		params.put("ADDRESS", ADDRESS);
		params.put("temp_token", temp_token);
		params.put("INTRODUCTION", INTRODUCTION);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Paged list of the unit's positions, read with PositionListTask; boothDetailsPoList reuses
	 * that task class for a different endpoint.
	 */
	public void positionManageList(String PageSize, String CurPage,
			String UnitId, String UnitToken, String Sort) {
		RczpeHttpInformation information = RczpeHttpInformation.POSITION_MANAGE_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("UnitId", UnitId);
		params.put("UnitToken", UnitToken);
		params.put("Sort", Sort);
		RczpeNetTask task = new PositionListTask(information, params);
		executeTask(task);
	}

	/**
	 * The action key is spelled "Oprate", the same spelling setupPushMessage uses; the action
	 * value is passed unchecked.
	 */
	public void operatePosition(String PositionId, String Oprate,
			String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.OPERATE_POSITION;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PositionId", PositionId);
		params.put("Oprate", Oprate);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Single-key query on UnitId whose reply is read as a BaseModelTask.
	 */
	public void unitIntegrity(String UnitId) {
		RczpeHttpInformation information = RczpeHttpInformation.UNIT_INTEGRITY;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitId", UnitId);
		RczpeNetTask task = new BaseModelTask(information, params);
		executeTask(task);
	}

	/**
	 * Unit profile edit with 15 positional String arguments. The token key is lowercase
	 * "unitToken" here, while modifySecondUnitBase and most other calls use "UnitToken"; HashMap
	 * treats these as different keys.
	 */
	public void modifyFirstUnitBase(String UNITID, String NAME, String EMAIL,
			String SCOPE, String SORT, String TRADENAME, String PROVINCEID,
			String CITYID, String DISTRICTID, String PROVINCE, String CITY,
			String DISTRICT, String ADDRESS, String unitToken,
			String INTRODUCTION) {
		RczpeHttpInformation information = RczpeHttpInformation.MODIFY_FIRST_UNIT_BASE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UNITID", UNITID);
		params.put("NAME", NAME);
		params.put("EMAIL", EMAIL);
		params.put("SCOPE", SCOPE);
		params.put("SORT", SORT);
		params.put("TRADENAME", TRADENAME);
		params.put("PROVINCEID", PROVINCEID);
		params.put("CITYID", CITYID);
		params.put("DISTRICTID", DISTRICTID);
		params.put("PROVINCE", PROVINCE);
		params.put("CITY", CITY);
		params.put("DISTRICT", DISTRICT);
		params.put("ADDRESS", ADDRESS);
		// Lowercase "unitToken" key; do not merge it with the "UnitToken" key used elsewhere
		// without checking the endpoint.
		params.put("unitToken", unitToken);
		params.put("INTRODUCTION", INTRODUCTION);
		RczpeNetTask task = new BaseModelTask(information, params);
		executeTask(task);
	}

	/**
	 * Second part of the unit profile, holding only LXR and PTEL plus ids; the reply is read as a
	 * BaseModelTask, like modifyFirstUnitBase.
	 */
	public void modifySecondUnitBase(String UNITID, String LXR, String PTEL,
			String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.MODIFY_SECOND_UNIT_BASE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UNITID", UNITID);
		params.put("LXR", LXR);
		params.put("PTEL", PTEL);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new BaseModelTask(information, params);
		executeTask(task);
	}

	/**
	 * Paged list of talents for one PositionId, read with PositionMatchTalentListTask; the paging
	 * strings follow the same PageSize and CurPage convention as the other lists.
	 */
	public void positionMatchTalentList(String PageSize, String CurPage,
			String PositionId, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.POSITION_MATCH_TALENT_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("PositionId", PositionId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new PositionMatchTalentListTask(information, params);
		executeTask(task);

	}

	/**
	 * TalentIds is one string and is sent as given; any multi-id joining is the caller's job,
	 * since this method does not split or join ids.
	 */
	public void mulCollectionTalent(String TalentIds, String UnitId,
			String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.MUL_COLLECTION_TALENT;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("TalentIds", TalentIds);
		params.put("UnitId", UnitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Same four keys as positionMatchTalentList, but aimed at SEND_TALENT_LIST and read with
	 * SendTalentListTask.
	 */
	public void sendTalentList(String PageSize, String CurPage,
			String PositionId, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.SEND_TALENT_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("PositionId", PositionId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new SendTalentListTask(information, params);
		executeTask(task);
	}

	/**
	 * Sends one interview invitation to every id in TalentIds; the five IVIEW* fields are shared
	 * by all of them, and only a BaseResultTask reply comes back.
	 */
	public void mulSendInterview(String TalentIds, String UnitId,
			String PositionId, String UnitToken, String IVIEWTIME,
			String IVIEWADDRESS, String IVIEWLXR, String IVIEWMOBILE,
			String IVIEWCONTENT) {
		RczpeHttpInformation information = RczpeHttpInformation.MUL_SEND_INTERVIEW;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("TalentIds", TalentIds);
		params.put("UnitId", UnitId);
		params.put("PositionId", PositionId);
		params.put("UnitToken", UnitToken);
		params.put("IVIEWTIME", IVIEWTIME);
		params.put("IVIEWADDRESS", IVIEWADDRESS);
		params.put("IVIEWLXR", IVIEWLXR);
		params.put("IVIEWMOBILE", IVIEWMOBILE);
		params.put("IVIEWCONTENT", IVIEWCONTENT);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Creates a position from 26 positional String arguments. addScenePosition sends the same
	 * fields plus ZwServiceId, and editPosition sends them plus PositionId. A field added to or
	 * removed from one of the three usually needs the same change in the other two.
	 */
	public void addPosition(String UnitToken, String UNITID, String NAME,
			String ZPNUMBER, String SEXREQUIRE, String LOWAGE,
			String UPPERAGE, String SCHOOLAGE, String CONSORT, String POSORT,
			String POID, String MINPAY, String MAXPAY, String PAY_DCR,
			String W_LOCATION, String PROVINCEID, String CITYID,
			String W_PROVINCE, String W_CITY, String W_DISTRICT, String CYYQ,
			String SALARYDESC, String RECTIME, String SXRQ, String P_REQ,
			String WORKNATURE) {
		RczpeHttpInformation information = RczpeHttpInformation.ADD_POSITION;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitToken", UnitToken);
		params.put("UNITID", UNITID);
		params.put("NAME", NAME);
		params.put("ZPNUMBER", ZPNUMBER);
		params.put("SEXREQUIRE", SEXREQUIRE);
		params.put("LOWAGE", LOWAGE);
		params.put("UPPERAGE", UPPERAGE);
		params.put("SCHOOLAGE", SCHOOLAGE);
		params.put("CONSORT", CONSORT);
		params.put("POSORT", POSORT);
		params.put("POID", POID);
		// MINPAY and MAXPAY are sent as separate strings; this method does not check that the
		// minimum does not exceed the maximum.
		params.put("MINPAY", MINPAY);
		params.put("MAXPAY", MAXPAY);
		params.put("PAY_DCR", PAY_DCR);
		params.put("W_LOCATION", W_LOCATION);
		params.put("PROVINCEID", PROVINCEID);
		params.put("CITYID", CITYID);
		params.put("W_PROVINCE", W_PROVINCE);
		params.put("W_CITY", W_CITY);
		params.put("W_DISTRICT", W_DISTRICT);
		params.put("CYYQ", CYYQ);
		params.put("SALARYDESC", SALARYDESC);
		params.put("RECTIME", RECTIME);
		params.put("SXRQ", SXRQ);
		params.put("P_REQ", P_REQ);
		params.put("WORKNATURE", WORKNATURE);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Paged list of the unit's booths, read with BoothListTask.
	 */
	public void myBoothList(String PageSize, String CurPage, String UnitId,
			String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.MY_BOOTH_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("UnitId", UnitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new BoothListTask(information, params);
		executeTask(task);
	}

	/**
	 * Paged source list for copyPosition; the ids the caller picks from it are later sent back as
	 * the PositionIds string.
	 */
	public void copyPositionList(String PageSize, String CurPage,
			String UnitId, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.COPY_POSITION_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("UnitId", UnitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new CopyPositionListTask(information, params);
		executeTask(task);
	}

	/**
	 * Same position fields as addPosition, with ZwServiceId second in the argument order; sent to
	 * ADD_SCENE_POSITION.
	 */
	public void addScenePosition(String UnitToken, String ZwServiceId,
			String UNITID, String NAME, String ZPNUMBER, String SEXREQUIRE,
			String LOWAGE, String UPPERAGE, String SCHOOLAGE, String CONSORT,
			String POSORT, String POID, String MINPAY, String MAXPAY,
			String PAY_DCR, String W_LOCATION, String PROVINCEID,
			String CITYID, String W_PROVINCE, String W_CITY, String W_DISTRICT,
			String CYYQ, String SALARYDESC, String RECTIME, String SXRQ,
			String P_REQ, String WORKNATURE) {
		RczpeHttpInformation information = RczpeHttpInformation.ADD_SCENE_POSITION;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitToken", UnitToken);
		params.put("ZwServiceId", ZwServiceId);
		params.put("UNITID", UNITID);
		params.put("NAME", NAME);
		params.put("ZPNUMBER", ZPNUMBER);
		params.put("SEXREQUIRE", SEXREQUIRE);
		params.put("LOWAGE", LOWAGE);
		params.put("UPPERAGE", UPPERAGE);
		params.put("SCHOOLAGE", SCHOOLAGE);
		params.put("CONSORT", CONSORT);
		params.put("POSORT", POSORT);
		params.put("POID", POID);
		params.put("MINPAY", MINPAY);
		params.put("MAXPAY", MAXPAY);
		params.put("PAY_DCR", PAY_DCR);
		params.put("W_LOCATION", W_LOCATION);
		params.put("PROVINCEID", PROVINCEID);
		params.put("CITYID", CITYID);
		params.put("W_PROVINCE", W_PROVINCE);
		params.put("W_CITY", W_CITY);
		params.put("W_DISTRICT", W_DISTRICT);
		params.put("CYYQ", CYYQ);
		params.put("SALARYDESC", SALARYDESC);
		params.put("RECTIME", RECTIME);
		params.put("SXRQ", SXRQ);
		params.put("P_REQ", P_REQ);
		params.put("WORKNATURE", WORKNATURE);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Copies the positions named in PositionIds into the service given by ZwServiceId; the ids
	 * string is passed unchanged.
	 */
	public void copyPosition(String UnitToken, String PositionIds,
			String ZwServiceId) {
		RczpeHttpInformation information = RczpeHttpInformation.COPY_POSITION;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitToken", UnitToken);
		params.put("PositionIds", PositionIds);
		params.put("ZwServiceId", ZwServiceId);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Booth detail for one ZwServiceId. boothDetailsPoList sends the identical three keys to
	 * another endpoint for that booth's positions.
	 */
	public void boothDetails(String UnitToken, String UnitId,
			String ZwServiceId) {
		RczpeHttpInformation information = RczpeHttpInformation.BOOTH_DETAILS_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitToken", UnitToken);
		params.put("UnitId", UnitId);
		params.put("ZwServiceId", ZwServiceId);
		RczpeNetTask task = new BoothDetailTask(information, params);
		executeTask(task);
	}

	/**
	 * No paging keys are sent here, unlike positionManageList, although both replies are read by
	 * PositionListTask.
	 */
	public void boothDetailsPoList(String UnitToken, String UnitId,
			String ZwServiceId) {
		RczpeHttpInformation information = RczpeHttpInformation.BOOTH_DETAILS_POLIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitToken", UnitToken);
		params.put("UnitId", UnitId);
		params.put("ZwServiceId", ZwServiceId);
		RczpeNetTask task = new PositionListTask(information, params);
		executeTask(task);
	}

	/**
	 * Talent search with nine filter strings. Every filter is put in the map even when null or
	 * empty, so whether an unused filter should be empty or null is up to the caller. LAge and
	 * UAge are independent strings and are not checked against each other.
	 */
	public void searchTalent(String PageSize, String CurPage, String Keywords,
			String PoSort, String Major, String Trade, String Sex,
			String LAge, String UAge) {
		RczpeHttpInformation information = RczpeHttpInformation.SEARCH_TALENT;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("Keywords", Keywords);
		params.put("PoSort", PoSort);
		params.put("Major", Major);
		params.put("Trade", Trade);
		params.put("Sex", Sex);
		params.put("LAge", LAge);
		params.put("UAge", UAge);
		RczpeNetTask task = new SearchTalentListTask(information, params);
		executeTask(task);
	}

	/**
	 * Paged interview list for a unit, read with InterviewListTask.
	 */
	public void interviewForUnitList(String PageSize, String CurPage,
			String UnitId, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.INTERVIEW_FOR_UNIT_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("UnitId", UnitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new InterviewListTask(information, params);
		executeTask(task);
	}

	/**
	 * Detail of one interview by InterViewId; the key keeps its capital V.
	 */
	public void interviewForUnitDetails(String InterViewId, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.INTERVIEW_FOR_UNIT_DETAILS;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("InterViewId", InterViewId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new InterviewDetailsTask(information, params);
		executeTask(task);
	}

	/**
	 * Sends UnitId and UnitToken to SCANNING_ENTRANCE, but reads the reply with
	 * InterviewDetailsTask, the same task class as interviewForUnitDetails.
	 */
	public void scanningEntrance(String UnitId, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.SCANNING_ENTRANCE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitId", UnitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new InterviewDetailsTask(information, params);
		executeTask(task);
	}

	/**
	 * Paged list of the unit's collected talents, read with UnitCollectListTask; the keys are the
	 * usual four paging and identity keys.
	 */
	public void unitConlectList(String PageSize, String CurPage,
			String UnitId, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.UNIT_CONLECT_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("UnitId", UnitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new UnitCollectListTask(information, params);
		executeTask(task);
	}

	/**
	 * Deletes the collection entries in FavoIds, one string passed unchanged; no UnitId is sent,
	 * only the token.
	 */
	public void delConlectForUnit(String FavoIds, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.DEL_CONLECT_FOR_UNIT;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("FavoIds", FavoIds);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Base data for one recruitment event as seen by a unit, keyed by UnitId and RecruitId; no
	 * token is sent.
	 */
	public void RecruitBaseForUnit(String UnitId, String RecruitId) {
		RczpeHttpInformation information = RczpeHttpInformation.RECRUIT_BASE_FOR_UNIT;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitId", UnitId);
		params.put("RecruitId", RecruitId);
		RczpeNetTask task = new RecruitBaseTask(information, params);
		executeTask(task);
	}

	/**
	 * Lists positions for one RecruitId and reads them with ZWListTask; initCheckZW sends the same
	 * three keys to another endpoint.
	 */
	public void getZWListByZPHID(String UnitId, String RecruitId,
			String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.GET_ZWLIST_BY_ZPHID_FOR_CHECK;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitId", UnitId);
		params.put("RecruitId", RecruitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new ZWListTask(information, params);
		executeTask(task);
	}

	/**
	 * Same keys as getZWListByZPHID, but the reply is read only as a BaseResultTask.
	 */
	public void initCheckZW(String UnitId, String RecruitId, String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.INIT_CHECK_ZW;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitId", UnitId);
		params.put("RecruitId", RecruitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Payment confirmation for one booth; wxConfirmPay sends the identical four keys but to
	 * WXCONFIRM_PAY, with WeixinTradeTask reading the reply.
	 */
	public void confirmPay(String BoothId, String UnitId, String RecruitId,
			String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.CONFIRM_PAY;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("BoothId", BoothId);
		params.put("UnitId", UnitId);
		params.put("RecruitId", RecruitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new ConfirmPayTask(information, params);
		executeTask(task);
	}

	/**
	 * Only the endpoint and task class differ from confirmPay; the parameter set must stay the
	 * same in both if either changes.
	 */
	public void wxConfirmPay(String BoothId, String UnitId, String RecruitId,
			String UnitToken) {
		RczpeHttpInformation information = RczpeHttpInformation.WXCONFIRM_PAY;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("BoothId", BoothId);
		params.put("UnitId", UnitId);
		params.put("RecruitId", RecruitId);
		params.put("UnitToken", UnitToken);
		RczpeNetTask task = new WeixinTradeTask(information, params);
		executeTask(task);
	}

	/**
	 * Talent base data for a unit view, keyed by TalentId and UnitId with no token.
	 */
	public void talentBaseForUnit(String TalentId, String UnitId) {
		RczpeHttpInformation information = RczpeHttpInformation.TALENT_BASE_FOR_UNIT;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("TalentId", TalentId);
		params.put("UnitId", UnitId);
		RczpeNetTask task = new TalentBaseTask(information, params);
		executeTask(task);
	}

	/**
	 * Edit form of addPosition: the same 25 position fields plus UnitToken and a PositionId as the
	 * second argument, sent to EDIT_POSITION.
	 */
	public void editPosition(String UnitToken, String PositionId,
			String UNITID, String NAME, String ZPNUMBER, String SEXREQUIRE,
			String LOWAGE, String UPPERAGE, String SCHOOLAGE, String CONSORT,
			String POSORT, String POID, String MINPAY, String MAXPAY,
			String PAY_DCR, String W_LOCATION, String PROVINCEID,
			String CITYID, String W_PROVINCE, String W_CITY, String W_DISTRICT,
			String CYYQ, String SALARYDESC, String RECTIME, String SXRQ,
			String P_REQ, String WORKNATURE) {
		RczpeHttpInformation information = RczpeHttpInformation.EDIT_POSITION;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitToken", UnitToken);
		params.put("PositionId", PositionId);
		params.put("UNITID", UNITID);
		params.put("NAME", NAME);
		params.put("ZPNUMBER", ZPNUMBER);
		params.put("SEXREQUIRE", SEXREQUIRE);
		params.put("LOWAGE", LOWAGE);
		params.put("UPPERAGE", UPPERAGE);
		params.put("SCHOOLAGE", SCHOOLAGE);
		params.put("CONSORT", CONSORT);
		params.put("POSORT", POSORT);
		params.put("POID", POID);
		params.put("MINPAY", MINPAY);
		params.put("MAXPAY", MAXPAY);
		params.put("PAY_DCR", PAY_DCR);
		params.put("W_LOCATION", W_LOCATION);
		params.put("PROVINCEID", PROVINCEID);
		params.put("CITYID", CITYID);
		params.put("W_PROVINCE", W_PROVINCE);
		params.put("W_CITY", W_CITY);
		params.put("W_DISTRICT", W_DISTRICT);
		params.put("CYYQ", CYYQ);
		params.put("SALARYDESC", SALARYDESC);
		params.put("RECTIME", RECTIME);
		params.put("SXRQ", SXRQ);
		params.put("P_REQ", P_REQ);
		params.put("WORKNATURE", WORKNATURE);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Paged consult list. The argument order is PageSize, CurPage, Sort, AppId, while noticeList
	 * takes Sort and AppId first, so callers must not copy argument order between the two.
	 */
	public void consultList(String PageSize, String CurPage, String Sort,
			String AppId) {
		RczpeHttpInformation information = RczpeHttpInformation.CONSULT_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PageSize", PageSize);
		params.put("CurPage", CurPage);
		params.put("Sort", Sort);
		params.put("AppId", AppId);
		RczpeNetTask task = new ConsultListTask(information, params);
		executeTask(task);
	}

	/**
	 * Sends one application for a consult entry and reads only a BaseResultTask reply.
	 */
	public void applyConsult(String ApplyId, String ConsultId, String Sort) {
		RczpeHttpInformation information = RczpeHttpInformation.APPLY_CONSULT;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ApplyId", ApplyId);
		params.put("ConsultId", ConsultId);
		params.put("Sort", Sort);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Date-window list driven by CurDate, NumOfDays and Cursor rather than PageSize and CurPage;
	 * all three are passed as given strings.
	 */
	public void recruitList(String CurDate, String NumOfDays, String Cursor) {
		RczpeHttpInformation information = RczpeHttpInformation.RECRUIT_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("CurDate", CurDate);
		params.put("NumOfDays", NumOfDays);
		params.put("Cursor", Cursor);
		RczpeNetTask task = new RecruitListTask(information, params);
		executeTask(task);
	}

	/**
	 * Single-key lookup of one position, read with PositionBaseTask.
	 */
	public void PositionBase(String PositionId) {
		RczpeHttpInformation information = RczpeHttpInformation.POSITION_BASE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PositionId", PositionId);
		RczpeNetTask task = new PositionBaseTask(information, params);
		executeTask(task);
	}

	/**
	 * Single-key lookup of one unit's base data, read with UnitBaseTask.
	 */
	public void unitBase(String UnitId) {
		RczpeHttpInformation information = RczpeHttpInformation.UNIT_BASE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UnitId", UnitId);
		RczpeNetTask task = new UnitBaseTask(information, params);
		executeTask(task);
	}

	/**
	 * Education records for one TalentId, read with TalentEducationTask; talentWork is the
	 * parallel call for work history.
	 */
	public void talentEducation(String TalentId) {
		RczpeHttpInformation information = RczpeHttpInformation.TALENT_EDUCATION;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("TalentId", TalentId);
		RczpeNetTask task = new TalentEducationTask(information, params);
		executeTask(task);
	}

	/**
	 * Same single TalentId key as talentEducation, with TALENT_WORK and TalentWorkTask.
	 */
	public void talentWork(String TalentId) {
		RczpeHttpInformation information = RczpeHttpInformation.TALENT_WORK;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("TalentId", TalentId);
		RczpeNetTask task = new TalentWorkTask(information, params);
		executeTask(task);
	}

	/**
	 * Push-setting change using ApplyId, Oprate, Sort and UserSort; the reply is read as a
	 * BaseResultTask.
	 */
	public void setupPushMessage(String ApplyId, String Oprate, String Sort,
			String UserSort) {
		RczpeHttpInformation information = RczpeHttpInformation.SETUP_PUSH_MESSAGE;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ApplyId", ApplyId);
		params.put("Oprate", Oprate);
		params.put("Sort", Sort);
		params.put("UserSort", UserSort);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Same userId and newPass keys as passwordReset, but sent to MODIFY_UNIT_PASS and read with
	 * BaseResultTask.
	 */
	public void modifyUnitPass(String userId, String newPass) {
		RczpeHttpInformation information = RczpeHttpInformation.MODIFY_UNIT_PASS;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("newPass", newPass);
		RczpeNetTask task = new BaseResultTask(information, params);
		executeTask(task);
	}

	/**
	 * Name search over a system list. The three findSys*List methods differ only in the endpoint
	 * constant; each sends one "Name" key and reads the reply with ItemListTask.
	 */
	public void findSysPosList(String Name) {
		RczpeHttpInformation information = RczpeHttpInformation.FIND_SYS_POS_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Name", Name);
		RczpeNetTask task = new ItemListTask(information, params);
		executeTask(task);
	}

	/**
	 * Name search for majors; the reply uses the same ItemListTask as itemList, not MajorListTask.
	 */
	public void findSysMajorList(String Name) {
		RczpeHttpInformation information = RczpeHttpInformation.FIND_SYS_MAJOR_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Name", Name);
		RczpeNetTask task = new ItemListTask(information, params);
		executeTask(task);
	}

	/**
	 * Name search for trades; the reply uses ItemListTask, not TradeListTask.
	 */
	public void findSysTradeList(String Name) {
		RczpeHttpInformation information = RczpeHttpInformation.FIND_SYS_TRADE_LIST;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Name", Name);
		RczpeNetTask task = new ItemListTask(information, params);
		executeTask(task);
	}

}
