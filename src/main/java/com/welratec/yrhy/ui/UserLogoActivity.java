/*
 * Lets the user add a card from two cropped photos (front and back) plus a title, code and remark,
 * or, when opened with "isAdd" false, shows an existing card read-only. In add mode, tapping an
 * image opens a Crop dialog bound to that ImageView, and imgChioce records which side was opened.
 * onActivityResult passes the result only to that crop and sets cardz or cardf. The add button
 * needs non-empty title and code and both flags, then compresses both images to PNG streams and
 * uploads them through localCardDao. onRequestSuccess handles the results by code: 1 means the
 * upload finished, and 2 means the detail loaded, which fills and locks the fields, loads both
 * images and makes each tap open a zoom screen.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.crop.Crop;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.LocalCardDao;
import com.welratec.yourong.ui.find.RecommedCardActivity;
import com.welratec.yourong.ui.find.ZoomActivity;
import com.welratec.yrhy.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 上传会员卡
 */
public class UserLogoActivity extends ToolBarActivity {

    @InjectView(R.id.add_card_btn)
    Button mAddCardBtn;
    @InjectView(R.id.add_card_img_z)
    ImageView mAddCardImgZ;
    @InjectView(R.id.add_card_img_f)
    ImageView mAddCardImgF;
    @InjectView(R.id.edit_cardNum)
    EditText mEditCardNum;
    @InjectView(R.id.edit_title)
    EditText mEditTitle;
    @InjectView(R.id.tv_note)
    TextView mNote;
    @InjectView(R.id.add_card_recommended)
    TextView mAddCardRecom;
    @InjectView(R.id.edit_card_mark)
    EditText mEditCardMark;
    /**
     * Each side's Crop is created on its first tap and reused afterwards, so a side keeps its own
     * dialog and target view.
     */
    private Crop cropZ, cropF;
    /**
     * 0 means the front crop was opened last and 1 means the back. It stays at 0 until the back is
     * tapped, which routes a result to cropZ by default.
     */
    int imgChioce;
    /**
     * Requests go out through this dao, and results come back in onRequestSuccess as request codes.
     */
    LocalCardDao localCardDao = new LocalCardDao(this);
    /**
     * Set once a crop result that was not cancelled has come back for that side. onClick needs
     * both flags set before it uploads.
     */
    boolean cardz;
    boolean cardf;
    /**
     * Read from the intent in onCreate. It decides whether image taps open a crop and which
     * toolbar title is shown.
     */
    boolean isAddMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.inject(this);

