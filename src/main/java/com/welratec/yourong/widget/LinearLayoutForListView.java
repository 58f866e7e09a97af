package com.welratec.yourong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 不滚动的列表: a vertical LinearLayout with one child per adapter item, for lists inside a
 * ScrollView. setAdapter builds the children once; call it again after the data changes.
 */
public class LinearLayoutForListView extends LinearLayout {

    private OnClickListener onClickListener;

    public LinearLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, this);
            if (onClickListener != null) {
                view.setOnClickListener(onClickListener);
            }
            addView(view);
        }
    }

    /**
     * 设置每一项的点击事件
     */
    public void setOnclickLinstener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(onClickListener);
        }
    }
}
