/*
 * Each ImageView has its own Crop, and current records which one a tap opened so onActivityResult
 * can hand the result to it. A new picture is detected by comparing the view's drawable before and
 * after. The bitmap is then compressed to JPEG at quality 90 and uploaded through one of four dao
 * calls, chosen by view and by chain-store mode. For the account's own pictures, a successful
 * reply writes the returned url into AppHolder's merchant map.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.crop.Crop;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.MerchantImageDao;
import com.welratec.yrhy.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * The merchant's logo and image: a tap picks a picture, which is uploaded at once. With a
 * "lianSuoDianId" extra (from LianSuoDianEditActivity) the pictures belong to that chain store.
 */
public class MerchantImageActivity extends ToolBarActivity {

    @InjectView(R.id.merchant_logo)
    ImageView logo;
    @InjectView(R.id.merchant_image)
    ImageView image;

    /**
     * True whenever the intent has a lianSuoDianId extra, even a null one; it selects the
     * chain-store uploads and skips the AppHolder updates.
     */
    private boolean lianSuoDian;
    private Crop logoCrop, imageCrop, current;
    private MerchantImageDao dao = new MerchantImageDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_merchant_image);
        ButterKnife.inject(this);
        lianSuoDian = getIntent().hasExtra("lianSuoDianId");
        dao.setLianSuoDianId(getIntent().getStringExtra("lianSuoDianId"));
        logoCrop = new Crop(this, 200, 200, 1, 1);
        logoCrop.setImageView(logo);
        imageCrop = new Crop(this, 400, 240, 5, 3);
        imageCrop.setImageView(image);
        if (!lianSuoDian) {
            // The account's "image" is its logo; "images" lists its pictures, comma-separated, the
            // newest last.
            String images = AppHolder.getInstance().merchant.get("images");
            show(AppHolder.getInstance().merchant.get("image"), logo);
            // Shows the last entry: for "a.jpg,b.jpg" lastIndexOf gives 5, so substring(6) is
            // "b.jpg"; with no comma lastIndexOf is -1 and the whole string is used.
            show(images == null ? null : images.substring(images.lastIndexOf(',') + 1), image);
        }
    }

    private void show(String url, ImageView view) {
        // Skipped when AppHolder's isOnlyShowInWifi is set, whatever the current network, and when
        // the url is empty.
        if (!StringUtils.isNull(url) && !AppHolder.getInstance().isOnlyShowInWifi) {
            Arad.imageLoader.load(Constants.IMAGE_URL + url).fit().into(view);
        }
    }

    @OnClick({R.id.merchant_logo, R.id.merchant_image})
    public void pick(View view) {
        // In chain-store mode a tap needs the chain store id given to the dao; without it no
        // picker opens.
        if (lianSuoDian && StringUtils.isNull(dao.getLianSuoDianId())) {
            MessageUtils.showShortToast(this, "请先保存连锁店");
            return;
        }
        current = view.getId() == R.id.merchant_logo ? logoCrop : imageCrop;
        current.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result arriving before any tap has no crop to go to and is ignored.
        if (current == null) {
            return;
        }
        ImageView view = current == logoCrop ? logo : image;
        Drawable before = view.getDrawable();
        current.onActivityResult(requestCode, resultCode, data);
        Drawable after = view.getDrawable();
        // The crop puts a picked picture into the view; an unchanged view means nothing was picked.
        if (after != before && after instanceof BitmapDrawable) {
            // Cancels any load started by show, so a late download cannot overwrite the picked
            // picture.
            Arad.imageLoader.cancelRequest(view);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((BitmapDrawable) after).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
            showProgress(true, "上传中...");
            if (view == logo) {
                if (lianSuoDian) {
                    dao.uploadLianSuoDianLogo(in);
                } else {
                    dao.uploadLogo(in);
                }
            } else if (lianSuoDian) {
                dao.uploadLianSuoDianImage(in);
            } else {
                dao.uploadImage(in);
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Every reply hides progress and toasts the dao's message, success or not.
        showProgress(false);
        MessageUtils.showShortToast(this, dao.getMessage());
        // Chain-store uploads leave AppHolder unchanged, since its merchant map holds the
        // account's own pictures.
        if ("1".equals(dao.getSuccess()) && !lianSuoDian) {
            Map<String, String> merchant = AppHolder.getInstance().merchant;
            String images = merchant.get("images");
            if (requestCode == 0) {
                merchant.put("image", dao.getUrl());
            } else {
                // Appended as the newest entry, which onCreate shows next time: with images
                // "a.jpg" and url "b.jpg" it becomes "a.jpg,b.jpg".
                merchant.put("images", StringUtils.isNull(images) ? dao.getUrl() : images + "," + dao.getUrl());
            }
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        MessageUtils.showShortToast(this, errorMessage);
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        MessageUtils.showShortToast(this, "无网络连接");
    }

    @Override
    public String setupToolBarTitle() {
        return "店铺图片";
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
