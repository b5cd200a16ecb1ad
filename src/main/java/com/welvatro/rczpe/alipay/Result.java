/*
 * Parses a payment result string made of key={value} pairs, keeps the resultStatus and memo
 * values, and reads the status as a number.
 */
package com.welvatro.rczpe.alipay;

/**
 * 支付宝支付结果，原始串形如 resultStatus={9000};memo={...};result={...}
 */
public class Result {
	private String resultStatus;
	private String memo;

	public Result(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		memo = getValue(rawResult, "memo");
	}

	private String getValue(String raw, String key) {
		if (raw == null)
			return "";
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0)
			return "";
		start += prefix.length();
		// A value ends at the next "};". The last pair has none, so the last "}" is used: for
		// "a={1};b={2}" key b starts at 9, ends at 10 and gives "2".
		int end = raw.indexOf("};", start);
		if (end < 0)
			end = raw.lastIndexOf("}");
		if (end < start)
			return "";
		return raw.substring(start, end);
	}

	/**
	 * 9000为支付成功；没有或不是数字时为0
	 */
	public int getResultStatus() {
		try {
			return Integer.parseInt(resultStatus.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 结果说明（memo）
	 */
	public String getResult() {
		return memo;
	}
}
