/*
 * Binds the two views of DianyuanListActivity into its fields by resource id, and clears them
 * again. findRequiredView reports the quoted field name if an id is missing from the layout, and
 * reset sets both fields to null so the activity stops holding the views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class DianyuanListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DianyuanListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dianyuan_list_layout, "field 'layout'");
        target.layout = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.dianyuan_listView, "field 'dianyuanListView'");
        target.dianyuanListView = (XListView) view;
    }

    public static void reset(DianyuanListActivity target) {
        target.layout = null;
        target.dianyuanListView = null;
    }
}
