/*
 * Adapts a list of sub-category maps to grid cells and reuses each cell's views through a
 * ViewHolder stored in the cell's tag. The name is always set. The image is loaded from
 * Constants.IMAGE_URL plus the map's image path only while AppHolder's isOnlyShowInWifi flag is
 * off.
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
 * Sub-category grid of one merchant type: each cell shows the sub-category's image and name.
 */
public class MerchantTypeAdapter extends BaseAdapter {

	/**
	 * Held by reference as passed in; a null list gives zero cells.
	 */
	private List<Map> list;
	private LayoutInflater mInflater;

	public MerchantTypeAdapter(Context context, List<Map> subCategoryList) {
		this.mInflater = LayoutInflater.from(context);
		this.list = subCategoryList;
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
		// The position serves as the id, so an id does not follow its item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated and gets its holder once; a recycled cell brings its holder in
		// the tag, so the view lookups run once per cell.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.yrhy_merchant_type_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map subCategory = list.get(position);
		// Cast to String, so a non-string name throws ClassCastException; a missing name shows as
		// empty.
		holder.name.setText((String) subCategory.get("name"));
		String image = (String) subCategory.get("image");
		if (!StringUtils.isNull(image) && !AppHolder.getInstance().isOnlyShowInWifi) {
			Arad.imageLoader.load(Constants.IMAGE_URL + image).fit().into(holder.image);
		} else {
			// A recycled cell may still have a load pending for its previous row, so that load is
			// cancelled and the old picture cleared; otherwise the cell could show the wrong row's
			// image.
			Arad.imageLoader.cancelRequest(holder.image);
			holder.image.setImageDrawable(null);
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.merchant_type_item_img) ImageView image;
		@InjectView(R.id.merchant_type_item_name) TextView name;
		ViewHolder(View view) {
			// Fills both fields through the ViewHolder's injector, so the cell layout must contain
			// both ids.
			ButterKnife.inject(this, view);
		}
	}
}
