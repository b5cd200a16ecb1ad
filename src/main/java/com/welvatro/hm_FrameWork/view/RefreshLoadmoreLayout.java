package com.welvatro.hm_FrameWork.view;

import android.content.Context;
import android.util.AttributeSet;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * The refresh and load-more container used by the framework's pager pages.
 */
public class RefreshLoadmoreLayout extends XtomRefreshLoadmoreLayout {

	/**
	 * The two-argument constructor lets the view be declared in XML layouts.
	 */
	public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
