/*
 * Shows one welfare item fetched by welfareInfoDao for the "welfareId" and "type" extras, and lets
 * the user apply for a number of copies. Type "0" hides the statistics block, type "1" hides the
 * apply block, and any other value shows both. onCreate configures the dao, starts the info
 * request and shows progress. onRequestSuccess then hides the progress and acts on the code: 2
 * fills the text and image from the dao's map, and 3 confirms an application. The toolbar's right
 * button shares a download link, and a second toolbar image is hidden.
 */
package com.welratec.yrhy.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.StringUtils;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yrhy.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.WelfareInfoDao;
import com.welratec.yrhy.utils.Constants;

import java.util.Map;

public class WelfareInfoActivity extends ToolBarActivity{
	@InjectView(R.id.yrhy_welfare_qiang)
	ImageView qiangBtn;
	@InjectView(R.id.welfare_image)
	ImageView welfareImage;
	@InjectView(R.id.welfare_name)
	TextView welfareName;
	@InjectView(R.id.welfare_content)
	TextView welfareContent;
	@InjectView(R.id.welfare_number)
	TextView welfareNumber;
	@InjectView(R.id.welfare_liulan_num)
	TextView liuLanShuLiangTV;
	@InjectView(R.id.welfare_baoming_num)
	TextView baoMingShuLiangTV;
	@InjectView(R.id.welfare_daodian_num)
	TextView daoDianShuLiangTV;
	@InjectView(R.id.welfare_shenqing_num)
	TextView shenqingShuLiangTV;
	@InjectView(R.id.yi_pai_fa)
	TextView yiPaiFaShuLiangTV;
	@InjectView(R.id.sheng_yu_shu)
	TextView shengYuShuLiangTV;
	@InjectView(R.id.welfare_count_ll)
	LinearLayout welfareCountll;
	@InjectView(R.id.welfare_apply)
	LinearLayout welfareApply;
	@InjectView(R.id.welfare_apply_num)
	EditText welfareApplyNum;
	/**
	 * Kept so welfareApply can set it on the dao again before sending.
	 */
	String welfareId;
	ImageView rightBtn;
	private WelfareInfoDao welfareInfoDao=new WelfareInfoDao(this);
	/**
	 * Compared with "0" and "1" both here and when filling the statistics, so it must match what
	 * the dao was given.
	 */
	String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_welfare_activity);
		ButterKnife.inject(this);
		type=this.getIntent().getStringExtra("type");
		if("0".equals(type)){
			welfareCountll.setVisibility(View.GONE);
		}
		if("1".equals(type)){
			welfareApply.setVisibility(View.GONE);
		}
		welfareId=this.getIntent().getStringExtra("welfareId");
		// The dao must receive type and id before requestWelfareInfo, which uses them for the
		// request.
		welfareInfoDao.setType(type);
		welfareInfoDao.setWelfareId(welfareId);
		welfareInfoDao.requestWelfareInfo();
		// Looked up after setContentView because it is not injected. It is hidden, so only the
		// share button from setupToolBarRightButton remains on the right.
		rightBtn=(ImageView)findViewById(R.id.toolbar_rightbtn2);
		rightBtn.setVisibility(View.GONE);

		qiangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// Cleared by onRequestSuccess when any result arrives.
		this.showProgress(true);
	}
	@OnClick(R.id.apply_btn)
	public void welfareApply(){
		welfareInfoDao.setWelfareId(welfareId);
		welfareInfoDao.setNumber(welfareApplyNum.getText().toString());
		welfareInfoDao.requestWelfareApply();
	}
	@Override
	public void onRequestSuccess(int requestCode) {
		// The progress is hidden for every request code, including 1 and 3.
		this.showProgress(false);
		if(requestCode==1){

		}else if(requestCode==2){
			// A missing key concatenates as "null". For example, with no "surplusQuantity" the
			// text reads "福利数量：null份".
			Map<String,String> map=welfareInfoDao.getWelfareInfo();
			welfareName.setText(map.get("name"));
			welfareContent.setText(map.get("content"));
			welfareNumber.setText("福利数量："+ map.get("surplusQuantity")+"份");
			// The counts are filled only for type "1", the case where the statistics block stays
			// visible.
			if("1".equals(type)) {
				liuLanShuLiangTV.setText("浏览数量：" + map.get("numberOfRead") + "人");
				baoMingShuLiangTV.setText("领取数量：" + map.get("numberOfReply") + "人");
				daoDianShuLiangTV.setText("到店数量：" + map.get("receiveQuantity") + "人");
				shenqingShuLiangTV.setText("福利数量：" + map.get("welfareQuantity") + "份");
				yiPaiFaShuLiangTV.setText("已派发：" + map.get("receiveQuantity") + "份");
				shengYuShuLiangTV.setText("剩余数量：" + map.get("surplusQuantity") + "份");
			}
			// Like the card images, the URL is Constants.IMAGE_URL plus the relative path, and
			// fit() scales it to the view.
			if(!StringUtils.isNull(map.get("url"))) {
                // The image is skipped whenever isOnlyShowInWifi is set.
                if(!AppHolder.getInstance().isOnlyShowInWifi) {
                    Arad.imageLoader.load(Constants.IMAGE_URL + map.get("url")).fit().into(welfareImage);
                }
			}
		}else if(requestCode==3){
				dialog();
		}
	}
	/**
	 * A null listener on the positive button means the button only closes the dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("消息").setMessage("申请已提交，请等待审核").setPositiveButton("确定", null);
		builder.show();
	}
	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WelfareInfoActivity.this.onBackPressed();
			}
		});
		return true;
	}

	@Override
	public String setupToolBarTitle() {
		return "福利详情";
	}
	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		// Replaces the right button's icon with a share icon.
		rightButton.setImageResource(R.drawable.yrhy_icon_share);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // The message text is the app name followed by the share URL held in AppHolder.
                UIUtils.showShareext(WelfareInfoActivity.this, "有容会员","有容会员 下载地址:"+AppHolder.getInstance().shareUrl);
			}
		});
		return true;
	}
}
