/*
 * Extends ListView with a text header and a text footer that it drives from touch and scroll
 * events, reporting through IXListViewListener. dispatchTouchEvent watches each gesture before the
 * list handles it: the down records where the gesture began and whether the list was at its top, a
 * move shows a hint, and the up either starts a refresh or hides the hint. The footer starts a
 * load when tapped or when scrolling settles on the last row. The flags mRefreshing, mLoading and
 * mNoMoreData gate both paths. mRefreshing and mLoading are cleared only by stopRefresh and
 * stopLoadMore, which the caller must invoke when its work ends.
 */
package com.welratec.yourong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的ListView. A pull down of PULL_DISTANCE dp that starts and ends with the list at
 * its top calls onRefresh; a tap on the footer, or a scroll that stops with the footer shown, calls
 * onLoadMore (not during a refresh). Both stay busy until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * In dp, multiplied by the display density at the up event; on a density-2 screen the finger
     * must travel more than 120 px down.
     */
    private static final int PULL_DISTANCE = 60;

    private IXListViewListener mListener;
    private TextView mHeaderText;
    private TextView mFooterText;
    /**
     * Pull refresh starts on and load-more starts off until setPullLoadEnable(true), which is also
     * what shows the footer.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    private boolean mNoMoreData = false;
    private String mRefreshTime;
    /**
     * The Y of the last down event, kept across events so that each move and up measures from it.
     */
    private float mDownY;
    /**
     * Whether the gesture began with the list at its top; a gesture that starts mid-list never
     * refreshes, even if it scrolls up to the top.
     */
    private boolean mDownAtTop;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Header and footer texts sit in wrappers, so a GONE text leaves a row of no height.
        LinearLayout header = new LinearLayout(context);
        mHeaderText = newText(context);
        mHeaderText.setVisibility(View.GONE);
        header.addView(mHeaderText);
        // Passing false for isSelectable keeps the header row from being clicked or selected as a
        // list item.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = newText(context);
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(View.GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterText);
        // Not selectable, so taps on the footer are handled by the text's own click listener and
        // not by the list's item click.
        addFooterView(footer, null, false);

        // super is used because this class is its own scroll listener; a later setOnScrollListener
        // call from a caller would replace it and end load-on-scroll.
        super.setOnScrollListener(this);
    }

    private TextView newText(Context context) {
        TextView text = new TextView(context);
        // 12 dp converted to pixels; at density 3 that is 36 px of padding on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // While a refresh is running, its header stays visible until stopRefresh hides it.
        if (!enable && !mRefreshing) {
            mHeaderText.setVisibility(View.GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Disabling hides the footer text, which also removes the tap path to a load.
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    /**
     * 没有更多数据: the footer says so and loads no more until the next refresh.
     */
    public void setNoMoreData() {
        mNoMoreData = true;
        mFooterText.setText("没有更多数据了");
    }

    /**
     * Ends a refresh, pulled or started by the code (a reload from page 1): the list can load on
     * again until the next setNoMoreData.
     */
    public void stopRefresh() {
        mRefreshing = false;
        mHeaderText.setVisibility(View.GONE);
        mNoMoreData = false;
        // A load still in progress keeps its 正在加载... text, and stopLoadMore sets the footer text
        // when that load ends.
        if (!mLoading) {
            mFooterText.setText("查看更多");
        }
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterText.setText(mNoMoreData ? "没有更多数据了" : "查看更多");
    }

    private boolean isAtTop() {
        // True when position 0, the header wrapper, is visible and not scrolled above the top
        // padding; a list with no children counts as at its top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void showHeader(String text) {
        mHeaderText.setText(mRefreshTime == null ? text : text + "\n最后更新：" + mRefreshTime);
        mHeaderText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a refresh is running or no listener is set, gestures pass straight to the list
        // with no hint shown.
        if (mEnablePullRefresh && mListener != null && !mRefreshing) {
            // Computed for every action but only used for move and up, where it is the downward
            // travel since the last down.
            float dy = ev.getY() - mDownY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    mDownAtTop = isAtTop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // This only shows the hint; the list's own scrolling still handles the gesture
                    // underneath.
                    if (mDownAtTop && dy > 0 && isAtTop()) {
                        showHeader("下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // All three must hold at release: the gesture started at the top, the list is
                    // still at the top, and the pull passed the threshold.
                    if (mDownAtTop && isAtTop()
                            && dy > PULL_DISTANCE * getResources().getDisplayMetrics().density) {
                        mRefreshing = true;
                        // A refresh reloads from the start, so the end-of-data state and the
                        // footer text are reset at once rather than waiting for stopRefresh.
                        mNoMoreData = false;
                        mFooterText.setText("查看更多");
                        showHeader("正在刷新...");
                        mListener.onRefresh();
                    } else {
                        mHeaderText.setVisibility(View.GONE);
                    }
                    break;
                // A cancelled gesture never refreshes; it only hides the hint.
                case MotionEvent.ACTION_CANCEL:
                    mHeaderText.setVisibility(View.GONE);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startLoadMore() {
        // Each condition blocks an extra request: no load while one is running, after
        // setNoMoreData, during a refresh, while load-more is disabled, or without a listener.
        if (mEnablePullLoad && mListener != null && !mLoading && !mNoMoreData && !mRefreshing) {
            mLoading = true;
            mFooterText.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last position, the footer wrapper, in view. The
        // count check requires at least one data row, so a list holding only the header and footer
        // never loads.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    /**
     * Required by OnScrollListener; no work is needed while the list scrolls.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
