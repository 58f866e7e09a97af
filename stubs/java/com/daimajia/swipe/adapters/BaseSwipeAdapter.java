// Stand-in for the daimajia swipe library's list adapter (not served): rows are built by
// generateView, bound by fillValues, and a reused row's SwipeLayout is closed first.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The id of the row's SwipeLayout. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).close();
            }
        }
        fillValues(position, v);
        return v;
    }
}
