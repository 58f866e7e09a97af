/*
 * Turns a list of welfare maps into rows showing an image, a name and a content text, and reuses
 * row views through a ViewHolder kept in each row's tag. A row's picture is loaded from
 * Constants.IMAGE_URL plus its url value only while AppHolder's isOnlyShowInWifi flag is off.
 * Otherwise any pending load for that view is cancelled and the image is cleared.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.util.List;
import java.util.Map;

/**
 * Welfares that can be won by shaking: image, name and content of each. Rows do not swipe;
 * swipeEnable is kept for the callers' signature, as in the other list adapters.
 */
public class ShakeWelfareListAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, so changes to it appear after notifyDataSetChanged; a null list
	 * shows no rows.
	 */
	private List<Map> list;
	private LayoutInflater mInflater;
	boolean swipeEnable;

	public ShakeWelfareListAdapter(Context context, List<Map> welfareList, boolean swipeEnable) {
		this.mInflater = LayoutInflater.from(context);
		this.list = welfareList;
		this.swipeEnable = swipeEnable;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, and hasStableIds is left at BaseAdapter's default of
		// false.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent for its layout params but not attached, because the list
			// adds the row itself.
			convertView = mInflater.inflate(R.layout.yrhy_shake_welfare_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map topic = list.get(position);
		holder.name.setText((String) topic.get("name"));
		// Both texts are cast to String, so a non-string value under name or content throws
		// ClassCastException.
		holder.content.setText((String) topic.get("content"));
		// The url value is a relative path; for example, img/w.png is loaded from
		// Constants.IMAGE_URL followed by img/w.png.
		String url = (String) topic.get("url");
		if (!StringUtils.isNull(url) && !AppHolder.getInstance().isOnlyShowInWifi) {
			Arad.imageLoader.load(Constants.IMAGE_URL + url).fit().into(holder.image);
		} else {
			// Cancelling first keeps a pending load from this view's previous row from landing
			// after the image is cleared.
			Arad.imageLoader.cancelRequest(holder.image);
			holder.image.setImageDrawable(null);
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.shake_welfare_item_img) ImageView image;
		@InjectView(R.id.shake_welfare_item_name) TextView name;
		@InjectView(R.id.shake_welfare_item_content) TextView content;
		ViewHolder(View view) {
			// Fills all three fields through the ViewHolder's injector, so the row layout must
			// contain all three ids.
			ButterKnife.inject(this, view);
		}
	}
}
