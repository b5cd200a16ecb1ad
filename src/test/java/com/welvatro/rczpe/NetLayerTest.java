/*
 * Calls the net worker directly, with no screen involved, and uses its task listener to record the
 * order of callbacks and the last server result. The init request runs first, and its info is
 * installed on the application before the dictionary and login requests. The test inserts the
 * dictionary rows into the local dictionary database itself. A wrong password must end in the
 * server-failed callback carrying the server's message.
 */
package com.welvatro.rczpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.db.DicDBHelper;
import com.welvatro.rczpe.model.Dictionary;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

/** The net worker against the stand-in: init, dictionary, login and a refused login. */
public class NetLayerTest extends AppHarness {
	/**
	 * Callback names in the order they arrive; a successful task adds pre, post and success, so
	 * three requests add nine entries.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Result of the latest success or failure callback; an execute error leaves it unchanged.
	 */
	private HemaBaseResult last;

	private RczpeNetWorker worker() {
		RczpeNetWorker worker = new RczpeNetWorker(RuntimeEnvironment.getApplication());
		// Each override only records and never calls the superclass, so none of the base
		// listener's own handling runs.
		worker.setOnTaskExecuteListener(new RczpeNetTaskExecuteListener(RuntimeEnvironment.getApplication()) {
			public void onPreExecute(HemaNetWorker w, HemaNetTask t) {
				events.add("pre");
			}

			public void onPostExecute(HemaNetWorker w, HemaNetTask t) {
				events.add("post");
			}

			public void onServerSuccess(HemaNetWorker w, HemaNetTask t, HemaBaseResult r) {
				events.add("success");
				last = r;
			}

			public void onServerFailed(HemaNetWorker w, HemaNetTask t, HemaBaseResult r) {
				events.add("failed");
				last = r;
			}

			public void onExecuteFailed(HemaNetWorker w, HemaNetTask t, int type) {
				events.add("error");
			}
		});
		return worker;
	}

	@SuppressWarnings("unchecked")
	private SysInitInfo init(RczpeNetWorker worker) {
		// settle lets the request finish so last is filled before the cast; the init info is the
		// first object of the array result.
		worker.init();
		settle();
		SysInitInfo info = ((HemaArrayResult<SysInitInfo>) last).getObjects().get(0);
		// Installed on the application singleton, which the page-size assertion reads back.
		RczpeApplication.getInstance().setSysInitInfo(info);
		return info;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void initDictionaryAndLogin() {
		RczpeNetWorker worker = worker();
		SysInitInfo info = init(worker);
		assertEquals("http://api.recruit-service.example", info.getSYS_WEB_SERVICE());
		assertEquals(10, RczpeApplication.getInstance().getSysInitInfo().getSYS_PAGESIZE());

		worker.dictionaryList();
		settle();
		DicDBHelper dic = DicDBHelper.get(RuntimeEnvironment.getApplication());
		// The parsed objects are written to the database by the test, so the checks below prove
		// that the rows parsed and include a SEX group, not that the app stores them.
		for (Dictionary d : ((HemaPageArrayResult<Dictionary>) last).getObjects()) {
			dic.insert(d);
		}
		assertFalse(dic.isEmpty());
		assertFalse(dic.select("SEX").isEmpty());

		worker.clientLogin("hrdemo", "123456");
		settle();
		User user = ((HemaArrayResult<User>) last).getObjects().get(0);
		assertEquals("1", user.getId());
		assertNotNull(user.getToken());
		// Three requests, each pre then post then success, with no failure or error in between.
		assertEquals("[pre, post, success, pre, post, success, pre, post, success]", events.toString());
	}

	@Test
	public void wrongPasswordFailsWithServerMessage() {
		RczpeNetWorker worker = worker();
		init(worker);
		worker.clientLogin("hrdemo", "wrong");
		settle();
		// Only the final event is checked; the init events come before it.
		assertEquals("failed", events.get(events.size() - 1));
		assertEquals("用户名或密码错误", last.getMsg());
		assertTrue(!last.isSuccess());
	}
}
