/*
 * Feeds every touch to a GestureDetector. Its listener sorts a fling by the axis it moved farther
 * on and calls one of four empty hooks that subclasses override. A fling shorter than 100 pixels,
 * or slower than 100 pixels per second along that axis, calls nothing.
 */
package com.app.ibadat.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Tells a subclass of flings up, down, left and right on the view it listens to. Other touches
 * go on to the view, so list items still take clicks.
 */
public class OnSwipeTouchListener implements OnTouchListener {

	private static final int SWIPE_DISTANCE = 100;
	private static final int SWIPE_VELOCITY = 100;
	private GestureDetector gestureDetector;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Created on the first touch, because the view's context is only known then.
		if (gestureDetector == null)
			gestureDetector = new GestureDetector(v.getContext(), new GestureListener());
		return gestureDetector.onTouchEvent(event);
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeRight() {
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The first event can be null when its down event was not seen; such flings are
			// ignored.
			if (e1 == null)
				return false;
			float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
			// A diagonal fling counts for the axis it moved farther on, and an exact tie counts as
			// vertical. For example, dx = 150 and dy = -80 with velocityX 300 is a right swipe.
			if (Math.abs(dx) > Math.abs(dy)) {
				if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY)
					return false;
				if (dx > 0)
					onSwipeRight();
				else
					onSwipeLeft();
			} else {
				if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY)
					return false;
				// Screen y grows downward, so a positive dy is a swipe toward the bottom.
				if (dy > 0)
					onSwipeBottom();
				else
					onSwipeTop();
			}
			return true;
		}
	}
}
