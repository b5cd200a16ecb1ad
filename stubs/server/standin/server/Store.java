// Backend stand-in for the recruitment service: the in-memory tables, seeded from the data files.
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Store {

	static final String[] SEEDED = { "init", "pages", "dictionary", "areas", "positiontypes", "majors", "trades", "units",
			"positions", "talents", "applications", "favorites", "interviews", "notices", "consultants",
			"consultapplies", "fairs", "booths" };

	/** "@D+3" in a seed value stands for the date three days from today (yyyy-MM-dd). */
	private static final Pattern RELATIVE_DATE = Pattern.compile("@D([+-]\\d+)");

	final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	Store() {
		try {
			for (String name : SEEDED) {
				List<JSONObject> rows = table(name);
				JSONArray array = new JSONArray(resource("/standin/server/data/" + name + ".json"));
				for (int i = 0; i < array.length(); i++) {
					rows.add(resolve(array.getJSONObject(i)));
				}
			}
			for (JSONObject booth : table("booths")) {
				String minutes = booth.optString("LOCKMINUTES");
				booth.remove("LOCKMINUTES");
				long until = 0;
				if (!minutes.isEmpty() && !booth.optString("LOCKUNITID").isEmpty()) {
					until = System.currentTimeMillis() + Long.parseLong(minutes) * 60000L;
					booth.put("LOCKDATE", now());
				}
				booth.put("LOCKUNTIL", until);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	JSONObject find(String table, String key, String value) {
		if (value == null) {
			return null;
		}
		for (JSONObject row : table(table)) {
			if (value.equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	List<JSONObject> where(String table, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (row.optString(key).equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	JSONObject insert(String table, JSONObject row) throws JSONException {
		int max = 0;
		for (JSONObject r : table(table)) {
			try {
				max = Math.max(max, Integer.parseInt(r.optString("ID")));
			} catch (NumberFormatException e) {
				// non-numeric ids do not take part in numbering
			}
		}
		row.put("ID", String.valueOf(max + 1));
		table(table).add(row);
		return row;
	}

	static String today() {
		return day(0);
	}

	static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JSONObject resolve(JSONObject row) throws JSONException {
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = row.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		for (String key : keys) {
			Object value = row.get(key);
			if (value instanceof String) {
				row.put(key, resolve((String) value));
			} else if (value instanceof JSONObject) {
				resolve((JSONObject) value);
			} else if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				for (int i = 0; i < array.length(); i++) {
					if (array.get(i) instanceof JSONObject) {
						resolve(array.getJSONObject(i));
					}
				}
			}
		}
		return row;
	}

	private static String resolve(String value) {
		Matcher m = RELATIVE_DATE.matcher(value);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(out, day(Integer.parseInt(m.group(1).replace("+", ""))));
		}
		m.appendTail(out);
		return out.toString();
	}

	private static String resource(String path) {
		try (InputStream in = Store.class.getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalStateException("missing seed file " + path);
			}
			return new String(Forms.read(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
