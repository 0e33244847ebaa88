// Stand-in for the Android support library's ViewPager (support 23.x is not served; the served support-v4
// 19.1.0 lacks addOnPageChangeListener); only the members the app calls. Shows the pages of a PagerAdapter
// side by side, one page wide each, keeps the current page and its neighbours instantiated, and switches
// pages by setCurrentItem or by a horizontal touch drag of a third of the width.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {

    /**
     * These are private here. The support library exposes them as public constants and also has a
     * settling state.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private final List<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartScrollX;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            destroyAllItems();
        }
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        // Jumps straight to the page and reports no onPageScrolled. The support library's
        // setCurrentItem(int) animates once the pager has been laid out, and reports the scroll.
        scrollTo(mCurItem * getWidth(), 0);
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /** Instantiates the current page and its neighbours and destroys every other page. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int first = Math.max(0, mCurItem - 1);
        int last = Math.min(mAdapter.getCount() - 1, mCurItem + 1);
        Iterator<ItemInfo> it = mItems.iterator();
        while (it.hasNext()) {
            ItemInfo info = it.next();
            if (info.position < first || info.position > last) {
                mAdapter.destroyItem(this, info.position, info.object);
                it.remove();
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.object = mAdapter.instantiateItem(this, position);
                mItems.add(info);
            }
        }
        requestLayout();
    }

    private void destroyAllItems() {
        for (ItemInfo info : mItems) {
            mAdapter.destroyItem(this, info.position, info.object);
        }
        mItems.clear();
    }

    private void dataSetChanged() {
        // Every change notice destroys and rebuilds all live pages. The support library asks the
        // adapter's getItemPosition instead, whose default keeps existing pages in place.
        destroyAllItems();
        int count = mAdapter.getCount();
        int oldItem = mCurItem;
        mCurItem = count == 0 ? 0 : Math.max(0, Math.min(mCurItem, count - 1));
        populate();
        scrollTo(mCurItem * getWidth(), 0);
        if (count > 0 && oldItem != mCurItem) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageSelected(mCurItem);
            }
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo info : mItems) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo info : mItems) {
            if (mAdapter.isViewFromObject(child, info.object)) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = mAdapter == null ? null : infoForChild(child);
            if (info == null || child.getVisibility() == GONE) {
                continue;
            }
            int left = info.position * pageWidth + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (!mDragging) {
            scrollTo(mCurItem * pageWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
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
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                if (mDragging) {
                    int maxScroll = (mAdapter.getCount() - 1) * getWidth();
                    int x = (int) (mStartScrollX - (ev.getX() - mDownX));
                    scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
                    dispatchScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    float dx = ev.getX() - mDownX;
                    int next = mCurItem;
                    // Only drag distance decides the page here, against a third of the width: on a
                    // 300 px pager, more than 100 px to the left moves to the next page. The
                    // support library also weighs fling velocity.
                    if (dx < -getWidth() / 3f) {
                        next = mCurItem + 1;
                    } else if (dx > getWidth() / 3f) {
                        next = mCurItem - 1;
                    }
                    mDragging = false;
                    setCurrentItem(next);
                    // Goes straight back to idle. The support library passes through a settling
                    // state while the page animates into place.
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    scrollTo(mCurItem * getWidth(), 0);
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mStartScrollX = getScrollX();
        mDragging = false;
    }

    private void checkStartDrag(MotionEvent ev) {
        if (mDragging || mAdapter == null || mAdapter.getCount() < 2) {
            return;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (dx > mTouchSlop && dx > dy) {
            mDragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            dispatchScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void dispatchScrolled() {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        int position = getScrollX() / width;
        int offsetPixels = getScrollX() - position * width;
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
        }
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
