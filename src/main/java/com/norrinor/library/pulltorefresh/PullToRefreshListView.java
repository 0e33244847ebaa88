/*
 * ListView version of the pull container: a header row and a footer row, each holding one tip
 * text, are added to the list. They stay GONE until onPull shows them. The header grows with the
 * pull distance, while the footer is revealed and scrolled into view. onRefreshing shows the busy
 * text and onReset hides both again. The edge checks compare the first or last visible child with
 * the list's padding.
 */
package com.norrinor.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉头部的ListView。头部通过addHeaderView加入，占列表位置0
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private TextView mFooterText;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs go to both this container and the inner ListView, so XML attributes apply to each.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);

        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderText = createTipView(context);
        mHeader.addView(mHeaderText);
        // Added as a non-selectable header, so positions passed to setOnItemClickListener count it
        // as 0 and adapter items start at 1.
        listView.addHeaderView(mHeader, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        mFooterText = createTipView(context);
        footer.addView(mFooterText);
        // The footer is also a list row, so the list's count is the adapter count plus two.
        listView.addFooterView(footer, null, false);
        return listView;
    }

    private TextView createTipView(Context context) {
        // 12dp of vertical padding; the view starts GONE so it takes no space until a pull.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setPadding(0, padding, 0, padding);
        textView.setVisibility(View.GONE);
        return textView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getChildCount() == 0) {
            return true;
        }
        // True only when the header row is the first child and its top is not above the top
        // padding.
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        // The count includes the header and footer, so count - 1 is the footer's position.
        int count = lv.getCount();
        if (lv.getChildCount() == 0) {
            return true;
        }
        if (lv.getLastVisiblePosition() < count - 1) {
            return false;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    @Override
    protected void onPull(boolean fromStart, int distance) {
        if (fromStart) {
            mHeaderText.setText("下拉刷新");
            mHeaderText.setVisibility(View.VISIBLE);
            // Top padding follows the pull distance, e.g. an 80px pull stretches the header by
            // 80px.
            mHeader.setPadding(0, distance, 0, 0);
        } else {
            // The footer ignores distance: it is revealed once, and the list jumps to its last
            // row, the footer.
            if (mFooterText.getVisibility() != View.VISIBLE) {
                mFooterText.setText("上拉加载");
                mFooterText.setVisibility(View.VISIBLE);
                mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
            }
        }
    }

    @Override
    protected void onRefreshing(boolean fromStart) {
        if (fromStart) {
            mHeader.setPadding(0, 0, 0, 0);
            mHeaderText.setText("正在刷新");
            mHeaderText.setVisibility(View.VISIBLE);
            // Resetting padding and scrolling to position 0 keep the header visible at its normal
            // height during the refresh.
            mRefreshableView.setSelection(0);
        } else {
            mFooterText.setText("正在加载");
            mFooterText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReset() {
        // Both ends are reset whichever one was pulled.
        mHeader.setPadding(0, 0, 0, 0);
        mHeaderText.setVisibility(View.GONE);
        mFooterText.setVisibility(View.GONE);
    }
}
