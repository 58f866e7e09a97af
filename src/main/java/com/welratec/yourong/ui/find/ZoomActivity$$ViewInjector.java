/*
 * Binds ZoomActivity's image view to R.id.zoom_image on inject and sets the field back to null on
 * reset.
 */
package com.welratec.yourong.ui.find;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class ZoomActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZoomActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zoom_image, "field 'mZoomImage'");
    target.mZoomImage = (ImageView) view;
  }

  public static void reset(ZoomActivity target) {
    target.mZoomImage = null;
  }
}
