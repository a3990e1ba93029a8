// Stand-in for the PullToRefreshListView widget (no registry serves it), written from the app's
// callers: a ListView with one header row; pulling the list down past the header and releasing
// it calls the OnRefreshListener, and onRefreshComplete puts the header back.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ibadat.R;

public class PullToRefreshListView extends ListView {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;
	private final TextView header;
	private final int releaseDistance;
	private OnRefreshListener onRefreshListener;
	private int state = PULL_TO_REFRESH;
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The library's header is inflated with an arrow, progress bar and last-updated label;
		// here it is one plain TextView that stays shown.
		header = new TextView(context);
		header.setId(R.id.pull_to_refresh_text);
		header.setGravity(Gravity.CENTER);
		releaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		header.setMinHeight(releaseDistance / 2);
		addHeaderView(header, null, false);
		showState(PULL_TO_REFRESH);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * The library also scrolls the header back out of view here; this stub only resets the label.
	 */
	public void onRefreshComplete() {
		showState(PULL_TO_REFRESH);
	}

	private void showState(int newState) {
		state = newState;
		header.setText(newState == REFRESHING ? R.string.pull_to_refresh_refreshing_label
				: newState == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
	}

	/** The header or the first row is at the top of the list, not scrolled past. */
	private boolean atTop() {
		return getFirstVisiblePosition() <= getHeaderViewsCount() && getChildCount() > 0
				&& getChildAt(0).getTop() >= getPaddingTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && state != REFRESHING)
				showState(event.getY() - downY >= releaseDistance ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				showState(REFRESHING);
				if (onRefreshListener != null)
					onRefreshListener.onRefresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
