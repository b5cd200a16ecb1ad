/*
 * Requests for one screen run here, and each outcome is reported through a single listener.
 * executeTask announces a task and hands it to send, which posts it on a pool thread, parses the
 * reply and switches to the main thread. There, onDone either reports the result or parks a task
 * that got an expired-token reply and starts a login. The fields logining, loginTask and
 * waitingTasks are changed in executeTask, onDone and onLoginDone. The last two run on the main
 * thread, so executeTask is meant to be called there too.
 */
package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends each task as a POST off the main thread and hands the parsed reply back on the main
 * thread to the listener. A reply with error code 102 to a task that carries a token makes the
 * worker log in again (clientLogin) and send the waiting tasks once more with the new token; if
 * that login fails, the listener's onAutoLoginFailed is called for them.
 */
public abstract class HemaNetWorker {
	/**
	 * failedType values; 0 means the reply was both read and parsed.
	 */
	private static final int FAILED_HTTP = 1;
	private static final int FAILED_DATAPARSE = 2;
	/**
	 * The id that marks the login endpoint. clientLogin's task must report it so that executeTask
	 * and onDone can recognise it.
	 */
	private static final int ID_LOGIN = -1;

	protected Context mContext;
	private HemaNetTaskExecuteListener listener;
	/**
	 * Bound to the main looper, so results reach the listener on the UI thread whichever pool
	 * thread ran the request.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private ArrayList<HemaNetTask> waitingTasks = new ArrayList<HemaNetTask>();
	private boolean logining;
	/**
	 * The relogin request in flight. While it is non-null, new 102 tasks only wait.
	 */
	private HemaNetTask loginTask;

	public HemaNetWorker(Context context) {
		this.mContext = context;
	}

	public void setOnTaskExecuteListener(HemaNetTaskExecuteListener listener) {
		this.listener = listener;
	}

	/** Logs in again with the saved credentials. */
	public abstract void clientLogin();

	public abstract boolean thirdSave();

	public void executeTask(HemaNetTask task) {
		// A login task that arrives while a relogin is pending is taken as that relogin. It gets
		// no onPreExecute, and its reply goes to onLoginDone instead of the listener.
		if (logining && task.getHttpInformation().getId() == ID_LOGIN) {
			logining = false;
			loginTask = task;
		} else {
			listener.onPreExecute(this, task);
		}
		send(task);
	}

	private void send(final HemaNetTask task) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				int failedType = 0;
				try {
					String reply = post(task);
					try {
						// Any exception from building the JSON or from the task's parse is a parse
						// failure. An IOException from post, including a non-200 status, is an
						// HTTP failure.
						result = task.parse(new JSONObject(reply));
					} catch (Exception e) {
						failedType = FAILED_DATAPARSE;
					}
				} catch (IOException e) {
					failedType = FAILED_HTTP;
				}
				final Object fResult = result;
				final int fFailedType = failedType;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onDone(task, (HemaBaseResult) fResult, fFailedType);
					}
				});
			}
		});
	}

	private void onDone(HemaNetTask task, HemaBaseResult result, int failedType) {
		if (task == loginTask) {
			onLoginDone(result, failedType);
			return;
		}
		// Example: a list request with an expired token gets error code 102. It is marked
		// repeated, parked, and a login starts unless one is already running. If the resent task
		// gets 102 again, it falls through and is reported as a server failure.
		if (failedType == 0 && !result.isSuccess()
				&& result.getError_code() == 102 && !task.repeated
				&& task.getHttpInformation().getId() != ID_LOGIN) {
			task.repeated = true;
			waitingTasks.add(task);
			if (!logining && loginTask == null) {
				logining = true;
				clientLogin();
			}
			return;
		}
		// onPostExecute always comes first, followed by exactly one of the three outcome
		// callbacks.
		listener.onPostExecute(this, task);
		if (failedType != 0) {
			listener.onExecuteFailed(this, task, failedType);
		} else if (result.isSuccess()) {
			listener.onServerSuccess(this, task, result);
		} else {
			listener.onServerFailed(this, task, result);
		}
	}

	@SuppressWarnings("unchecked")
	private void onLoginDone(HemaBaseResult result, int failedType) {
		// Both are cleared before the resends, so a 102 arriving afterwards starts a new relogin
		// with a new list.
		loginTask = null;
		ArrayList<HemaNetTask> tasks = waitingTasks;
		waitingTasks = new ArrayList<HemaNetTask>();
		if (failedType == 0 && result.isSuccess()) {
			// clientLogin's task must parse into a HemaArrayResult of HemaUser with at least one
			// object; the token comes from the first one.
			String token = ((HemaArrayResult<HemaUser>) result).getObjects()
					.get(0).getToken();
			for (HemaNetTask task : tasks) {
				for (Map.Entry<String, String> param : task.getParams().entrySet()) {
					String key = param.getKey().toLowerCase();
					// Example: "token" and "userToken" get the new value, while "tempToken" keeps
					// its own.
					if (key.endsWith("token") && !key.startsWith("temp")) {
						param.setValue(token);
					}
				}
				// Resent through send directly, so these tasks get no second onPreExecute.
				send(task);
			}
			return;
		}
		for (HemaNetTask task : tasks) {
			listener.onPostExecute(this, task);
			// If onAutoLoginFailed returns false, the task is reported with the login's result or
			// failure type, not its own.
			if (!listener.onAutoLoginFailed(this, task, failedType, result)) {
				if (failedType == 0) {
					listener.onServerFailed(this, task, result);
				} else {
					listener.onExecuteFailed(this, task, failedType);
				}
			}
		}
	}

	private String post(HemaNetTask task) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(task
				.getHttpInformation().getUrlPath()).openConnection();
		// A timeout throws IOException, which is reported as FAILED_HTTP.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		HashMap<String, String> files = task.getFiles();
		// With no files the body is url-encoded; any file switches the whole request to multipart.
		if (files == null || files.isEmpty()) {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : task.getParams().entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value is sent as an empty field. For example, a key "a" with value "x y"
				// becomes a=x+y.
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value(param.getValue()), "UTF-8"));
			}
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
		} else {
			String boundary = "----hema" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (Map.Entry<String, String> param : task.getParams().entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ param.getKey() + "\"\r\n\r\n" + value(param.getValue()) + "\r\n")
						.getBytes("UTF-8"));
			}
			for (Map.Entry<String, String> file : files.entrySet()) {
				File f = new File(file.getValue());
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ file.getKey() + "\"; filename=\"" + f.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes("UTF-8"));
				// The whole file is read into memory before it is written.
				out.write(read(new FileInputStream(f)));
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		}
		// Any status other than 200 reaches the listener as FAILED_HTTP, and its body is not
		// parsed.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		return new String(read(conn.getInputStream()), "UTF-8");
	}

	private static String value(String value) {
		return value == null ? "" : value;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// Copies in 8 KB chunks until end of stream, then closes the input.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
