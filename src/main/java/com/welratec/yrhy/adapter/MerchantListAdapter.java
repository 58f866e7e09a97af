/*
 * Shows merchants as swipeable rows, each merchant a map of string fields. generateView inflates a
 * row and stores a holder of its views as the row's tag, and fillValues reads that tag back to
 * fill the views from the map at a position. When swipe is on, the revealed trash view closes the
 * row and posts a cancel event for that merchant on Arad.bus. Tapping a row opens the merchant
 * detail screen with the row's id.
 */
package com.welratec.yrhy.adapter;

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
import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.event.CancelEvent;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.utils.Constants;

import java.util.List;
import java.util.Map;

public class MerchantListAdapter extends BaseSwipeAdapter {

	/**
	 * Holds the caller's list reference. A null list makes getCount return zero, but getItem and
	 * fillValues index into it directly.
	 */
	private List<Map> list;
	private LayoutInflater mInflater;
	boolean swipeEnable;
	boolean orderFood;

	public MerchantListAdapter(Context context, List<Map> homeTypeList, boolean swipeEnable) {
		this.mInflater = LayoutInflater.from(context);
		this.list = homeTypeList;
		this.swipeEnable = swipeEnable;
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
		// Every row reports the same swipe container id, which the swipe base adapter uses to find
		// the container in each row.
		return R.id.home_card_swipe;
	}

	@Override
	public View generateView(int position, ViewGroup viewGroup) {
		// Inflated with no parent, so the inflater ignores the layout params on the item layout's
		// root.
		View v = mInflater.inflate(R.layout.yrhy_merchant_list_item, null);
		ViewHolder holder = new ViewHolder(v);
		v.setTag(holder);
		return v;
	}

	@Override
	public void fillValues(int position, View view) {
		final Map topic = list.get(position);
		final ViewHolder holder = (ViewHolder) view.getTag();
		
		// swipeEnable is fixed at construction, so every row takes the same branch on every bind.
		if (!swipeEnable) {
			
			holder.mSwipeLayout.setSwipeEnabled(false);
		} else {
			// The listener is created again on each bind so that it captures this position's map.
			// The event carries the merchant id and the literal "1".
			holder.mTrash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.mSwipeLayout.close();
					Arad.bus.post(new CancelEvent(((String) topic.get("merchantId")), "1"));
				}
			});
		}
		
		holder.merchantListItemInfo.setText((String) topic.get("summary"));
		holder.merchantListItemName.setText((String) topic.get("name"));
		holder.merchantListItemDistance.setText((String) topic.get("distance"));
		holder.merchantListItemDiscount.setText((String) topic.get("discount"));
		holder.merchantListItemWelfare.setText((String) topic.get("welfare"));
		// The id is also written into a hidden-purpose text view, and the row click reads it back
		// from that view rather than from the map.
		holder.merchantListItemId.setText((String) topic.get("merchantId"));
		
		// The logo loads only when a path is present and the wifi-only setting is off. Otherwise
		// the row's logo is cleared.
		if (!StringUtils.isNull((String) topic.get("imageLogo")) && !AppHolder.getInstance().isOnlyShowInWifi) {
			Arad.imageLoader.load(Constants.IMAGE_URL + (String) topic.get("imageLogo")).fit().into(holder.merchantListItemImg);
		} else {
			// A row bound again without a picture must not keep the last one.
			Arad.imageLoader.cancelRequest(holder.merchantListItemImg);
			holder.merchantListItemImg.setImageDrawable(null);
		}
		
		holder.merchantListItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reading from the view gives the id of the merchant the row shows now, even after
				// the row has been recycled for another position.
				final String merchantId = (String) holder.merchantListItemId.getText();
				Intent intent = new Intent(v.getContext(), MerchantInfoActivity.class);
				intent.putExtra("merchantId", merchantId);
				v.getContext().startActivity(intent);
			}
		});
	}

	static class ViewHolder {
		@InjectView(R.id.home_card_swipe) SwipeLayout mSwipeLayout;
		@InjectView(R.id.merchant_list_item) RelativeLayout merchantListItem;
		@InjectView(R.id.merchant_list_item_img) ImageView merchantListItemImg;
		@InjectView(R.id.merchant_list_item_name) TextView merchantListItemName;
		@InjectView(R.id.merchant_list_item_info) TextView merchantListItemInfo;
		@InjectView(R.id.merchant_list_item_distance) TextView merchantListItemDistance;
		@InjectView(R.id.merchant_list_item_discount) TextView merchantListItemDiscount;
		@InjectView(R.id.merchant_list_item_welfare) TextView merchantListItemWelfare;
		@InjectView(R.id.merchant_list_item_id) TextView merchantListItemId;
		@InjectView(R.id.trash) TextView mTrash;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
