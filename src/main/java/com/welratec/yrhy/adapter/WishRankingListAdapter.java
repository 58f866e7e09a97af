/*
 * Feeds a ListView with wish rows taken from a list of maps, each read by the keys content, count
 * and wishId. getView reuses a recycled row and takes its ViewHolder from the tag. It fills the
 * rank from the position and wires the join button to set the wish id on the dao before asking it
 * to add support. Every row shares one dao, so each tap overwrites whatever wish id it held
 * before.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.yourong.R;
import com.welratec.yrhy.dao.WishRankingDao;

import java.util.List;
import java.util.Map;

/**
 * 心愿排行: rank, content and support count of each wish, with a button that adds support to that
 * wish through the dao (its reply arrives as request code 1). Rows do not swipe; swipeEnable is
 * kept for the callers' signature, as in the other list adapters.
 */
public class WishRankingListAdapter extends BaseAdapter {

	private List<Map> list;
	private LayoutInflater mInflater;
	boolean swipeEnable;
	private WishRankingDao dao;

	public WishRankingListAdapter(Context context, List<Map> wishList, boolean swipeEnable, WishRankingDao dao) {
		this.mInflater = LayoutInflater.from(context);
		this.list = wishList;
		this.swipeEnable = swipeEnable;
		this.dao = dao;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.yrhy_wish_ranking_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map topic = list.get(position);
		// Rank is the 1-based position, so the list must already be in ranking order: position 0
		// shows 1 and position 9 shows 10.
		holder.rank.setText(String.valueOf(position + 1));
		holder.content.setText((String) topic.get("content"));
		holder.count.setText("愿力：" + topic.get("count"));
		// A new listener is set on every bind, so a recycled row's button always acts on the map
		// for its current position, not the one it showed before.
		holder.joinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dao.setWishId((String) topic.get("wishId"));
				dao.requestWishJoin();
			}
		});
		return convertView;
	}

	/**
	 * Holds one row's views, filled by ButterKnife.inject when the row is created and then kept on
	 * the row as its tag.
	 */
	static class ViewHolder {
		@InjectView(R.id.wish_ranking_item_rank) TextView rank;
		@InjectView(R.id.wish_ranking_item_content) TextView content;
		@InjectView(R.id.wish_ranking_item_count) TextView count;
		@InjectView(R.id.wish_ranking_item_join) Button joinBtn;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
