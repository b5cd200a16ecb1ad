/*
 * Gives the app's requests one base type tied to RczpeHttpInformation; both constructors pass
 * their arguments unchanged to HemaNetTask, and the second also carries files.
 */
package com.welvatro.rczpe;

import java.util.HashMap;

import com.welvatro.hm_FrameWork.HemaNetTask;

/**
 * A request to one of the app's endpoints.
 */
public abstract class RczpeNetTask extends HemaNetTask {

	public RczpeNetTask(RczpeHttpInformation information,
			HashMap<String, String> params) {
		super(information, params);
	}

	public RczpeNetTask(RczpeHttpInformation information,
			HashMap<String, String> params, HashMap<String, String> files) {
		super(information, params, files);
	}
}
