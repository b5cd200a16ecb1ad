// Backend stand-in for the recruitment service: answers the app's requests from in-memory state.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class RecruitServer {

	static final String HOST = "http://api.recruit-service.example";
	static final String WX_APPID = "YOUR_WEIXIN_APP_ID";
	private static final String LOGIN_LOST = "登录失效，请重新登录";
	private static final String[] TOKEN_KEYS = { "UnitToken", "unitToken", "token", "TalentToken" };
	private static final long LOCK_MILLIS = 10 * 60 * 1000L;

	private static final String[] POSITION_FIELDS = { "NAME", "ZPNUMBER", "SEXREQUIRE", "LOWAGE", "UPPERAGE",
			"SCHOOLAGE", "CONSORT", "POSORT", "POID", "MINPAY", "MAXPAY", "PAY_DCR", "W_LOCATION", "PROVINCEID",
			"CITYID", "W_PROVINCE", "W_CITY", "W_DISTRICT", "CYYQ", "SALARYDESC", "RECTIME", "SXRQ", "P_REQ",
			"WORKNATURE" };
	private static final String[] POSITION_BASE_KEYS = { "ID", "NAME", "SXRQ", "CYYQ", "MINPAY", "MAXPAY",
			"SCHOOLAGE", "CONSORT", "WORKNATURE", "ZPNUMBER", "SEXREQUIRE", "LOWAGE", "UPPERAGE", "SALARYDESC",
			"PAY_DCR", "P_REQ", "POSORT", "POID", "PROVINCEID", "W_PROVINCE", "CITYID", "W_CITY", "W_LOCATION",
			"W_DISTRICT" };
	private static final String[] TALENT_ROW_KEYS = { "ID", "REALNAME", "SEX", "H_ADDR", "TOPESTEDU", "FIRSTREAL",
			"WORKAGE", "LASTVT" };
	private static final String[] TALENT_BASE_KEYS = { "ID", "REALNAME", "SEX", "RACE", "MARRIAGE", "DATEOFBIRTH",
			"CURADDR", "TOPESTEDU", "FIRSTREAL", "SCHOOL", "GRADUATETIME", "MOBILE", "EMAIL", "OLCONTACT", "HOME",
			"WORKAGE", "POSITIONSTATE", "WORKMODE", "H_ADDR", "TRADE1", "TRADE2", "PONAME", "PAY", "WORKABILITY",
			"PHOTOPATH", "LASTVT" };
	private static final String[] CONTACT_KEYS = { "MOBILE", "EMAIL", "OLCONTACT", "HOME" };
	private static final String[] UNIT_BASE_KEYS = { "ID", "QYIMAGE", "NAME", "TRADENAME", "SORT", "SCOPE", "WEB",
			"ADDRESS", "INTRODUCTION", "YYZZ_PATH", "NETWORK_CHECK", "LXR", "PTEL", "EMAIL", "PROVINCEID", "PROVINCE",
			"CITYID", "CITY", "DISTRICTID", "DISTRICT", "IFSYSTEMPUSH", "IFBUSSNESSPUSH" };
	private static final String[] UNIT_DETAIL_KEYS = { "SCOPE", "SORT", "TRADENAME", "PROVINCEID", "CITYID",
			"DISTRICTID", "PROVINCE", "CITY", "DISTRICT", "ADDRESS", "INTRODUCTION" };
	/** The profile fields whose share decides the completeness percentage. */
	private static final String[] INTEGRITY_KEYS = { "NAME", "LXR", "EMAIL", "SCOPE", "SORT", "TRADENAME", "ADDRESS",
			"INTRODUCTION", "QYIMAGE", "YYZZ_PATH" };
	private static final String[] RECRUIT_KEYS = { "ID", "ZPHNAME", "ZPHTYPE", "STARTTIME", "DEADTIME",
			"ZPHLOCATION", "ZPHSM", "IMGPATH", "BOOTHIMG", "PRICE" };

	private final Store store = new Store();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Map<String, Integer> counts = new HashMap<String, Integer>();
	private final Random random = new Random();
	private long seq = 1000;
	private HttpServer server;

	private static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(String msg, int code) {
			super(msg);
			this.code = code;
		}
	}

	/** Loads the seed from the data files beside this class (classpath /standin/server/data/). */
	public RecruitServer() {
	}

	public static void main(String[] args) {
		RecruitServer server = new RecruitServer();
		System.out.println("recruit stand-in listening on 127.0.0.1:" + server.start());
	}

	/** Binds 127.0.0.1 on a free port and returns the port. */
	public int start() {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The live rows of a table (units, positions, talents, booths, orders, interviews, notices, ...). */
	public synchronized List<JSONObject> rows(String table) {
		return store.table(table);
	}

	/** Every issued token stops working. */
	public synchronized void endSessions() {
		try {
			for (JSONObject unit : store.table("units")) {
				unit.put("TOKEN", "");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void setPassword(String loginName, String password) {
		try {
			JSONObject unit = store.find("units", "LOGINNAME", loginName);
			if (unit != null) {
				unit.put("LOGINPASSWORD", password);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Requests seen so far whose path ends with the given path, e.g. "PostUnitLogin". */
	public synchronized int requestCount(String path) {
		int total = 0;
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			if (e.getKey().endsWith(path)) {
				total += e.getValue();
			}
		}
		return total;
	}

	/** What the payment provider's notice would do: the order's booth becomes booked by its unit. */
	public synchronized boolean payOrder(String orderNo) {
		try {
			JSONObject order = store.find("orders", "ORDERNO", orderNo);
			if (order == null || "已支付".equals(order.optString("STATE"))) {
				return false;
			}
			JSONObject booth = store.find("booths", "ID", order.optString("BOOTHID"));
			if (booth == null || !booth.optString("BOOKQYID").isEmpty()) {
				return false;
			}
			order.put("STATE", "已支付");
			booth.put("BOOKQYID", order.optString("UNITID"));
			booth.put("LOCKUNITID", "");
			booth.put("LOCKUNTIL", 0L);
			JSONObject fair = store.find("fairs", "ID", booth.optString("ZPHID"));
			store.insert("notices", new JSONObject().put("APPLYID", order.optString("UNITID")).put("USERSORT", "单位")
					.put("SORT", "业务消息").put("TITLE", "展位预订成功")
					.put("CONTENT", "您已成功预订" + fair.optString("ZPHNAME") + booth.optString("ZWNAME") + "展位。")
					.put("SENDDATE", Store.now()).put("IFREAD", "否"));
			return true;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = Forms.read(exchange.getRequestBody());
			int status = HttpURLConnection.HTTP_OK;
			String type = "application/json; charset=UTF-8";
			byte[] out;
			synchronized (this) {
				Integer n = counts.get(path);
				counts.put(path, n == null ? 1 : n + 1);
				if (path.startsWith("/api/")) {
					String query = exchange.getRequestURI().getRawQuery();
					Forms form = "POST".equalsIgnoreCase(exchange.getRequestMethod())
							? Forms.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body)
							: Forms.parse(null, (query == null ? "" : query).getBytes(StandardCharsets.UTF_8));
					out = answer(path, form).toString().getBytes(StandardCharsets.UTF_8);
				} else if (path.startsWith("/upload/")) {
					out = picture(path.substring("/upload/".length()));
					type = "image/png";
				} else if (path.startsWith("/pages/")) {
					JSONObject page = store.find("pages", "NAME", path.substring("/pages/".length()));
					out = page == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
							+ page.optString("TITLE") + "</title></head><body><h3>" + page.optString("TITLE")
							+ "</h3><p>" + page.optString("TEXT") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=UTF-8";
				} else if (path.equals("/plugins/share/webview.php")) {
					String query = exchange.getRequestURI().getQuery();
					JSONObject unit = store.find("units", "ID", query == null ? "" : query.replace("id=", ""));
					out = unit == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>"
							+ unit.optString("NAME") + "</h3><p>" + unit.optString("INTRODUCTION")
							+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=UTF-8";
				} else {
					out = null;
				}
			}
			if (out == null) {
				status = HttpURLConnection.HTTP_NOT_FOUND;
				out = "not found".getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=UTF-8";
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		} finally {
			exchange.close();
		}
	}

	private JSONObject answer(String path, Forms form) {
		Map<String, String> p = form.params;
		String name = path.substring(path.lastIndexOf('/') + 1);
		try {
			if ("PostUploadImage".equals(name)) {
				return upload(form);
			}
			JSONObject me = session(p);
			switch (name) {
			case "PostSysInitInfoForUnit":
				return ok("", copy(store.table("init")));
			case "PostUnitLogin":
				return login(p);
			case "PostTalentLoginOut":
				need(me).put("TOKEN", "");
				return ok("退出成功", null);
			case "PostCheckUnitUserName":
				return checkLoginName(v(p, "userName"));
			case "PostCheckUnitUnitName":
				return checkUnitName(v(p, "unitName"));
			case "PostVerifyCode":
				return codeGet(v(p, "mobile"));
			case "PostUnitRegister":
				return register(p);
			case "PostUnitRegisterSecond":
				return registerSecond(p);
			case "PostCheckUnitUserNameForMP": {
				JSONObject unit = store.find("units", "LOGINNAME", v(p, "userName"));
				if (unit == null) {
					throw fail("该登录名不存在");
				}
				return ok("验证成功", one(new JSONObject().put("strKey1", unit.optString("ID"))));
			}
			case "PostModifyUnitPass": {
				JSONObject unit = unit(v(p, "userId"));
				if (v(p, "newPass").length() < 6) {
					throw fail("请输入6位以上的密码");
				}
				unit.put("LOGINPASSWORD", v(p, "newPass"));
				return ok("密码修改成功", null);
			}
			case "PostUnitBase":
				return ok("", one(unitBase(unit(v(p, "UnitId")))));
			case "PostUnitIntegrity":
				return ok("", one(new JSONObject().put("strKey1", String.valueOf(integrity(unit(v(p, "UnitId")))))));
			case "PostModifyFirstUnitBase":
				return modifyFirst(need(me), p);
			case "PostModifySecondUnitBase":
				return modifySecond(need(me), p);
			case "PostDictionaryList":
				return ok("", copy(store.table("dictionary"), "ID", "FIELD_NAME", "FIELD_VALUE", "SORT"));
			case "PostAreaList":
				return ok("", one(areas()));
			case "PostSysPositionList":
				return ok("", children("positiontypes", v(p, "parentId")));
			case "PostSysMajorList":
				return ok("", children("majors", v(p, "parentId")));
			case "PostSysTradeList":
				return ok("", children("trades", v(p, "parentId")));
			case "PostFindSysPosList":
				return ok("", findItems("positiontypes", v(p, "Name")));
			case "PostFindSysMajorList":
				return ok("", findItems("majors", v(p, "Name")));
			case "PostFindSysTradeList":
				return ok("", findItems("trades", v(p, "Name")));
			case "PostPositionManageList":
				return positionList(need(me), p);
			case "PostOpratePosition":
				return operatePosition(need(me), p);
			case "PostAddPosition":
				return savePosition(need(me), p, null, "");
			case "PostAddScenePosition":
				return savePosition(need(me), p, null, openBooth(need(me), v(p, "ZwServiceId")).optString("ID"));
			case "PostEditPosition":
				return savePosition(need(me), p, ownPosition(need(me), v(p, "PositionId")), null);
			case "PostPositionBase":
				return ok("", one(positionBase(position(v(p, "PositionId")))));
			case "PostPositionMatchTalentList":
				return matchList(need(me), p);
			case "PostSendTalentList":
				return sendList(need(me), p);
			case "PostMulCollectionTalent":
				return collect(need(me), v(p, "TalentIds"));
			case "PostUnitConlectList":
				return collectList(need(me), p);
			case "PostDelConlectForUnit":
				return collectDelete(need(me), v(p, "FavoIds"));
			case "PostMulSendInterView":
				return sendInterview(need(me), p);
			case "PostInterViewForUnitList":
				return interviewList(need(me), p);
			case "PostInterViewForUnitDetails": {
				JSONObject interview = store.find("interviews", "ID", v(p, "InterViewId"));
				if (interview == null || !interview.optString("UNITID").equals(need(me).optString("ID"))) {
					throw fail("面试通知不存在");
				}
				return ok("", one(interview(interview, true)));
			}
			case "PostSearchTalent":
				return search(p);
			case "PostTalentBaseForUnit":
				return ok("", one(talentBase(talent(v(p, "TalentId")), v(p, "UnitId"))));
			case "PostTalentEducation":
				return ok("", copy(list(talent(v(p, "TalentId")).optJSONArray("EDUCATION")), "ID", "EDUORGANIZATION",
						"FIRSTTYPE", "EDUTYPE", "STARTTIME", "GRADUATETIME"));
			case "PostTalentWork":
				return ok("", copy(list(talent(v(p, "TalentId")).optJSONArray("WORK")), "ID", "COMPANYNAME", "JOBNAME",
						"TRADE", "MONTHLYPAY", "SELFASSESSMENT", "STARTTIME", "ENDTIME"));
			case "PostRecruitList":
				return recruitList(p);
			case "PostRecruitBaseForUnit":
				return ok("", one(recruitBase(fair(v(p, "RecruitId")))));
			case "PostGetZwListByZphidForCheck":
				return boothMap(need(me), fair(v(p, "RecruitId")));
			case "PostInitCheckZw":
				return checkBooth(need(me), p);
			case "PostConfirmPay":
				return order(need(me), p, false);
			case "PostWxConfirmPay":
				return order(need(me), p, true);
			case "PostMyBoothList":
				return myBooths(need(me), p);
			case "PostBoothDetailsList":
				return ok("", one(booth(ownBooth(need(me), v(p, "ZwServiceId")))));
			case "PostBoothDetailsPoList":
				return boothPositions(need(me), ownBooth(need(me), v(p, "ZwServiceId")));
			case "PostCopyPositionList":
				return copyList(need(me), p);
			case "PostCopyPosition":
				return copyPositions(need(me), p);
			case "PostConsultList":
				return consultList(p);
			case "PostApplyConsult":
				return applyConsult(p);
			case "PostMessageList":
				return noticeList(p);
			case "PostMessageOprate":
				return noticeOperate(p);
			case "PostSetupPushMessage":
				return setupPush(p);
			case "PostSuggestion":
				return advice(p);
			case "PostDeviceSave":
				return deviceSave(p);
			default:
				throw fail("接口不存在: " + path);
			}
		} catch (Fail f) {
			return reply(false, f.getMessage(), f.code, null);
		} catch (RuntimeException | JSONException e) {
			return reply(false, "服务器错误: " + e, 0, null);
		}
	}

	// ---------------------------------------------------------------- sessions, registration, profile

	private JSONObject session(Map<String, String> p) {
		for (String key : TOKEN_KEYS) {
			if (p.containsKey(key)) {
				String token = p.get(key);
				JSONObject unit = isEmpty(token) ? null : store.find("units", "TOKEN", token);
				if (unit == null) {
					throw new Fail(LOGIN_LOST, 102);
				}
				return unit;
			}
		}
		return null;
	}

	private static JSONObject need(JSONObject me) {
		if (me == null) {
			throw new Fail(LOGIN_LOST, 102);
		}
		return me;
	}

	private JSONObject login(Map<String, String> p) throws JSONException {
		String name = v(p, "userName");
		JSONObject unit = isEmpty(name) ? null : store.find("units", "LOGINNAME", name);
		if (unit == null && !isEmpty(name)) {
			unit = store.find("units", "PTEL", name);
		}
		if (unit == null || !unit.optString("LOGINPASSWORD").equals(v(p, "userPass"))) {
			throw new Fail("用户名或密码错误", 102);
		}
		String token = hex(16);
		unit.put("TOKEN", token);
		return ok("登录成功", one(new JSONObject().put("strKey1", unit.optString("ID")).put("strKey2", token)));
	}

	private JSONObject checkLoginName(String name) throws JSONException {
		if (isEmpty(name)) {
			throw fail("请输入登录名");
		}
		if (store.find("units", "LOGINNAME", name) != null) {
			throw fail("该登录名已被注册");
		}
		return ok("该登录名可以使用", one(new JSONObject().put("strKey1", name)));
	}

	private JSONObject checkUnitName(String name) {
		if (isEmpty(name)) {
			throw fail("请输入单位名称");
		}
		if (store.find("units", "NAME", name) != null) {
			throw fail("该单位名称已被注册");
		}
		return ok("该单位名称可以使用", null);
	}

	private JSONObject codeGet(String mobile) throws JSONException {
		if (!mobile.matches("\\d{11}")) {
			throw fail("手机号不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		JSONObject row = store.find("codes", "MOBILE", mobile);
		if (row == null) {
			row = store.insert("codes", new JSONObject().put("MOBILE", mobile));
		}
		row.put("CODE", code);
		row.put("TIME", Store.now());
		return ok("验证码已发送", one(new JSONObject().put("strKey1", code)));
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		for (String key : new String[] { "NAME", "LXR", "PTEL", "LOGINNAME", "LOGINPASSWORD" }) {
			if (isEmpty(v(p, key))) {
				throw fail("注册信息不完整");
			}
		}
		JSONObject code = store.find("codes", "MOBILE", v(p, "PTEL"));
		if (code == null || !code.optString("CODE").equals(v(p, "temp_token"))) {
			throw fail("验证码不正确");
		}
		if (store.find("units", "NAME", v(p, "NAME")) != null) {
			throw fail("该单位名称已被注册");
		}
		if (store.find("units", "LOGINNAME", v(p, "LOGINNAME")) != null) {
			throw fail("该登录名已被注册");
		}
		JSONObject unit = new JSONObject();
		for (String key : UNIT_BASE_KEYS) {
			unit.put(key, "");
		}
		for (String key : new String[] { "NAME", "LXR", "PTEL", "LOGINNAME", "LOGINPASSWORD" }) {
			unit.put(key, v(p, key));
		}
		unit.put("NETWORK_CHECK", "未审核");
		unit.put("IFSYSTEMPUSH", "是");
		unit.put("IFBUSSNESSPUSH", "是");
		unit.put("TOKEN", "");
		unit.put("TEMPTOKEN", hex(16));
		store.insert("units", unit);
		store.table("codes").remove(code);
		return ok("注册成功", one(new JSONObject().put("strKey1", unit.optString("ID")).put("strKey2",
				unit.optString("TEMPTOKEN"))));
	}

	private JSONObject registerSecond(Map<String, String> p) throws JSONException {
		JSONObject unit = unit(v(p, "UNITID"));
		if (isEmpty(v(p, "temp_token")) || !v(p, "temp_token").equals(unit.optString("TEMPTOKEN"))) {
			throw fail("注册信息已失效，请重新注册");
		}
		for (String key : UNIT_DETAIL_KEYS) {
			unit.put(key, v(p, key));
		}
		return ok("保存成功", null);
	}

	private JSONObject upload(Forms form) throws JSONException {
		Map<String, String> p = form.params;
		String token = v(p, "token");
		JSONObject unit = store.find("units", "ID", v(p, "keyId"));
		if (unit == null || isEmpty(token)
				|| !(token.equals(unit.optString("TOKEN")) || token.equals(unit.optString("TEMPTOKEN")))) {
			if (store.find("units", "TOKEN", token) != null && !isEmpty(token)) {
				throw fail("无权修改该单位资料");
			}
			throw new Fail(LOGIN_LOST, 102);
		}
		String keyType = v(p, "keyType");
		String field = "2".equals(keyType) ? "YYZZ_PATH" : "3".equals(keyType) ? "QYIMAGE" : null;
		if (field == null) {
			throw fail("图片类型不正确");
		}
		Forms.Part part = form.files.get("PHOTOPATH");
		if (part == null || part.data.length == 0) {
			throw fail("请选择要上传的图片");
		}
		String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : ".jpg";
		String file = "unit" + unit.optString("ID") + "_" + keyType + "_" + (uploads.size() + 1) + ext;
		uploads.put(file, part.data);
		String url = HOST + "/upload/" + file;
		unit.put(field, url);
		if ("YYZZ_PATH".equals(field)) {
			unit.put("NETWORK_CHECK", "未审核");
		}
		return ok("上传成功", one(new JSONObject().put("strKey1", url)));
	}

	private JSONObject unitBase(JSONObject unit) throws JSONException {
		return pick(unit, UNIT_BASE_KEYS);
	}

	private static int integrity(JSONObject unit) {
		int filled = 0;
		for (String key : INTEGRITY_KEYS) {
			if (!unit.optString(key).trim().isEmpty()) {
				filled++;
			}
		}
		return Math.round(filled * 100f / INTEGRITY_KEYS.length);
	}

	private JSONObject modifyFirst(JSONObject me, Map<String, String> p) throws JSONException {
		mine(me, v(p, "UNITID"));
		for (String key : UNIT_DETAIL_KEYS) {
			if (isEmpty(v(p, key))) {
				throw fail("请完善单位信息");
			}
		}
		for (String key : UNIT_DETAIL_KEYS) {
			me.put(key, v(p, key));
		}
		me.put("EMAIL", v(p, "EMAIL"));
		return ok("保存成功", one(new JSONObject().put("strKey1", String.valueOf(integrity(me)))));
	}

	private JSONObject modifySecond(JSONObject me, Map<String, String> p) throws JSONException {
		mine(me, v(p, "UNITID"));
		if (isEmpty(v(p, "LXR")) || !v(p, "PTEL").matches("\\d{11}")) {
			throw fail("请填写正确的联系人和手机号");
		}
		me.put("LXR", v(p, "LXR"));
		me.put("PTEL", v(p, "PTEL"));
		return ok("保存成功", one(new JSONObject().put("strKey1", String.valueOf(integrity(me)))));
	}

	private static void mine(JSONObject me, String unitId) {
		if (!me.optString("ID").equals(unitId)) {
			throw fail("无权修改该单位资料");
		}
	}

	// ---------------------------------------------------------------- dictionary, areas, category trees

	private JSONObject areas() throws JSONException {
		JSONObject areas = new JSONObject();
		for (int level = 0; level < 3; level++) {
			areas.put("area" + level, copy(store.where("areas", "LEVEL", String.valueOf(level)), "ID", "NAME",
					"PARENTID", "SORT"));
		}
		return areas;
	}

	private JSONArray children(String table, String parentId) throws JSONException {
		return copy(store.where(table, "PARENTID", isEmpty(parentId) ? "ROOT" : parentId), "ID", "NAME");
	}

	private JSONArray findItems(String table, String name) throws JSONException {
		if (isEmpty(name)) {
			return children(table, "ROOT");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject item : store.table(table)) {
			if (item.optString("NAME").contains(name)) {
				found.add(item);
			}
		}
		return copy(found, "ID", "NAME");
	}

	private String itemName(String table, String id) {
		JSONObject item = store.find(table, "ID", id);
		return item == null ? "" : item.optString("NAME");
	}

	/** True when name is the item itself or one of its ancestors in the tree. */
	private boolean itemUnder(String table, String itemId, String name) {
		JSONObject item = store.find(table, "ID", itemId);
		while (item != null) {
			if (item.optString("NAME").equals(name)) {
				return true;
			}
			item = store.find(table, "ID", item.optString("PARENTID"));
		}
		return false;
	}

	/** True when itemName names an item under a node called name (or is that node). */
	private boolean nameUnder(String table, String itemName, String name) {
		JSONObject item = store.find(table, "NAME", itemName);
		return itemName.equals(name) || (item != null && itemUnder(table, item.optString("ID"), name));
	}

	// ---------------------------------------------------------------- positions

	private JSONObject position(String id) {
		JSONObject pos = store.find("positions", "ID", id);
		if (pos == null) {
			throw fail("职位不存在");
		}
		return pos;
	}

	private JSONObject ownPosition(JSONObject me, String id) {
		JSONObject pos = position(id);
		if (!pos.optString("UNITID").equals(me.optString("ID"))) {
			throw fail("职位不存在");
		}
		return pos;
	}

	private static boolean past(JSONObject pos) {
		String sxrq = pos.optString("SXRQ");
		return "是".equals(pos.optString("IFPAST"))
				|| (sxrq.length() >= 10 && sxrq.substring(0, 10).compareTo(Store.today()) < 0);
	}

	private boolean matches(JSONObject talent, JSONObject pos) {
		List<String> hopes = Arrays.asList(talent.optString("HOPEJOBIDS").split(","));
		String city = talent.optString("H_CITYID");
		return (!pos.optString("POID").isEmpty() && hopes.contains(pos.optString("POID")))
				|| (!city.isEmpty() && city.equals(pos.optString("CITYID")));
	}

	private List<JSONObject> matching(JSONObject pos) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject talent : store.table("talents")) {
			if (matches(talent, pos)) {
				found.add(talent);
			}
		}
		return found;
	}

	private JSONObject positionRow(JSONObject pos) throws JSONException {
		JSONObject row = pick(pos, "ID", "NAME", "RECTIME", "SXRQ");
		row.put("SENDCOUNT", String.valueOf(store.where("applications", "POSITIONID", pos.optString("ID")).size()));
		row.put("MATCHDCOUNT", String.valueOf(matching(pos).size()));
		row.put("IFPAST", past(pos) ? "是" : "否");
		return row;
	}

	private JSONObject positionBase(JSONObject pos) throws JSONException {
		JSONObject row = pick(pos, POSITION_BASE_KEYS);
		JSONObject unit = store.find("units", "ID", pos.optString("UNITID"));
		row.put("UNITNAME", unit == null ? "" : unit.optString("NAME"));
		row.put("ADDRESS", unit == null ? "" : unit.optString("ADDRESS"));
		return row;
	}

	/** The unit's positions outside any booth, newest first. */
	private List<JSONObject> ownPositions(JSONObject me) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject pos : store.where("positions", "UNITID", me.optString("ID"))) {
			if (pos.optString("ZWSERVICEID").isEmpty()) {
				found.add(pos);
			}
		}
		newestFirst(found);
		return found;
	}

	private static void newestFirst(List<JSONObject> positions) {
		positions.sort(new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = b.optString("RECTIME").compareTo(a.optString("RECTIME"));
				return c != 0 ? c : Long.compare(sequence(b), sequence(a));
			}
		});
	}

	private static long sequence(JSONObject row) {
		return row.optLong("SEQ", row.optLong("ID", 0));
	}

	private JSONObject positionList(JSONObject me, Map<String, String> p) throws JSONException {
		String sort = v(p, "Sort");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject pos : ownPositions(me)) {
			if (isEmpty(sort) || ("有效".equals(sort) && !past(pos)) || ("失效".equals(sort) && past(pos))) {
				rows.add(positionRow(pos));
			}
		}
		return ok("", page(rows, p));
	}

	private JSONObject operatePosition(JSONObject me, Map<String, String> p) throws JSONException {
		JSONObject pos = ownPosition(me, v(p, "PositionId"));
		String op = v(p, "Oprate");
		if ("刷新".equals(op)) {
			pos.put("RECTIME", Store.today());
			pos.put("SXRQ", Store.day(7));
			pos.put("IFPAST", "否");
			pos.put("SEQ", ++seq);
			return ok("刷新成功", null);
		}
		if ("暂停".equals(op)) {
			if (past(pos)) {
				throw fail("该职位已失效");
			}
			pos.put("IFPAST", "是");
			return ok("暂停成功", null);
		}
		throw fail("不支持的操作");
	}

	/** Adds (pos null) or edits a position; booth is the booth id for a scene position. */
	private JSONObject savePosition(JSONObject me, Map<String, String> p, JSONObject pos, String booth) throws JSONException {
		for (String key : new String[] { "NAME", "SCHOOLAGE", "PAY_DCR", "W_LOCATION", "PROVINCEID", "CITYID",
				"RECTIME", "P_REQ" }) {
			if (isEmpty(v(p, key))) {
				throw fail("请完善职位信息");
			}
		}
		boolean add = pos == null;
		if (add) {
			pos = new JSONObject();
			pos.put("UNITID", me.optString("ID"));
			pos.put("ZWSERVICEID", booth);
			pos.put("IFPAST", "否");
		}
		for (String key : POSITION_FIELDS) {
			pos.put(key, v(p, key));
		}
		if (isEmpty(v(p, "SXRQ"))) {
			pos.put("SXRQ", v(p, "RECTIME"));
		}
		if (add) {
			pos.put("SEQ", ++seq);
			store.insert("positions", pos);
			return ok("发布成功", null);
		}
		return ok("保存成功", null);
	}

	private JSONObject copyList(JSONObject me, Map<String, String> p) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject pos : ownPositions(me)) {
			rows.add(pick(pos, "ID", "NAME", "RECTIME", "SXRQ"));
		}
		return ok("", page(rows, p));
	}

	private JSONObject copyPositions(JSONObject me, Map<String, String> p) throws JSONException {
		JSONObject booth = openBooth(me, v(p, "ZwServiceId"));
		List<JSONObject> sources = new ArrayList<JSONObject>();
		for (String id : ids(v(p, "PositionIds"))) {
			sources.add(ownPosition(me, id));
		}
		if (sources.isEmpty()) {
			throw fail("请先选择要复制的职位");
		}
		for (JSONObject source : sources) {
			JSONObject copy = pick(source, POSITION_FIELDS);
			copy.put("UNITID", me.optString("ID"));
			copy.put("ZWSERVICEID", booth.optString("ID"));
			copy.put("IFPAST", "否");
			copy.put("RECTIME", Store.today());
			copy.put("SXRQ", Store.day(7));
			copy.put("SEQ", ++seq);
			store.insert("positions", copy);
		}
		return ok("复制成功", null);
	}

	// ---------------------------------------------------------------- talents

	private JSONObject talent(String id) {
		JSONObject talent = store.find("talents", "ID", id);
		if (talent == null) {
			throw fail("人才不存在");
		}
		return talent;
	}

	private JSONObject talentRow(JSONObject talent) throws JSONException {
		return pick(talent, TALENT_ROW_KEYS);
	}

	private String hopedCategories(JSONObject talent) {
		StringBuilder names = new StringBuilder();
		for (String id : ids(talent.optString("HOPEJOBIDS"))) {
			String name = itemName("positiontypes", id);
			if (!name.isEmpty()) {
				names.append(names.length() > 0 ? "," : "").append(name);
			}
		}
		return names.toString();
	}

	private boolean appliedTo(JSONObject talent, String unitId) {
		for (JSONObject app : store.where("applications", "TALENTID", talent.optString("ID"))) {
			JSONObject pos = store.find("positions", "ID", app.optString("POSITIONID"));
			if (pos != null && pos.optString("UNITID").equals(unitId)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject talentBase(JSONObject talent, String unitId) throws JSONException {
		JSONObject row = pick(talent, TALENT_BASE_KEYS);
		row.put("JOBTYPE1", hopedCategories(talent));
		boolean show = "是".equals(talent.optString("IFDISPLAYLXFS")) || appliedTo(talent, unitId);
		row.put("IFDISPLAYLXFS", show ? "是" : "否");
		if (!show) {
			for (String key : CONTACT_KEYS) {
				row.put(key, "");
			}
		}
		return row;
	}

	private static int age(String birth) {
		try {
			Date born = new SimpleDateFormat("yyyy-MM-dd").parse(birth);
			Calendar b = Calendar.getInstance();
			b.setTime(born);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
			if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
				age--;
			}
			return age;
		} catch (Exception e) {
			return -1;
		}
	}

	private JSONObject search(Map<String, String> p) throws JSONException {
		String keywords = v(p, "Keywords"), poSort = v(p, "PoSort"), major = v(p, "Major"), trade = v(p, "Trade");
		String sex = v(p, "Sex");
		int low = number(v(p, "LAge"), -1), up = number(v(p, "UAge"), -1);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject t : store.table("talents")) {
			if (!keywords.isEmpty() && !(t.optString("REALNAME").contains(keywords)
					|| t.optString("PONAME").contains(keywords) || t.optString("FIRSTREAL").contains(keywords))) {
				continue;
			}
			if (!poSort.isEmpty() && !t.optString("PONAME").contains(poSort)) {
				boolean hoped = false;
				for (String id : ids(t.optString("HOPEJOBIDS"))) {
					hoped |= itemUnder("positiontypes", id, poSort);
				}
				if (!hoped) {
					continue;
				}
			}
			if (!major.isEmpty() && !nameUnder("majors", t.optString("FIRSTREAL"), major)) {
				continue;
			}
			if (!trade.isEmpty() && !nameUnder("trades", t.optString("TRADE1"), trade)
					&& !nameUnder("trades", t.optString("TRADE2"), trade)) {
				continue;
			}
			if (("男".equals(sex) || "女".equals(sex)) && !sex.equals(t.optString("SEX"))) {
				continue;
			}
			int age = age(t.optString("DATEOFBIRTH"));
			if ((low >= 0 && age < low) || (up >= 0 && age > up)) {
				continue;
			}
			found.add(t);
		}
		byLatest(found, "LASTVT");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : found) {
			JSONObject row = talentRow(t);
			row.put("PONAME", t.optString("PONAME"));
			row.put("PHOTOPATH", t.optString("PHOTOPATH"));
			rows.add(row);
		}
		return ok("", page(rows, p));
	}

	private JSONObject matchList(JSONObject me, Map<String, String> p) throws JSONException {
		List<JSONObject> found = matching(ownPosition(me, v(p, "PositionId")));
		byLatest(found, "LASTVT");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : found) {
			rows.add(talentRow(t));
		}
		return ok("", page(rows, p));
	}

	private JSONObject sendList(JSONObject me, Map<String, String> p) throws JSONException {
		List<JSONObject> apps = store.where("applications", "POSITIONID", ownPosition(me, v(p, "PositionId")).optString("ID"));
		byLatest(apps, "SENDDATE");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject app : apps) {
			rows.add(talentRow(talent(app.optString("TALENTID"))));
		}
		return ok("", page(rows, p));
	}

	private JSONObject collect(JSONObject me, String talentIds) throws JSONException {
		List<JSONObject> talents = new ArrayList<JSONObject>();
		for (String id : ids(talentIds)) {
			talents.add(talent(id));
		}
		if (talents.isEmpty()) {
			throw fail("请先选择人才");
		}
		int added = 0;
		for (JSONObject t : talents) {
			if (favorite(me, t.optString("ID")) == null) {
				store.insert("favorites", new JSONObject().put("UNITID", me.optString("ID"))
						.put("TALENTID", t.optString("ID")).put("ADDTIME", Store.now()));
				added++;
			}
		}
		return ok(added > 0 ? "收藏成功" : "已经收藏过了", null);
	}

	private JSONObject favorite(JSONObject me, String talentId) {
		for (JSONObject fav : store.where("favorites", "UNITID", me.optString("ID"))) {
			if (fav.optString("TALENTID").equals(talentId)) {
				return fav;
			}
		}
		return null;
	}

	private JSONObject collectList(JSONObject me, Map<String, String> p) throws JSONException {
		List<JSONObject> favs = store.where("favorites", "UNITID", me.optString("ID"));
		byLatest(favs, "ADDTIME");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject fav : favs) {
			JSONObject t = store.find("talents", "ID", fav.optString("TALENTID"));
			if (t != null) {
				JSONObject row = talentRow(t);
				row.put("FAVOID", fav.optString("ID"));
				rows.add(row);
			}
		}
		return ok("", page(rows, p));
	}

	private JSONObject collectDelete(JSONObject me, String favoIds) {
		List<JSONObject> favs = new ArrayList<JSONObject>();
		for (String id : ids(favoIds)) {
			JSONObject fav = store.find("favorites", "ID", id);
			if (fav == null || !fav.optString("UNITID").equals(me.optString("ID"))) {
				throw fail("收藏不存在");
			}
			favs.add(fav);
		}
		if (favs.isEmpty()) {
			throw fail("请先选择要删除的收藏");
		}
		store.table("favorites").removeAll(favs);
		return ok("删除成功", null);
	}

	// ---------------------------------------------------------------- interviews

	private JSONObject sendInterview(JSONObject me, Map<String, String> p) throws JSONException {
		JSONObject pos = ownPosition(me, v(p, "PositionId"));
		List<JSONObject> talents = new ArrayList<JSONObject>();
		for (String id : ids(v(p, "TalentIds"))) {
			talents.add(talent(id));
		}
		if (talents.isEmpty()) {
			throw fail("请先选择人才");
		}
		for (String key : new String[] { "IVIEWTIME", "IVIEWADDRESS", "IVIEWLXR", "IVIEWMOBILE", "IVIEWCONTENT" }) {
			if (isEmpty(v(p, key))) {
				throw fail("请完善面试信息");
			}
		}
		for (JSONObject t : talents) {
			JSONObject row = new JSONObject().put("UNITID", me.optString("ID")).put("TALENTID", t.optString("ID"))
					.put("RECID", pos.optString("ID")).put("IFGWTJ", "否");
			for (String key : new String[] { "IVIEWTIME", "IVIEWADDRESS", "IVIEWLXR", "IVIEWMOBILE", "IVIEWCONTENT" }) {
				row.put(key, v(p, key));
			}
			store.insert("interviews", row);
		}
		return ok("面试通知已发送", null);
	}

	private JSONObject interviewList(JSONObject me, Map<String, String> p) throws JSONException {
		List<JSONObject> mine = store.where("interviews", "UNITID", me.optString("ID"));
		mine.sort(new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("ID", 0), a.optLong("ID", 0));
			}
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject i : mine) {
			rows.add(interview(i, false));
		}
		return ok("", page(rows, p));
	}

	private JSONObject interview(JSONObject i, boolean details) throws JSONException {
		JSONObject unit = store.find("units", "ID", i.optString("UNITID"));
		JSONObject pos = store.find("positions", "ID", i.optString("RECID"));
		JSONObject talent = store.find("talents", "ID", i.optString("TALENTID"));
		String unitName = unit == null ? "" : unit.optString("NAME");
		String posName = pos == null ? "" : pos.optString("NAME");
		String talentName = talent == null ? "" : talent.optString("REALNAME");
		JSONObject row = pick(i, "ID", "UNITID", "RECID", "IFGWTJ");
		row.put("UNITNAME", unitName);
		row.put("RECNAME", posName);
		row.put("SENDTIME", i.optString("IVIEWTIME"));
		row.put("TEXT", "<p>" + esc(talentName) + "您好：</p><p>" + esc(unitName) + "邀请您参加“" + esc(posName)
				+ "”职位的面试。</p><p>面试时间：" + esc(i.optString("IVIEWTIME")) + "</p><p>面试地点："
				+ esc(i.optString("IVIEWADDRESS")) + "</p><p>联系人：" + esc(i.optString("IVIEWLXR")) + "  "
				+ esc(i.optString("IVIEWMOBILE")) + "</p><p>" + esc(i.optString("IVIEWCONTENT")) + "</p>");
		if (details) {
			row.put("ADDRESSEE", talentName);
			row.put("TALENTID", i.optString("TALENTID"));
		}
		return row;
	}

	// ---------------------------------------------------------------- job fairs and booths

	private JSONObject fair(String id) {
		JSONObject fair = store.find("fairs", "ID", id);
		if (fair == null) {
			throw fail("招聘会不存在");
		}
		return fair;
	}

	private static boolean over(JSONObject fair) {
		return fair.optString("DEADTIME").compareTo(Store.now().substring(0, 16)) < 0;
	}

	private static boolean locked(JSONObject booth) {
		return booth.optString("BOOKQYID").isEmpty() && !booth.optString("LOCKUNITID").isEmpty()
				&& booth.optLong("LOCKUNTIL", 0) > System.currentTimeMillis();
	}

	private int booked(JSONObject fair) {
		int n = 0;
		for (JSONObject booth : store.where("booths", "ZPHID", fair.optString("ID"))) {
			if (!booth.optString("BOOKQYID").isEmpty()) {
				n++;
			}
		}
		return n;
	}

	private JSONObject bookedBy(JSONObject fair, String unitId) {
		if (isEmpty(unitId)) {
			return null;
		}
		for (JSONObject booth : store.where("booths", "ZPHID", fair.optString("ID"))) {
			if (booth.optString("BOOKQYID").equals(unitId)) {
				return booth;
			}
		}
		return null;
	}

	private JSONObject recruitBase(JSONObject fair) throws JSONException {
		JSONObject row = pick(fair, RECRUIT_KEYS);
		row.put("TOTALCOUNT", String.valueOf(store.where("booths", "ZPHID", fair.optString("ID")).size()));
		row.put("COUNTED", String.valueOf(booked(fair)));
		return row;
	}

	private JSONObject recruitList(Map<String, String> p) throws JSONException {
		String from = isEmpty(v(p, "CurDate")) ? Store.today() : v(p, "CurDate");
		String to;
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(from));
			cal.add(Calendar.DATE, number(v(p, "NumOfDays"), 30));
			to = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
		} catch (Exception e) {
			throw fail("日期格式不正确");
		}
		List<JSONObject> fairs = new ArrayList<JSONObject>();
		for (JSONObject fair : store.table("fairs")) {
			String start = fair.optString("STARTTIME"), end = fair.optString("DEADTIME");
			if (start.substring(0, 10).compareTo(to) <= 0 && end.substring(0, 10).compareTo(from) >= 0) {
				fairs.add(fair);
			}
		}
		fairs.sort(new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return a.optString("STARTTIME").compareTo(b.optString("STARTTIME"));
			}
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject fair : fairs) {
			JSONObject row = recruitBase(fair);
			row.remove("BOOTHIMG");
			row.remove("PRICE");
			row.put("IFSIGNUP", bookedBy(fair, v(p, "UnitId")) != null ? "是" : "否");
			rows.add(row);
		}
		Map<String, String> paging = new HashMap<String, String>();
		paging.put("PageSize", "20");
		paging.put("CurPage", isEmpty(v(p, "Cursor")) ? "1" : v(p, "Cursor"));
		return ok("", page(rows, paging));
	}

	private JSONObject boothMap(JSONObject me, JSONObject fair) throws JSONException {
		List<JSONObject> booths = store.where("booths", "ZPHID", fair.optString("ID"));
		booths.sort(new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return a.optString("ZWNAME").compareTo(b.optString("ZWNAME"));
			}
		});
		JSONArray rows = new JSONArray();
		for (JSONObject booth : booths) {
			JSONObject row = pick(booth, "ID", "ZWNAME", "BOOKQYID");
			JSONObject bookedUnit = store.find("units", "ID", booth.optString("BOOKQYID"));
			row.put("BOOKQY", bookedUnit == null ? "" : bookedUnit.optString("NAME"));
			StringBuilder names = new StringBuilder();
			for (JSONObject pos : store.where("positions", "ZWSERVICEID", booth.optString("ID"))) {
				names.append(names.length() > 0 ? "," : "").append(pos.optString("NAME"));
			}
			row.put("PONAMELIST", names.toString());
			boolean locked = locked(booth);
			row.put("LOCKSTATE", locked ? "是" : "否");
			row.put("LOCKUNITID", locked ? booth.optString("LOCKUNITID") : "0");
			row.put("LOCKDATE", locked ? booth.optString("LOCKDATE") : "");
			long left = locked ? booth.optLong("LOCKUNTIL") - System.currentTimeMillis() : 0;
			row.put("REMAINTIME", String.valueOf((left + 59999) / 60000));
			row.put("POLIST", fair.optString("STARTTIME") + "," + fair.optString("DEADTIME"));
			row.put("PRICE", fair.optString("PRICE"));
			rows.put(row);
		}
		return ok("", rows);
	}

	private void lock(JSONObject booth, JSONObject me) throws JSONException {
		for (JSONObject other : store.where("booths", "ZPHID", booth.optString("ZPHID"))) {
			if (other != booth && other.optString("LOCKUNITID").equals(me.optString("ID"))) {
				other.put("LOCKUNITID", "");
				other.put("LOCKUNTIL", 0L);
			}
		}
		booth.put("LOCKUNITID", me.optString("ID"));
		booth.put("LOCKUNTIL", System.currentTimeMillis() + LOCK_MILLIS);
		booth.put("LOCKDATE", Store.now());
	}

	/** Checks that a booth may be taken; locks it for the asking unit when the request names one. */
	private JSONObject checkBooth(JSONObject me, Map<String, String> p) throws JSONException {
		JSONObject fair = fair(v(p, "RecruitId"));
		if (over(fair)) {
			throw fail("招聘会已结束");
		}
		if (bookedBy(fair, me.optString("ID")) != null) {
			throw fail("您已经预定过了!");
		}
		String boothId = !isEmpty(v(p, "BoothId")) ? v(p, "BoothId") : v(p, "ZwId");
		if (isEmpty(boothId)) {
			if (booked(fair) >= store.where("booths", "ZPHID", fair.optString("ID")).size()) {
				throw fail("展位已订满");
			}
			return ok("可以预订", null);
		}
		JSONObject booth = boothIn(fair, boothId);
		takeable(booth, me);
		lock(booth, me);
		return ok("展位已锁定，请在10分钟内完成支付", null);
	}

	private JSONObject boothIn(JSONObject fair, String boothId) {
		JSONObject booth = store.find("booths", "ID", boothId);
		if (booth == null || !booth.optString("ZPHID").equals(fair.optString("ID"))) {
			throw fail("展位不存在");
		}
		return booth;
	}

	private static void takeable(JSONObject booth, JSONObject me) {
		if (!booth.optString("BOOKQYID").isEmpty()) {
			throw fail("该展位已被预订");
		}
		if (locked(booth) && !booth.optString("LOCKUNITID").equals(me.optString("ID"))) {
			throw fail("该展位已被其他单位锁定，请选择其他展位");
		}
	}

	private JSONObject order(JSONObject me, Map<String, String> p, boolean weixin) throws JSONException {
		JSONObject fair = fair(v(p, "RecruitId"));
		if (over(fair)) {
			throw fail("招聘会已结束");
		}
		if (bookedBy(fair, me.optString("ID")) != null) {
			throw fail("您已经预定过了!");
		}
		JSONObject booth = boothIn(fair, v(p, "BoothId"));
		takeable(booth, me);
		lock(booth, me);
		String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%04d", random.nextInt(10000));
		String subject = fair.optString("ZPHNAME") + " " + booth.optString("ZWNAME") + "展位";
		store.insert("orders", new JSONObject().put("ORDERNO", orderNo).put("UNITID", me.optString("ID"))
				.put("BOOTHID", booth.optString("ID")).put("ZPHID", fair.optString("ID"))
				.put("PRICE", fair.optString("PRICE")).put("SUBJECT", subject)
				.put("PAYTYPE", weixin ? "微信" : "支付宝").put("STATE", "未支付").put("CREATED", Store.now()));
		if (!weixin) {
			// The order string ends without the sign and sign_type pairs that Alipay's mobile
			// secure-pay order string carries, so in this stub nothing signs the order.
			String sign = "partner=\"recruit-service\"&seller_id=\"pay@recruit-service.example\"&out_trade_no=\""
					+ orderNo + "\"&subject=\"" + subject + "\"&body=\"展位预订费\"&total_fee=\""
					+ fair.optString("PRICE") + "\"&notify_url=\"" + HOST
					+ "/api/Values/AlipayNotify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
					+ "&_input_charset=\"utf-8\"&it_b_pay=\"10m\"";
			return ok("订单已生成", one(new JSONObject().put("alipaysign", sign)));
		}
		JSONObject trade = new JSONObject();
		trade.put("appid", WX_APPID);
		trade.put("partnerid", "1000000001");
		// The prepay id is made here from the order number. WeChat Pay hands out a prepay id only
		// in answer to its unified order request, so in this stub no matching order exists on the
		// WeChat side.
		trade.put("prepayid", "wx" + orderNo);
		trade.put("packageValue", "Sign=WXPay");
		trade.put("noncestr", hex(16));
		trade.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		// The MD5 runs over the six request pairs alone and gives upper-case hex. WeChat Pay's own
		// signing appends the merchant API key as a final key= pair before hashing, so this value
		// differs from the one WeChat Pay would compute.
		trade.put("sign", md5("appid=" + WX_APPID + "&noncestr=" + trade.optString("noncestr")
				+ "&package=Sign=WXPay&partnerid=1000000001&prepayid=" + trade.optString("prepayid") + "&timestamp="
				+ trade.optString("timestamp")));
		return ok("订单已生成", one(trade));
	}

	private JSONObject ownBooth(JSONObject me, String boothId) {
		JSONObject booth = store.find("booths", "ID", boothId);
		if (booth == null || !booth.optString("BOOKQYID").equals(me.optString("ID"))) {
			throw fail("展位不存在");
		}
		return booth;
	}

	/** A booth of the unit whose fair has not ended yet. */
	private JSONObject openBooth(JSONObject me, String boothId) throws JSONException {
		JSONObject booth = ownBooth(me, boothId);
		if (over(fair(booth.optString("ZPHID")))) {
			throw fail("招聘会已结束");
		}
		return booth;
	}

	private JSONObject booth(JSONObject booth) throws JSONException {
		JSONObject fair = store.find("fairs", "ID", booth.optString("ZPHID"));
		JSONObject row = pick(fair, "ZPHNAME", "STARTTIME", "DEADTIME", "ZPHLOCATION");
		row.put("ID", booth.optString("ID"));
		row.put("ZWNAME", booth.optString("ZWNAME"));
		row.put("IFRELEASEPO", store.where("positions", "ZWSERVICEID", booth.optString("ID")).isEmpty() ? "否" : "是");
		return row;
	}

	private JSONObject myBooths(JSONObject me, Map<String, String> p) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject booth : store.where("booths", "BOOKQYID", me.optString("ID"))) {
			rows.add(booth(booth));
		}
		byLatest(rows, "STARTTIME");
		return ok("", page(rows, p));
	}

	private JSONObject boothPositions(JSONObject me, JSONObject booth) throws JSONException {
		List<JSONObject> positions = store.where("positions", "ZWSERVICEID", booth.optString("ID"));
		newestFirst(positions);
		JSONArray rows = new JSONArray();
		for (JSONObject pos : positions) {
			rows.put(positionRow(pos));
		}
		return ok("", rows);
	}

	// ---------------------------------------------------------------- consultants, notices, settings

	private JSONObject unit(String id) {
		JSONObject unit = store.find("units", "ID", id);
		if (unit == null) {
			throw fail("单位不存在");
		}
		return unit;
	}

	private JSONObject consultList(Map<String, String> p) throws JSONException {
		String sort = v(p, "Sort");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : store.table("consultants")) {
			if (!sort.isEmpty() && !sort.equals(c.optString("SORT"))) {
				continue;
			}
			JSONObject row = pick(c, "ID", "NAME", "PHOTOPATH", "MOBILE", "SORT");
			row.put("IFAPPLY", applied(v(p, "AppId"), c.optString("ID")) != null ? "是" : "否");
			rows.add(row);
		}
		return ok("", page(rows, p));
	}

	private JSONObject applied(String unitId, String consultId) {
		for (JSONObject a : store.where("consultapplies", "APPLYID", unitId)) {
			if (a.optString("CONSULTID").equals(consultId)) {
				return a;
			}
		}
		return null;
	}

	private JSONObject applyConsult(Map<String, String> p) throws JSONException {
		JSONObject unit = unit(v(p, "ApplyId"));
		JSONObject consultant = store.find("consultants", "ID", v(p, "ConsultId"));
		if (consultant == null) {
			throw fail("该顾问不存在");
		}
		if (applied(unit.optString("ID"), consultant.optString("ID")) != null) {
			throw fail("您已申请过该顾问");
		}
		store.insert("consultapplies", new JSONObject().put("APPLYID", unit.optString("ID"))
				.put("CONSULTID", consultant.optString("ID")).put("SORT", v(p, "Sort")).put("APPLYTIME", Store.now()));
		return ok("申请成功", null);
	}

	private static boolean broadcast(JSONObject notice) {
		return "广播信息".equals(notice.optString("SORT"));
	}

	private boolean visible(JSONObject notice, String unitId, String userSort) {
		if (!notice.optString("USERSORT").equals(userSort)) {
			return false;
		}
		if (broadcast(notice)) {
			return true;
		}
		return notice.optString("APPLYID").equals(unitId) && !"是".equals(notice.optString("DELETED"));
	}

	private static boolean read(JSONObject notice, String unitId) {
		if (broadcast(notice)) {
			JSONArray readers = notice.optJSONArray("READERS");
			for (int i = 0; readers != null && i < readers.length(); i++) {
				if (unitId.equals(readers.optString(i))) {
					return true;
				}
			}
			return false;
		}
		return "是".equals(notice.optString("IFREAD"));
	}

	private JSONObject noticeList(Map<String, String> p) throws JSONException {
		String unitId = unit(v(p, "AppId")).optString("ID");
		String userSort = isEmpty(v(p, "Sort")) ? "单位" : v(p, "Sort");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject n : store.table("notices")) {
			if (visible(n, unitId, userSort)) {
				mine.add(n);
			}
		}
		byLatest(mine, "SENDDATE");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject n : mine) {
			JSONObject row = pick(n, "ID", "TITLE", "CONTENT", "SENDDATE", "SORT");
			row.put("IFREAD", read(n, unitId) ? "是" : "否");
			rows.add(row);
		}
		return ok("", page(rows, p));
	}

	private JSONObject noticeOperate(Map<String, String> p) throws JSONException {
		String unitId = unit(v(p, "ApplyId")).optString("ID");
		String userSort = isEmpty(v(p, "UserSort")) ? "单位" : v(p, "UserSort");
		JSONObject notice = store.find("notices", "ID", v(p, "MessageId"));
		if (notice == null || !visible(notice, unitId, userSort)) {
			throw fail("消息不存在");
		}
		String op = v(p, "Sort");
		if ("已读".equals(op)) {
			if (broadcast(notice)) {
				if (!read(notice, unitId)) {
					JSONArray readers = notice.optJSONArray("READERS");
					if (readers == null) {
						readers = new JSONArray();
						notice.put("READERS", readers);
					}
					readers.put(unitId);
				}
			} else {
				notice.put("IFREAD", "是");
			}
			return ok("操作成功", null);
		}
		if ("删除".equals(op)) {
			if (broadcast(notice)) {
				throw fail("系统消息不能删除");
			}
			notice.put("DELETED", "是");
			return ok("删除成功", null);
		}
		throw fail("不支持的操作");
	}

	private JSONObject setupPush(Map<String, String> p) throws JSONException {
		JSONObject unit = unit(v(p, "ApplyId"));
		String value = v(p, "Oprate");
		if (!"是".equals(value) && !"否".equals(value)) {
			throw fail("参数不正确");
		}
		String sort = v(p, "UserSort");
		if ("系统消息".equals(sort)) {
			unit.put("IFSYSTEMPUSH", value);
		} else if ("业务消息".equals(sort)) {
			unit.put("IFBUSSNESSPUSH", value);
		} else {
			throw fail("参数不正确");
		}
		return ok("设置成功", null);
	}

	private JSONObject advice(Map<String, String> p) throws JSONException {
		if (isEmpty(v(p, "SugId"))) {
			throw fail("请先登录");
		}
		if (isEmpty(v(p, "Content"))) {
			throw fail("请输入反馈内容");
		}
		store.insert("advices", new JSONObject().put("SUGID", v(p, "SugId")).put("CONTENT", v(p, "Content"))
				.put("SORT", v(p, "Sort")).put("TIME", Store.now()));
		return ok("感谢您的反馈", null);
	}

	private JSONObject deviceSave(Map<String, String> p) throws JSONException {
		String saveId = v(p, "SaveId");
		if (isEmpty(saveId) || isEmpty(v(p, "DeviceId"))) {
			throw fail("参数不完整");
		}
		JSONObject device = null;
		for (JSONObject d : store.where("devices", "SAVEID", saveId)) {
			if (d.optString("SORT").equals(v(p, "Sort"))) {
				device = d;
			}
		}
		if (device == null) {
			device = store.insert("devices", new JSONObject().put("SAVEID", saveId).put("SORT", v(p, "Sort")));
		}
		device.put("DEVICEID", v(p, "DeviceId"));
		device.put("DEVICETYPE", v(p, "DeviceType"));
		device.put("CHANELID", v(p, "ChanelId"));
		device.put("TIME", Store.now());
		return ok("保存成功", null);
	}

	// ---------------------------------------------------------------- pictures and pages

	private byte[] picture(String name) {
		byte[] data = uploads.get(name);
		if (data == null && name.startsWith("seed_")) {
			data = png(0xff000000 | (name.hashCode() & 0xffffff));
			uploads.put(name, data);
		}
		return data;
	}

	/** A 16x16 PNG of one colour, for the seeded picture URLs. */
	private static byte[] png(int argb) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 16; y++) {
			raw.write(0);
			for (int x = 0; x < 16; x++) {
				raw.write((argb >> 16) & 0xff);
				raw.write((argb >> 8) & 0xff);
				raw.write(argb & 0xff);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			z.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 }, 0, 8);
		chunk(png, "IHDR", new byte[] { 0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, data.length);
		out.write(t, 0, 4);
		out.write(data, 0, data.length);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write((v >>> 16) & 0xff);
		out.write((v >>> 8) & 0xff);
		out.write(v & 0xff);
	}

	// ---------------------------------------------------------------- small helpers

	private static JSONObject reply(boolean success, String msg, int code, JSONArray infor) {
		JSONObject r = new JSONObject();
		try {
			r.put("success", success);
			r.put("msg", msg);
			r.put("error_code", code);
			if (infor != null) {
				r.put("infor", infor);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return r;
	}

	private static JSONObject ok(String msg, JSONArray infor) {
		return reply(true, msg, 0, infor);
	}

	private static Fail fail(String msg) {
		return new Fail(msg, 0);
	}

	private static JSONArray one(JSONObject o) {
		return new JSONArray().put(o);
	}

	/** A new object with the given keys of row, missing ones as "". */
	private static JSONObject pick(JSONObject row, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String key : keys) {
			o.put(key, row.optString(key));
		}
		return o;
	}

	private static JSONArray copy(List<JSONObject> rows, String... keys) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject row : rows) {
			out.put(keys.length == 0 ? row : pick(row, keys));
		}
		return out;
	}

	private static List<JSONObject> list(JSONArray array) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			rows.add(array.optJSONObject(i));
		}
		return rows;
	}

	/** PageSize and CurPage (1-based) from the form; without a page size the whole list. */
	private static JSONArray page(List<JSONObject> rows, Map<String, String> p) {
		int size = number(v(p, "PageSize"), 0);
		int current = Math.max(number(v(p, "CurPage"), 1), 1);
		int from = size > 0 ? (current - 1) * size : 0;
		int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
		JSONArray out = new JSONArray();
		for (int i = from; i < to; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	private static void byLatest(List<JSONObject> rows, final String key) {
		rows.sort(new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = b.optString(key).compareTo(a.optString(key));
				return c != 0 ? c : Long.compare(b.optLong("ID", 0), a.optLong("ID", 0));
			}
		});
	}

	private static List<String> ids(String joined) {
		List<String> ids = new ArrayList<String>();
		for (Iterator<String> it = Arrays.asList(joined.split(",")).iterator(); it.hasNext();) {
			String id = it.next().trim();
			if (!id.isEmpty() && !ids.contains(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	private static String v(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null ? "" : value.trim();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private String hex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			sb.append(String.format("%02x", random.nextInt(256)));
		}
		return sb.toString();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
