// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.view;

import java.util.HashMap;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.image.load.XtomImageWorker;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XtomListView extends ListView {
	private HashMap<String, XtomImageTask> tasks = new HashMap<String, XtomImageTask>();
	private XtomImageWorker imageWorker;

	public XtomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addTask(int position, int index, XtomImageTask task) {
		XtomImageTask old = tasks.put(position + "_" + index, task);
		if (old != null && old != task)
			old.cancel();
		if (imageWorker == null)
			imageWorker = new XtomImageWorker(getContext());
		imageWorker.loadImage(task);
	}
}
