/*
 * Loads one image from the path extra into a large image view. The path is used as is when it is
 * already an http or https address; otherwise it is joined to Constants.IMAGE_URL. Nothing is
 * loaded when StringUtils.isNull holds for the extra.
 */
package com.welratec.yourong.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.utils.Constants;

/**
 * Shows the image of the "path" extra large. A path without a scheme is relative to
 * Constants.IMAGE_URL, as UserLogoActivity passes it.
 */
public class ZoomActivity extends ToolBarActivity {

    @InjectView(R.id.zoom_image)
    ImageView mZoomImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_zoom);
        ButterKnife.inject(this);
        String path = getIntent().getStringExtra("path");
        // Without this guard a missing extra would reach startsWith and throw; when the guard
        // fails, the image view stays blank.
        if (!StringUtils.isNull(path)) {
            String url = path.startsWith("http://") || path.startsWith("https://") ? path : Constants.IMAGE_URL + path;
            Arad.imageLoader.load(url).into(mZoomImage);
        }
    }

    /**
     * No request is sent from this screen, so nothing is handled here.
     */
    @Override
    public void onRequestSuccess(int requestCode) {

    }

    @Override
    public String setupToolBarTitle() {
        return "查看图片";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }
}
