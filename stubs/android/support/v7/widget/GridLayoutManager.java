// Stand-in for the Android support library's GridLayoutManager (support 23.x is not served); only the
// constructor the app calls. Lays the RecyclerView's items out in rows of spanCount equal-width cells;
// each row is as high as its highest item.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
    }

    private int cellWidth(RecyclerView parent, int width) {
        // Integer division drops the remainder: 100 px over 3 spans gives cells of 33 px, leaving
        // 1 px unused. The support library spreads the remainder across the cell borders.
        return Math.max(0, width - parent.getPaddingLeft() - parent.getPaddingRight()) / mSpanCount;
    }

    private static ViewGroup.MarginLayoutParams params(View child) {
        return (ViewGroup.MarginLayoutParams) child.getLayoutParams();
    }

    @Override
    int measureChildren(RecyclerView parent, int width) {
        int cell = cellWidth(parent, width);
        int height = parent.getPaddingTop() + parent.getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = params(child);
            int childWidth = Math.max(0, cell - lp.leftMargin - lp.rightMargin);
            int heightSpec = lp.height >= 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY), heightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            if (i % mSpanCount == mSpanCount - 1 || i == parent.getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        return height;
    }

    @Override
    void layoutChildren(RecyclerView parent, int width) {
        int cell = cellWidth(parent, width);
        int rowTop = parent.getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = params(child);
            int left = parent.getPaddingLeft() + (i % mSpanCount) * cell + lp.leftMargin;
            int top = rowTop + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            if (i % mSpanCount == mSpanCount - 1) {
                rowTop += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
