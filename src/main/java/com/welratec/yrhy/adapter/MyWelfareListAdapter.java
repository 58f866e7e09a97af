/*
 * Shows welfare entries as swipeable rows, each entry a map of string fields. generateView
 * inflates a row and tags it with a holder. fillValues reads that holder back, applies the
 * adapter-wide swipe setting, and fills in the name, a validity line built from the start and end
 * dates, and an image. The type string is fixed at construction. It chooses the action button's
 * picture, and it is forwarded with the entry id when the button or the image opens the welfare
 * detail screen.
 */
package com.welratec.yrhy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.welratec.arad.Arad;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.ui.WelfareInfoActivity;
import com.welratec.yrhy.utils.Constants;

import java.util.List;
import java.util.Map;

public class MyWelfareListAdapter extends BaseSwipeAdapter {

	private List<Map> list;
	private LayoutInflater mInflater;
	boolean swipeEnable;
	boolean orderFood;
	private String type;
	/**
	 * Used to start screens and cast to Activity for the slide-in transition, so it must be an
	 * Activity.
	 */
	private Context context;

	public MyWelfareListAdapter(Context context, List<Map> myWelfareList, boolean swipeEnable, String type) {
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
		// The row layout must contain every id the holder injects, including the shared swipe
		// container and trash ids.
		View v = mInflater.inflate(R.layout.yrhy_mywelfare_list_item, null);
		ViewHolder holder = new ViewHolder(v);
		v.setTag(holder);
		return v;
	}

	@Override
	public void fillValues(int position, View view) {
		final Map topic = list.get(position);
		((SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position))).setSwipeEnabled(swipeEnable);
		final ViewHolder holder = (ViewHolder) view.getTag();
		
		holder.mywelfareListItemName.setText((String) topic.get("name"));
		String startDate = (String) topic.get("startDate");
		String endDate = (String) topic.get("endDate");
		// A missing date concatenates as the text null. With a start of X and no end, for example,
		// the line ends in X-null.
		holder.mywelfareListItemWelfareDate.setText("有效期："+startDate+"-"+endDate);
		
		if (!StringUtils.isNull((String) topic.get("url")) && !AppHolder.getInstance().isOnlyShowInWifi) {
			Arad.imageLoader.load(Constants.IMAGE_URL + (String) topic.get("url")).fit().into(holder.mywelfareListItemImg);
		} else {
			// A row bound again without a picture must not keep the last one.
			Arad.imageLoader.cancelRequest(holder.mywelfareListItemImg);
			holder.mywelfareListItemImg.setImageDrawable(null);
		}
		// Only "0" and "1" set a picture. Any other type, including null, leaves whatever the
		// layout or an earlier bind put there.
		if (("0").equals(type)) {
			holder.applyBtn.setImageResource(R.drawable.btn_apply);
		} else if (("1").equals(type)) {
			holder.applyBtn.setImageResource(R.drawable.btn_count);
		}
		
		// Both listeners capture this bind's map, so a recycled row opens the entry it currently
		// shows.
		holder.applyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WelfareInfoActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("welfareId", (String) topic.get("id"));
				context.startActivity(intent);
				AnimUtil.intentSlidIn((Activity) context);
			}
		});
		
		holder.mywelfareListItemImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WelfareInfoActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("welfareId", (String) topic.get("id"));
				context.startActivity(intent);
				AnimUtil.intentSlidIn((Activity) context);
			}
		});
	}
	
	static class ViewHolder {
		@InjectView(R.id.mywelfare_list_item_img) ImageView mywelfareListItemImg;
		@InjectView(R.id.apply_btn) ImageView applyBtn;
		@InjectView(R.id.mywelfare_list_item_name) TextView mywelfareListItemName;
		@InjectView(R.id.mywelfare_list_item_welfare_date) TextView mywelfareListItemWelfareDate;
		@InjectView(R.id.mywelfare_list_item) RelativeLayout mywelfareListItemRL;
		@InjectView(R.id.trash) TextView mTrash;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
}
