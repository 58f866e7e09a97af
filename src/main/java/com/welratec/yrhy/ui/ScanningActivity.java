/*
 * QR scanner screen built on CaptureActivity that adds its own toolbar and a torch toggle, and
 * sends decoded codes to the DAO. A result containing "m_" opens ZheKouActivity. One containing
 * "w_" has that marker removed and goes to the DAO. Anything else only shows an invalid-code
 * toast. When request code 0 succeeds, a dialog shows the DAO's message and closes the scanner
 * when confirmed. A failed request shows a toast and closes the scanner, while no connection only
 * shows a toast.
 */
package com.welratec.yrhy.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.CaptureActivity;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.ScanningDao;

public class ScanningActivity extends CaptureActivity implements INetResult{

	private Toolbar mActionBarToolbar;
	private TextView mTitle;
	private ImageView mLeftButton;
	private ImageView mRightButton;
	private ImageView mFlash;

	private ScanningDao dao = new ScanningDao(this);
	
	String message;

	/**
	 * Looks up the toolbar views and wires the flash button only on the first call. onCreate calls
	 * it right after setContentView, because the lookups need the layout in place. mFlash is used
	 * without a null check, so the layout must contain R.id.flash.
	 */
	protected Toolbar getActionBarToolbar() {
		if (mActionBarToolbar == null) {
			mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
			mTitle = (TextView) findViewById(R.id.toolbar_title);
			mLeftButton = (ImageView) findViewById(R.id.toolbar_leftbtn);
			mRightButton = (ImageView) findViewById(R.id.toolbar_rightbtn);
			mFlash = (ImageView) findViewById(R.id.flash);
			mFlash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controlFlash();
				}
			});
			// The support action bar is set only when the toolbar was found; the other views are
			// null-checked later in onResume.
			if (mActionBarToolbar != null) {
				setSupportActionBar(mActionBarToolbar);
			}
		}
		return mActionBarToolbar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_zxing_code_scan);
		getActionBarToolbar();
	}
	private Camera camera;
	private Camera.Parameters parameter;
	/**
	 * Toggles between torch and off based on the current mode. Any mode other than "off",
	 * including null or auto, is switched to off. For example, a camera starting in auto needs two
	 * taps to light the torch.
	 */
	private void controlFlash() {
		if (camera == null) {
			// The camera is fetched once, on the first tap, and reused on later taps.
			camera = CameraManager.get().getCamera();
		}
		parameter = camera.getParameters();
		if ("off".equals(parameter.getFlashMode())) {
			parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameter);
		} else {
			parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameter);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		// The parent's surface handling runs first, then the preview is stopped through the shared
		// CameraManager.
		CameraManager.get().stopPreview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置标题
		if (mTitle != null && setupToolBarTitle() != null) {
			mTitle.setText(setupToolBarTitle());
		}

		// 设置左按钮
		if (mLeftButton != null && setupToolBarLeftButton(mLeftButton)) {
			mLeftButton.setVisibility(View.VISIBLE);
		}

		// 设置右按钮
		if (mRightButton != null && setupToolBarRightButton(mRightButton)) {
			mRightButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// super already finishes the activity; the explicit finish repeats that, and intentSlidOut
		// then sets the exit transition.
		super.onBackPressed();
		this.finish();
		AnimUtil.intentSlidOut(this);
	}

	protected String setupToolBarTitle() {
		return "扫一扫";
	}

	protected boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		return true;
	}

	/**
	 * Returning true makes the right button visible, but no image or listener is set on it here.
	 */
	protected boolean setupToolBarRightButton(ImageView rightButton) {
		return true;
	}
	
	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		// Resets the parent's inactivity timer and plays the beep and vibration before the text is
		// examined.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		System.out.println("扫描结果："+resultString);
		// Markers are matched anywhere in the text, not only as a prefix. "m_" is checked first,
		// so a text containing both goes to ZheKouActivity.
		if(resultString.contains("m_")){
			Intent intent = new Intent(this, ZheKouActivity.class);
			startActivity(intent);
			finish();
			AnimUtil.intentSlidIn(this);
		} else if(resultString.contains("w_")){
			// replace removes every occurrence of "w_": "w_123" becomes "123".
			String temp = resultString.replace("w_","");
			handleResult(temp);
		} else {
			MessageUtils.showShortToast(this, "您扫描的二维码无效");
		}


	}

	public void handleResult(String resultString) {
		dao.requestScanning(resultString);
	}

	/**
	 * Reads the message field, so onRequestSuccess sets it before calling this. Confirming closes
	 * the scanner with no exit transition.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		// Only request code 0 is handled, and the dialog appears whatever the success flag says.
		if(requestCode == 0) {
			String success = dao.getSuccess();
			message = dao.getMessage();
			dialog();
			if("1".equals(success)){
			} 
		} 
	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		// Any failed request is reported as an invalid code, and the scanner closes with the
		// slide-out transition.
		MessageUtils.showShortToast(this, "您扫描的二维码无效");
		finish();
		AnimUtil.intentSlidOut(this);
	}

	@Override
	public void onNoConnect() {
		// Unlike a failed request, a missing connection leaves the scanner open.
		MessageUtils.showShortToast(this, "无网络连接");
	}
	
	@Override
	public String checkCache(String url) {
		return null;
	}

	@Override
	public void saveCache(String url, String content, int requestCode) {
		
	}
}
