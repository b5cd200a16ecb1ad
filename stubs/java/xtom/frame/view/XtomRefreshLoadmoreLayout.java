// Stand-in for the xtom.frame library: only the members this app calls.
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XtomRefreshLoadmoreLayout extends LinearLayout {
	private OnStartListener onStartListener;
	private boolean refreshable = true;
	private boolean loadmoreable = true;
	private boolean refreshing;
	private boolean loadingmore;
	private int touchSlop;
	private float downY;

	public XtomRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop)
				startRefresh();
			else if (dy < -touchSlop)
				startLoadmore();
			break;
		}
		super.dispatchTouchEvent(ev);
		// keep receiving the gesture even when the list does not take it
		return true;
	}

	private void startRefresh() {
		if (!refreshable || refreshing || loadingmore || onStartListener == null)
			return;
		View content = getContentView();
		if (content != null && content.canScrollVertically(-1))
			return;
		refreshing = true;
		onStartListener.onStartRefresh(this);
	}

	private void startLoadmore() {
		if (!loadmoreable || refreshing || loadingmore || onStartListener == null)
			return;
		View content = getContentView();
		if (content != null && content.canScrollVertically(1))
			return;
		loadingmore = true;
		onStartListener.onStartLoadmore(this);
	}

	/** The first visible child: the list this layout wraps. */
	private View getContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE)
				return child;
		}
		return null;
	}

	public void refreshSuccess() {
		refreshing = false;
	}

	public void refreshFailed() {
		refreshing = false;
	}

	public void loadmoreSuccess() {
		loadingmore = false;
	}

	public void loadmoreFailed() {
		loadingmore = false;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public void setLoadmoreable(boolean loadmoreable) {
		this.loadmoreable = loadmoreable;
	}

	public void setOnStartListener(OnStartListener onStartListener) {
		this.onStartListener = onStartListener;
	}

	public OnStartListener getOnStartListener() {
		return onStartListener;
	}

	public interface OnStartListener {
		void onStartRefresh(XtomRefreshLoadmoreLayout v);

		void onStartLoadmore(XtomRefreshLoadmoreLayout v);
	}
}
