/*
 * Replaces the duration of every scroll with the stored value, so all of a pager's page changes
 * take the time set through setmDuration.
 */
package com.app.ibadat.helper;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose every scroll takes the duration it is given, whatever the pager asks for.
 */
public class FixedSpeedScroller extends Scroller {

	/**
	 * Stays 0 until setmDuration is called, and whatever value it holds is passed on unchanged.
	 */
	private int mDuration = 0;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public void setmDuration(int duration) {
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