        // With "isAdd" false the screen only shows an existing card. Its detail is requested by
        // "cardId", and the progress stays up until onRequestSuccess gets code 2.
        isAddMode = this.getIntent().getBooleanExtra("isAdd", true);
        if (!isAddMode) {
            final String cardId = this.getIntent().getStringExtra("cardId");
            localCardDao.cardDetail(cardId);
            this.showProgress(true);

            mAddCardBtn.setVisibility(View.GONE);
            mNote.setVisibility(View.GONE);
            mAddCardRecom.setVisibility(View.VISIBLE);

            // Forwards whatever the fields hold when tapped. After code 2 that is the loaded
            // card's title, code and remark.
            mAddCardRecom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = mEditTitle.getText().toString();
                    String code = mEditCardNum.getText().toString();
                    String remark = mEditCardMark.getText().toString();

                    Intent intent = new Intent(UserLogoActivity.this, RecommedCardActivity.class);
                    intent.putExtra("cardId", cardId);
                    intent.putExtra("title", title);
                    intent.putExtra("code", code);
                    intent.putExtra("remark", remark);
                    intent.putExtra("type", "0");
                    UserLogoActivity.this.startActivity(intent);
                    AnimUtil.intentSlidIn(UserLogoActivity.this);
                }
            });
        }
    }

    @OnClick({R.id.add_card_img_z, R.id.add_card_img_f, R.id.add_card_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_card_btn:  // 生成卡片
                String title = mEditTitle.getText().toString();
                String code = mEditCardNum.getText().toString();
                String remark = mEditCardMark.getText().toString();

                // The images may still hold a drawable that is not a BitmapDrawable, such as a
                // layout placeholder. The bitmap then stays null and Bitmap2InputStream passes
                // null on to the upload.
                Bitmap zbitmap = null, fbitmap = null;
                if (mAddCardImgZ.getDrawable() instanceof BitmapDrawable) {
                    zbitmap = ((BitmapDrawable) (mAddCardImgZ.getDrawable())).getBitmap();
                }
                if (mAddCardImgF.getDrawable() instanceof BitmapDrawable) {
                    fbitmap = ((BitmapDrawable) (mAddCardImgF.getDrawable())).getBitmap();
                }

                // Both side flags are required as well as the text. For example, with a title and
                // code filled but only the front cropped, cardf is false and only the toast is
                // shown. The remark may be empty.
                if (StringUtils.isNull(title)
                        || StringUtils.isNull(code)
                        || !cardz
                        || !cardf) {

                    MessageUtils.showShortToast(this, "信息不能为空");
                } else {

                    localCardDao.uploadCard(title, code, remark,
                            Bitmap2InputStream(zbitmap, 100), Bitmap2InputStream(fbitmap, 100));
                    // Progress stays up until onRequestSuccess gets code 1.
                    showProgress(true);
                }

                break;
            case R.id.add_card_img_z:
                // In view mode these taps do nothing here. Once code 2 arrives, the listeners set
                // in onRequestSuccess replace this handler on both images.
                if (isAddMode) {
                    if (cropZ == null) {
                        // The crop writes its result straight into mAddCardImgZ, and the add
                        // button later reads the bitmap back from there.
                        cropZ = new Crop(this, 160, 96, 5,3);
                        cropZ.setImageView(mAddCardImgZ);
                    }
                    cropZ.showDialog();
                    // Set after the dialog opens but before any result can come back, so
                    // onActivityResult sees the right side.
                    imgChioce = 0;
                }
                break;
            case R.id.add_card_img_f:
                if (isAddMode) {
                    if (cropF == null) {
                        cropF = new Crop(this, 160, 96,5,3);
                        cropF.setImageView(mAddCardImgF);
                    }
                    cropF.showDialog();
                    imgChioce = 1;
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // The progress is hidden for every code, including ones this method does not otherwise
        // handle.
        showProgress(false);
        if (requestCode == 1) {
            MessageUtils.showShortToast(this, "上传成功");
        } else if (requestCode == 2) {
            mEditTitle.setEnabled(false);
            // The detail is read from the dao each time rather than cached here. Disabling the
            // fields keeps the loaded values unchanged for the recommend button.
            mEditTitle.setText(localCardDao.getMyCardDetail().getTitle());
            mEditCardNum.setEnabled(false);
            mEditCardNum.setText(localCardDao.getMyCardDetail().getCode());
            mEditCardMark.setEnabled(false);
            mEditCardMark.setText(localCardDao.getMyCardDetail().getRemark());

            if (!StringUtils.isNull(localCardDao.getMyCardDetail().getFront())) {
                // The stored path is relative. For example, a front value "a.png" loads
                // Constants.IMAGE_URL + "a.png", and an empty value leaves the image as it is.
                Arad.imageLoader.load(Constants.IMAGE_URL + localCardDao.getMyCardDetail().getFront()).into(mAddCardImgZ);
            }
            if (!StringUtils.isNull(localCardDao.getMyCardDetail().getSide())) {
                Arad.imageLoader.load(Constants.IMAGE_URL + localCardDao.getMyCardDetail().getSide()).into(mAddCardImgF);
            }
            // This replaces the click handler bound by ButterKnife, so in view mode a tap shows
            // the image enlarged instead of opening a crop.
            mAddCardImgZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserLogoActivity.this, ZoomActivity.class);
                    // Only the relative path is passed, without the IMAGE_URL prefix.
                    intent.putExtra("path", localCardDao.getMyCardDetail().getFront());
                    UserLogoActivity.this.startActivity(intent);
                    AnimUtil.intentSlidIn(UserLogoActivity.this);
                }
            });

            mAddCardImgF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserLogoActivity.this, ZoomActivity.class);
                    intent.putExtra("path", localCardDao.getMyCardDetail().getSide());
                    UserLogoActivity.this.startActivity(intent);
                    AnimUtil.intentSlidIn(UserLogoActivity.this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only the crop opened last receives the result. A result that was not cancelled marks
        // that side as picked for the check in onClick.
        if (cropZ != null && imgChioce == 0) {
            cropZ.onActivityResult(requestCode, resultCode, result);
            // Once true, the flag stays true, so a later cancelled crop on the same side does not
            // clear it.
            cardz = cardz || resultCode == RESULT_OK;
        }
        if (cropF != null && imgChioce == 1) {
            cropF.onActivityResult(requestCode, resultCode, result);
            cardf = cardf || resultCode == RESULT_OK;
        }
    }

    /**
     * Returns null for a null bitmap. Otherwise the whole image is encoded as PNG into memory. PNG
     * is lossless, so Android ignores the quality argument.
     */
    private InputStream Bitmap2InputStream(Bitmap bm, int quality) {
        InputStream is = null;
        if (bm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
            is = new ByteArrayInputStream(baos.toByteArray());
        }
        return is;
    }

    @Override
    public String setupToolBarTitle() {
        // The add-mode title means upload card, and the view-mode title means membership card.
        return isAddMode ? "上传卡片" : "会员卡";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserLogoActivity.this.onBackPressed();
            }
        });
        return true;
    }
}
