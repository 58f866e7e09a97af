/*
 * Shows wishes as swipeable rows, each wish a map of string fields that fills in the creation
 * time, content, member name and member image. generateView inflates a row tagged with its holder,
 * and fillValues reads the holder back, applies the swipe setting and fills the views. Tapping the
 * image or qiangBtn opens the wish detail screen with the wish id, content, name and creation
 * time; qiangBtn is hidden when type is "1". createQRImage stands apart from the row binding and
 * renders a string as a QR code bitmap in a given image view.
 */
package com.welratec.yrhy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welratec.arad.Arad;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.ui.WishInfoViewActivity;
import com.welratec.yrhy.utils.Constants;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MyWishAdapter extends BaseSwipeAdapter {

	private List<Map> list;
	private LayoutInflater mInflater;
	boolean swipeEnable;
	boolean orderFood;
	private String type;
	private Context context;

	public MyWishAdapter(Context context, List<Map> myWelfareList, boolean swipeEnable, String type) {
		this.mInflater = LayoutInflater.from(context);
		this.list = myWelfareList;
		this.context = context;
		this.swipeEnable = swipeEnable;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	
	public void setOrderFood(boolean orderFood) {
		this.orderFood = orderFood;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int i) {
		return R.id.home_card_swipe;
	}

	@Override
	public View generateView(int position, ViewGroup viewGroup) {
		View v = mInflater.inflate(R.layout.yrhy_mywish_list_item, null);
		ViewHolder holder = new ViewHolder(v);
		v.setTag(holder);
		return v;
	}

	@Override
	public void fillValues(int position, View view) {
		final Map topic = list.get(position);
		((SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position))).setSwipeEnabled(swipeEnable);
		final ViewHolder holder = (ViewHolder) view.getTag();
		
		holder.wishCreateTime.setText((String) topic.get("createTime"));
		holder.wishContent.setText((String) topic.get("content"));
		holder.memberName.setText((String) topic.get("memberName"));
		System.out.println("会员头像："+(String) topic.get("url"));
		if (!StringUtils.isNull((String) topic.get("url")) && !AppHolder.getInstance().isOnlyShowInWifi) {
			// The image URL is the fixed prefix from Constants joined to the map's path.
			Arad.imageLoader.load(Constants.IMAGE_URL + (String) topic.get("url")).fit().into(holder.memberLogo);
		} else {
			// A row bound again without a picture must not keep the last one.
			Arad.imageLoader.cancelRequest(holder.memberLogo);
			holder.memberLogo.setImageDrawable(null);
		}
		// Only type "1" hides the button, and nothing here makes it visible again. This works
		// because type is fixed for the whole adapter.
		if (("1").equals(type)) {
			holder.qiangBtn.setVisibility(View.GONE);
		}
		
		holder.memberLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WishInfoViewActivity.class);
				// Only "0" and "1" are passed on as the type extra; any other value, including
				// null, sends none. The qiangBtn listener instead passes type through unchanged.
				if (("1").equals(type)) {
					intent.putExtra("type", "1");
				} else if (("0").equals(type)) {
					intent.putExtra("type", "0");
				}
				
				intent.putExtra("wishId", (String) topic.get("wishId"));
				intent.putExtra("content", (String) topic.get("content"));
				intent.putExtra("name", (String) topic.get("memberName"));
				intent.putExtra("createTime", (String) topic.get("createTime"));
				context.startActivity(intent);
				AnimUtil.intentSlidIn((Activity) context);
			}
		});
		
		holder.qiangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WishInfoViewActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("wishId", (String) topic.get("wishId"));
				intent.putExtra("content", (String) topic.get("content"));
				intent.putExtra("name", (String) topic.get("memberName"));
				intent.putExtra("createTime", (String) topic.get("createTime"));
				context.startActivity(intent);
				AnimUtil.intentSlidIn((Activity) context);
			}
		});
	}
	
	static class ViewHolder {
		@InjectView(R.id.wishImage) ImageView memberLogo;
		@InjectView(R.id.qiang_btn) ImageView qiangBtn;
		@InjectView(R.id.wishName) TextView memberName;
		@InjectView(R.id.wish_content) TextView wishContent;
		@InjectView(R.id.wish_createtime) TextView wishCreateTime;
		@InjectView(R.id.trash) TextView mTrash;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	/**
	 * Encodes content as a QR code of QR_WIDTH by QR_HEIGHT pixels and shows it in sweepIV. Null
	 * or empty content returns without touching the view, and an encoding failure only prints its
	 * stack trace.
	 */
	public void createQRImage(ImageView sweepIV, String content, int QR_WIDTH, int QR_HEIGHT)
    {
        try
        {
            //判断内容合法性
            if (content == null || "".equals(content) || content.length() < 1)
            {
                return;
            }
            
            
            // The character set hint makes the encoder turn content into UTF-8 bytes, so non-ASCII
            // text is encoded as UTF-8.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Holds one ARGB int per pixel in row-major order at index y * QR_WIDTH + x. With a
            // width of 200, the pixel at x 3, y 2 lands at index 403.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++)
            {
                for (int x = 0; x < QR_WIDTH; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        // Set modules become opaque black and all others opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }
                    else
                    {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            //显示到我们的ImageView上面
            sweepIV.setImageBitmap(bitmap);
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
    }
	
}
