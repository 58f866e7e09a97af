// Stand-in for the daimajia swipe library's row layout (not served): a FrameLayout whose first
// child lies behind its last child (the surface). Swiping the row left slides the surface aside
// to show the view behind, by that view's width; swiping right or close() slides it back.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX, downY, startX;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Turning swiping off also closes the row in this stub; in the daimajia library,
     * setSwipeEnabled only sets the flag.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            close();
        }
    }

    /**
     * Snaps the surface back at once, with no animation, unlike the library's close(), which
     * slides it back smoothly.
     */
    public void close() {
        View surface = surface();
        if (surface != null) {
            surface.setTranslationX(0);
        }
    }

    private View surface() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            start(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (!swipeEnabled || surface == null) {
            return super.onTouchEvent(ev);
        }
        int open = getChildAt(0).getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(ev.getX() - downX) > touchSlop;
                if (dragging) {
                    surface.setTranslationX(Math.max(-open, Math.min(0, startX + ev.getX() - downX)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends open when dragged past half of the view behind, else closed.
                surface.setTranslationX(surface.getTranslationX() < -open / 2f ? -open : 0);
                dragging = false;
                break;
        }
        return true;
    }

    private void start(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startX = surface().getTranslationX();
        dragging = false;
    }
}
