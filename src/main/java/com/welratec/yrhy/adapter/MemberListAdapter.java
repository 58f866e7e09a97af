/*
 * Swipeable adapter that lists one row per member map: username as the phone text, name, an
 * optional logo from url under Constants.IMAGE_URL, and a button that dials username. generateView
 * inflates the row and tags it with a ViewHolder; fillValues gets that holder back and binds the
 * map at the position.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.welratec.arad.Arad;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.utils.Constants;

import java.util.List;
import java.util.Map;

public class MemberListAdapter extends BaseSwipeAdapter {
  static class ViewHolder {
    @InjectView(R.id.member_phone)
    TextView   memberPhone;
    @InjectView(R.id.memberName)
    TextView memberName;
    @InjectView(R.id.memberImage)
    ImageView memberLogo;
    @InjectView(R.id.editBtn)
    ImageView callBtn;
    @InjectView(R.id.trash)
    TextView   mTrash;

    ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

  boolean orderFood;
  private LayoutInflater mInflater;
  private List<Map> list;
  private Context context;
  boolean swipeEnable;

  public MemberListAdapter(Context context, List<Map> list, boolean swipeEnable) {
    this.mInflater = LayoutInflater.from(context);
    this.list = list;
    this.context = context;
    this.swipeEnable = swipeEnable;
  }

  @Override
  public int getCount() {
    // Counts zero for a null list; getItem and fillValues index the list directly.
    return list == null ? 0 : list.size();
  }

  public void setOrderFood (boolean orderFood) {
    this.orderFood = orderFood;
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public int getSwipeLayoutResourceId(int position) {
    return R.id.home_card_swipe;
  }

  @Override
  public View generateView(final int position, ViewGroup parent) {
    // Inflating without a parent leaves the layout parameters of the XML root unapplied.
    View v = mInflater.inflate(R.layout.yrhy_member_list_item, null);
    ViewHolder vh=new ViewHolder(v);
    v.setTag(vh);
    return v;
  }

  @Override
  public void fillValues(final int position, final View convertView) {
    final Map topic = list.get(position);
    ((SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position))).setSwipeEnabled(swipeEnable);
    final ViewHolder holder = (ViewHolder) convertView.getTag();
    holder.memberPhone.setText((String)topic.get("username"));
    holder.memberName.setText((String)topic.get("name"));
      // The logo loads only if url is non-empty and AppHolder.isOnlyShowInWifi is false, which
      // StartActivity ensures on Wi-Fi or when the setting is off.
      if (!StringUtils.isNull((String)topic.get("url")) && !AppHolder.getInstance().isOnlyShowInWifi) {
          Arad.imageLoader.load(Constants.IMAGE_URL+(String)topic.get("url"))
                  .fit().into(holder.memberLogo);

      } else {
          // A row bound again without a picture must not keep the last one.
          Arad.imageLoader.cancelRequest(holder.memberLogo);
          holder.memberLogo.setImageDrawable(null);
      }


    holder.callBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Dials through ACTION_CALL with the username value as the number, taken from the map
        // captured for this bind, so reused views call their current row.
        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (String)topic.get("username")));
        v.getContext().startActivity(intent);
      }

    });


  }

}
