// Stand-in for the MultiDirectionSlidingDrawer widget (no registry serves it), written from the
// app's callers: a drawer with a handle and a content child that opens and closes, animated or
// not, towards the direction its attrs give, and tells its listeners.
package it.sephiroth.demo.slider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.app.ibadat.R;

public class MultiDirectionSlidingDrawer extends ViewGroup {
	public static final int ORIENTATION_RTL = 0, ORIENTATION_BTT = 1,
			ORIENTATION_LTR = 2, ORIENTATION_TTB = 3;
	private static final int ANIMATION_DURATION = 300;

	public static interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public static interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	private final int handleId, contentId, direction;
	private final boolean animateOnClick;
	private View handle, content;
	private boolean expanded;
	private OnDrawerOpenListener onDrawerOpenListener;
	private OnDrawerCloseListener onDrawerCloseListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
		direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, ORIENTATION_BTT);
		handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		// The library's topOffset, bottomOffset and allowSingleTap attrs are not read, so a tap
		// always toggles the drawer.
		animateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		a.recycle();
		if (handleId == 0 || contentId == 0)
			throw new IllegalArgumentException("The handle and content attributes are required");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		if (handle == null || content == null)
			throw new IllegalArgumentException("The handle and content children must exist");
		// Only clicks move this drawer; the library's drawer also follows drags and flings of the
		// handle.
		handle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (animateOnClick)
					animateTo(!expanded);
				else if (expanded)
					closeDrawer();
				else
					open();
			}
		});
		// A closed drawer's content is GONE and unmeasured here, while the library keeps it
		// measured and laid out off-screen.
		content.setVisibility(GONE);
	}

	private boolean vertical() {
		return direction == ORIENTATION_BTT || direction == ORIENTATION_TTB;
	}

	/** True when the content opens from the start (top or left) edge. */
	private boolean fromStart() {
		return direction == ORIENTATION_TTB || direction == ORIENTATION_LTR;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (content.getVisibility() != GONE) {
			int w = vertical() ? width : width - handle.getMeasuredWidth();
			int h = vertical() ? height - handle.getMeasuredHeight() : height;
			content.measure(MeasureSpec.makeMeasureSpec(Math.max(w, 0), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		int hw = handle.getMeasuredWidth(), hh = handle.getMeasuredHeight();
		int contentSize = expanded ? (vertical() ? content.getMeasuredHeight() : content.getMeasuredWidth()) : 0;
		if (vertical()) {
			int handleTop = fromStart() ? contentSize : height - contentSize - hh;
			int hl = (width - hw) / 2;
			handle.layout(hl, handleTop, hl + hw, handleTop + hh);
			if (expanded) {
				int top = fromStart() ? 0 : handleTop + hh;
				content.layout(0, top, width, top + content.getMeasuredHeight());
			}
		} else {
			int handleLeft = fromStart() ? contentSize : width - contentSize - hw;
			int ht = (height - hh) / 2;
			handle.layout(handleLeft, ht, handleLeft + hw, ht + hh);
			if (expanded) {
				int left = fromStart() ? 0 : handleLeft + hw;
				content.layout(left, 0, left + content.getMeasuredWidth(), height);
			}
		}
	}

	public boolean isOpened() {
		return expanded;
	}

	public void open() {
		if (expanded)
			return;
		expanded = true;
		content.setVisibility(VISIBLE);
		requestLayout();
		if (onDrawerOpenListener != null)
			onDrawerOpenListener.onDrawerOpened();
	}

	public void closeDrawer() {
		if (!expanded)
			return;
		expanded = false;
		content.setVisibility(GONE);
		requestLayout();
		if (onDrawerCloseListener != null)
			onDrawerCloseListener.onDrawerClosed();
	}

	public void animateClose() {
		animateTo(false);
	}

	private void animateTo(final boolean opening) {
		if (opening == expanded)
			return;
		if (opening)
			open();
		float distance = vertical() ? content.getHeight() : content.getWidth();
		if (distance == 0) {
			if (!opening)
				closeDrawer();
			return;
		}
		float hidden = fromStart() ? -distance : distance;
		// Only the content slides; the handle jumps straight to its end place, unlike the library,
		// which moves the handle with the content.
		TranslateAnimation animation = vertical()
				? new TranslateAnimation(0, 0, opening ? hidden : 0, opening ? 0 : hidden)
				: new TranslateAnimation(opening ? hidden : 0, opening ? 0 : hidden, 0, 0);
		animation.setDuration(ANIMATION_DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!opening)
					closeDrawer();
			}
		});
		content.startAnimation(animation);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener onDrawerOpenListener) {
		this.onDrawerOpenListener = onDrawerOpenListener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
		this.onDrawerCloseListener = onDrawerCloseListener;
	}
}
