/*
 * Shows the page named by the "url" extra in a WebView, with JavaScript and DOM storage on, under
 * the title from the "title" extra. A progress bar tracks the load and is hidden once it reaches
 * 100.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;

public class WebActivity extends ToolBarActivity {
	@InjectView(R.id.setting_progressbar)
	ProgressBar mSettingProgressbar;
	@InjectView(R.id.setting_webview)
	WebView mSettingWebview;
	private String url;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_web_activity);
		ButterKnife.inject(this);
		Intent i = getIntent();
		url = i.getStringExtra("url");
		// Writes the requested URL to standard output.
		System.out.println(url);
		title = i.getStringExtra("title");

		mSettingWebview.getSettings().setJavaScriptEnabled(true);

		mSettingWebview.getSettings().setDomStorageEnabled(true);
		mSettingWebview.getSettings().setBlockNetworkImage(false);
		mSettingWebview.getSettings().setBlockNetworkLoads(false);

		// Returning true after loadUrl keeps every link tap in this view.
		mSettingWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				return true;
			}
		});
		mSettingWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The bar is hidden at 100 and never made visible again, so later in-page
				// navigations show no progress.
				if (newProgress == 100) {
					mSettingProgressbar.setVisibility(View.GONE);
				}
				mSettingProgressbar.setProgress(newProgress);
			}

		});
		// Called after both clients are installed, so the first load already reports progress and
		// keeps links in the view.
		mSettingWebview.loadUrl(url);
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WebActivity.this.onBackPressed();
			}
		});
		return true;
	}

	@Override
	public String setupToolBarTitle() {
		// Null when the intent has no "title" extra.
		return title;
	}

}
