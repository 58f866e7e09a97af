/*
 * Runs the shake-for-a-prize screen. On creation it loads the welfare list through ShakeDao and
 * attaches a shake listener. A shake plays an animation, a vibration and a sound, stops the
 * listener and asks the dao for a draw. Results come back through onRequestSuccess, told apart by
 * request code: code 0 fills the list, and code 1 carries the draw outcome. A success value of "1"
 * forwards the prize fields to ShakeResultActivity and finishes this screen; "0", a failed request
 * or no connection restarts the listener so the user can shake again.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.welratec.yrhy.adapter.ShakeWelfareListAdapter;
import com.welratec.yrhy.dao.ShakeDao;
import com.welratec.yrhy.utils.ShakeListener;

import java.util.Map;

public class ShakeActivity extends ToolBarActivity {

    @InjectView(R.id.yrhy_back)
    ImageView backBtn;
    @InjectView(R.id.welfare_listView)
    LinearLayoutForListView welfareListView;

    public Map welfareInfo;
    public String message;
    public String success;
    public String isWinning;
    private Vibrator mVibrator;
    private ShakeListener mShakeListener = null;
    /**
     * The dao is built with this activity, and onRequestSuccess reads each answer back through the
     * dao's getters rather than from the callback arguments.
     */
    private ShakeDao dao = new ShakeDao(this);
    private ImageView shark_img;
    private SoundPool soundPool;
    /**
     * Sound id returned by SoundPool.load; play needs this id, and a play issued before loading
     * finishes produces no sound.
     */
    private int hitOkSfx;
    ShakeWelfareListAdapter shakeWelfareListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_shake);
        ButterKnife.inject(this);

        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // Allows up to 10 simultaneous streams on the system audio stream; the last argument is
        // the sample-rate quality, which Android ignores.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 1);
        hitOkSfx = soundPool.load(this, R.raw.shake, 0);

        shark_img = (ImageView) findViewById(R.id.yao_yi_yao);
        // The listener must exist before setListener runs, because setListener attaches the shake
        // callback to it.
        mShakeListener = new ShakeListener(this);
        setListener();

        //返回
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fetches the welfare list shown under the shake image; onRequestSuccess handles the
        // answer.
        dao.requestShake();
    }

    /**
     * 设置摇晃时得监听监听
     */
    private void setListener() {

        // Each shake runs the effects first, and those effects stop the listener; only then is the
        // draw request sent.
        mShakeListener
                .setOnShakeListener(new ShakeListener.OnShakeListener() {
                    public void onShake() {
                        setShark();
                        dao.requestWinning();
                    }
                });

    }

    /**
     * 设置Shark时的动画，避免短时间内重复加载
     */
    private void setShark() {
        setAnim();
        // Stopping the listener keeps one shake from sending several winning requests. A draw that
        // wins nothing, or fails, starts it again.
        mShakeListener.stop();
        startVibrato(); // 开始 震动
    }

    private void setAnim() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.shark_anim);
        shark_img.startAnimation(operatingAnim);
    }

    /**
     * 动画执行后的效果
     */

    public void startVibrato() { // 定义震动

        // The pattern starts with a delay, so this waits 500 ms, vibrates 200 ms, pauses 500 ms
        // and vibrates 200 ms again, about 1.4 s in all.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1); // 第一个｛｝里面是节奏数组，
        // 第二个参数是重复次数，-1为不重复，非-1为从pattern的指定下标开始重复
        soundPool.play(hitOkSfx, Float.valueOf("0.5"), Float.valueOf("0.5"), 0, 0, 1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops shake detection so no callback reaches a destroyed activity.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        // Frees the loaded samples; hitOkSfx is no longer playable after this.
        soundPool.release();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // Re-arms shaking after a failed draw, because setShark stopped the listener.
        mShakeListener.start();
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        // Same re-arming when there is no network, so the user is not left with a dead screen.
        mShakeListener.start();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Code 0 fills the list from the dao's welfare list.
        if (requestCode == 0) {
            shakeWelfareListAdapter = new ShakeWelfareListAdapter(this,
                    dao.getWelfareList(), false);
            welfareListView.setOnclickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            welfareListView.setAdapter(shakeWelfareListAdapter);
        } else if (requestCode == 1) {
            // Code 1 copies the draw outcome out of the dao before deciding where to go.
            welfareInfo = dao.getWelfareInfo();
            isWinning = dao.getIsWinning();
            success = dao.getSuccess();
            message = dao.getMessage();
            if ("1".equals(success)) {
                Intent intent = new Intent(ShakeActivity.this,
                        ShakeResultActivity.class);
                intent.putExtra("isWinning", isWinning);
                // Each map value is cast to String, so a non-string value throws
                // ClassCastException, and a missing key passes a null extra.
                intent.putExtra("welfareId", (String) welfareInfo.get("id"));
                intent.putExtra("welfareName", (String) welfareInfo.get("name"));
                intent.putExtra("welfareContent", (String) welfareInfo.get("content"));
                intent.putExtra("welfareImage", (String) welfareInfo.get("url"));
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                // Finishing removes the shake screen; ShakeResultActivity opens a new one when the
                // user is done.
                finish();
            }else if ("0".equals(success)){
                MessageUtils.showShortToast(this, message);
                mShakeListener.start();
            }
        }
    }

    /**
     * ButterKnife binds this method only to the more_history view.
     */
    @OnClick(R.id.more_history)
    public void clicks(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.user_info:

                break;
            default:
                break;
        }
    }

}
