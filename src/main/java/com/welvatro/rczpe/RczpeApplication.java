package com.welvatro.rczpe;

import android.app.Application;

import com.welvatro.rczpe.db.SysInfoDBHelper;
import com.welvatro.rczpe.db.UserDBHelper;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

/**
 * The application: keeps the logged-in user and the system init info, both also saved in the
 * local database so they outlive a restart.
 */
public class RczpeApplication extends Application {
	private static RczpeApplication application;
	private User user;
	private SysInitInfo sysInitInfo;

	@Override
	public void onCreate() {
		// The static instance is set before super.onCreate(), so getInstance() already returns
		// this object while the framework's own startup runs.
		application = this;
		super.onCreate();
	}

	public static RczpeApplication getInstance() {
		return application;
	}

	/** Null when nobody is logged in. */
	public User getUser() {
		// Null also means "not loaded", so while nobody is logged in every call reads the database
		// again.
		if (user == null) {
			user = new UserDBHelper(this).select();
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
		// Null clears only the cached user. Logging out also clears the table, as
		// RczpeNetTaskExecuteListener does before calling this.
		if (user != null) {
			new UserDBHelper(this).insert(user);
		}
	}

	public SysInitInfo getSysInitInfo() {
		if (sysInitInfo == null) {
			sysInitInfo = new SysInfoDBHelper(this).select();
		}
		return sysInitInfo;
	}

	public void setSysInitInfo(SysInitInfo sysInitInfo) {
		this.sysInitInfo = sysInitInfo;
		// A null sysInitInfo is passed to the database helper as it is.
		new SysInfoDBHelper(this).insert(sysInitInfo);
	}
}
