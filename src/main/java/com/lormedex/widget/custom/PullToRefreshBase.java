/*
 * Wraps a content view, created by a subclass, in a vertical LinearLayout. It turns a downward
 * drag that starts while that content is scrolled to its top into a pull, shown as top padding.
 * onInterceptTouchEvent records where the touch went down and takes over the gesture once it moves
 * down more than the touch slop. onTouchEvent then pads by half the drag. On release it either
 * snaps back or holds the padding at the threshold and calls the listener. The refreshing flag,
 * shared by both, blocks new pulls until onRefreshComplete clears it and the padding.
 */
package com.lormedex.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新：内容视图在顶部时向下拉过阈值再松手，回调 OnRefreshListener；onRefreshComplete 之前不能再拉
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final int touchSlop;
	private final int threshold;
	private OnRefreshListener<T> listener;
	private float startY;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 density-independent pixels: at density 2.0 this is 120 px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context);
		// Calls super.addView because this class's own addView sends children into the content
		// view instead.
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 被下拉的内容视图 */
	protected abstract T createRefreshableView(Context context);

	/** 布局里写在本视图中的子视图放进内容视图 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/** 刷新结束：收起下拉的空白 */
	public void onRefreshComplete() {
		refreshing = false;
		setPadding(0, 0, 0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
				&& !refreshableView.canScrollVertically(-1) && ev.getY() - startY > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return true;
		}
		// Padding follows half the finger's travel and is never negative: a 300 px drag gives 150
		// px, which passes a 120 px threshold.
		int pull = (int) Math.max(0, (ev.getY() - startY) / 2);
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			setPadding(0, pull, 0, 0);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			// Without a listener no refresh starts, so the padding drops back to 0 rather than
			// staying held.
			refreshing = pull >= threshold && listener != null;
			setPadding(0, refreshing ? threshold : 0, 0, 0);
			if (refreshing) {
				listener.onRefresh(this);
			}
		}
		return true;
	}
}
