// Stand-in for the Android support library's RecyclerView (support 23.x is not served); only the members
// the app calls. Makes one holder per adapter item (no recycling), lays them out through its
// LayoutManager (GridLayoutManager) and scrolls vertically by touch drag.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {

        private final DataSetObservable mObservable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Tells the RecyclerViews showing this adapter to bind every item again. */
        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        @SuppressWarnings("unchecked")
        void bindHolder(ViewHolder holder, int position) {
            holder.mPosition = position;
            onBindViewHolder((VH) holder, position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The adapter position this holder was last bound to, -1 before binding. */
        public final int getPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
        /** Measures the children for the given width and returns the height the content needs. */
        abstract int measureChildren(RecyclerView parent, int width);

        /** Places the measured children. */
        abstract void layoutChildren(RecyclerView parent, int width);
    }

    private Adapter<?> mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }
    };

    private final int mTouchSlop;
    private int mContentHeight;
    private float mDownX;
    private float mDownY;
    private int mStartScrollY;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mObservable.unregisterObserver(mObserver);
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.mObservable.registerObserver(mObserver);
        }
        bindAll();
    }

    /** Makes or drops holders so there is one per item, then binds each to its position. */
    private void bindAll() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > count) {
            ViewHolder holder = mHolders.remove(mHolders.size() - 1);
            removeView(holder.itemView);
        }
        while (mHolders.size() < count) {
            // Makes a holder for every item and never recycles them, and always passes view type
            // 0. The support library asks getItemViewType for each position and keeps only visible
            // items attached.
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mHolders.add(holder);
            addView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
            mAdapter.bindHolder(mHolders.get(i), i);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        mContentHeight = mLayout == null ? getPaddingTop() + getPaddingBottom()
                : mLayout.measureChildren(this, width);
        setMeasuredDimension(width, resolveSize(mContentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            mLayout.layoutChildren(this, r - l);
        }
        scrollTo(0, clampScroll(getScrollY()));
    }

    private int clampScroll(int y) {
        return Math.max(0, Math.min(y, mContentHeight - getHeight()));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Accepts any MarginLayoutParams. The support library requires its own
        // RecyclerView.LayoutParams and also asks the layout manager.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartScrollY = getScrollY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                return mDragging;
            default:
                mDragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartScrollY = getScrollY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                if (mDragging) {
                    scrollTo(0, clampScroll((int) (mStartScrollY - (ev.getY() - mDownY))));
                }
                break;
            default:
                // Lifting the finger only ends the drag, with no fling. The support library keeps
                // scrolling with the release velocity.
                mDragging = false;
                break;
        }
        return true;
    }

    private void checkStartDrag(MotionEvent ev) {
        if (mDragging || mContentHeight <= getHeight()) {
            return;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (dy > mTouchSlop && dy > dx) {
            mDragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
