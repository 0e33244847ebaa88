/*
 * Wraps one scrollable child in a vertical LinearLayout and turns a drag beyond its top or bottom
 * edge into a refresh. onInterceptTouchEvent watches moves until the finger passes the touch slop
 * toward an edge the subclass reports as ready, then takes the gesture. onTouchEvent reports the
 * damped pull distance to onPull and, on release, either starts a refresh or resets. While a
 * refresh runs, all touch handling is off until onRefreshComplete is called. Subclasses supply the
 * child view, the edge checks and the header or footer drawing.
 */
package com.norrinor.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载的容器：包住一个可滚动的控件，在顶部下拉或底部上拉超过阈值后松手即回调
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which edges may start a pull; setMode maps null to DISABLED, which turns off all touch
     * handling.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so a pull distance takes twice as much movement.
     */
    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;

    private final int mTouchSlop;
    /**
     * 60dp in pixels; with FRICTION 2, at density 2 the threshold is 120px and the finger must
     * travel 240px.
     */
    private final int mThreshold;
    private float mInitialY;
    /**
     * Set once movement passes the slop toward a ready edge; while true, onInterceptTouchEvent
     * takes the gesture from the child.
     */
    private boolean mIsBeingDragged;
    /**
     * Fixed when the drag starts; later moves keep this direction even if the finger reverses.
     */
    private boolean mPullFromStart;
    /**
     * Set by startRefresh and cleared only by onRefreshComplete; while set, both touch methods
     * return false.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Called from this constructor before a subclass's own field initializers run, so fields
        // assigned in createRefreshableView must not have initializers or they are reset
        // afterwards.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可滚动控件已在顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 可滚动控件已在底部 */
    protected abstract boolean isReadyForPullEnd();

    /** 拖动中，distance为拉出的距离 */
    protected abstract void onPull(boolean fromStart, int distance);

    /** 进入刷新状态 */
    protected abstract void onRefreshing(boolean fromStart);

    /** 恢复初始状态 */
    protected abstract void onReset();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新结束，收起头部/底部
     */
    public void onRefreshComplete() {
        // Must be called when the refresh work finishes; until then no new pull can start.
        mRefreshing = false;
        mIsBeingDragged = false;
        onReset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        // Only decides whether to take the gesture; returning true sends the remaining events to
        // onTouchEvent.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    // dy is measured from the down point, so it includes the slop already crossed.
                    startDragIfReady(event.getY() - mInitialY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                // Claims the stream only at an edge, so later moves reach this method when no
                // child took the down.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (!mIsBeingDragged) {
                    startDragIfReady(dy);
                }
                if (mIsBeingDragged) {
                    // e.g. 100px of finger travel gives a pull distance of 50px.
                    onPull(mPullFromStart, pullDistance(dy));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    int distance = pullDistance(event.getY() - mInitialY);
                    // Only a lift past the threshold refreshes; a cancel or a short pull resets.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= mThreshold) {
                        startRefresh();
                    } else {
                        onReset();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void startDragIfReady(float dy) {
        // Downward movement is checked first, so with BOTH on an empty or short list a downward
        // pull counts as pulling from the start.
        if (dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mPullFromStart = true;
        } else if (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mPullFromStart = false;
        }
    }

    private int pullDistance(float dy) {
        int distance = (int) (Math.abs(dy) / FRICTION);
        // 方向与开始拖动时相反则视为没有拉出
        if ((mPullFromStart && dy < 0) || (!mPullFromStart && dy > 0)) {
            return 0;
        }
        return distance;
    }

    private void startRefresh() {
        // Set before the callbacks so touches are already ignored while the listener runs.
        mRefreshing = true;
        onRefreshing(mPullFromStart);
        if (mOnRefreshListener != null) {
            if (mPullFromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
