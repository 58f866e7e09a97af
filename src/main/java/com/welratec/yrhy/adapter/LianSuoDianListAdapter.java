/*
 * Swipeable list adapter that shows one row per map with id, name, phone and address, plus edit
 * and delete buttons. generateView inflates a row and stores its ViewHolder as the tag; fillValues
 * reads the tag back and binds the map at that position. Edit opens LianSuoDianEditActivity and
 * delete asks LianSuoDianEditDao to remove the entry, both keyed by the id shown in the row.
 */
package com.welratec.yrhy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.welratec.arad.http.INetResult;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.LianSuoDianEditDao;
import com.welratec.yrhy.ui.LianSuoDianEditActivity;

import java.util.List;
import java.util.Map;

public class LianSuoDianListAdapter extends BaseSwipeAdapter {
  static class ViewHolder {
    @InjectView(R.id.liansuodianId)
    TextView   liansuodianId;
    @InjectView(R.id.liansuodianName)
    TextView liansuodianName;
    @InjectView(R.id.liansuodianPhone)
    TextView liansuodianPhone;
    @InjectView(R.id.liansuodianAddress)
    TextView liansuodianAddress;
    @InjectView(R.id.liansuodianImage)
    ImageView liansuodianImage;
    @InjectView(R.id.editBtn)
    ImageView editBtn;
      @InjectView(R.id.deleteBtn)
      ImageView deleteBtn;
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

  public LianSuoDianListAdapter(Context context, List<Map> list, boolean swipeEnable) {
    this.mInflater = LayoutInflater.from(context);
    this.list = list;
    this.context = context;
    this.swipeEnable = swipeEnable;
  }

  @Override
  public int getCount() {
    // A null list is treated as empty for counting.
    return list == null ? 0 : list.size();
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
    View v = mInflater.inflate(R.layout.yrhy_liansuodian_list_item, null);
    ViewHolder vh=new ViewHolder(v);
    v.setTag(vh);
    return v;
  }

  @Override
  public void fillValues(final int position, final View convertView) {
    final Map topic = list.get(position);
    final ViewHolder holder = (ViewHolder) convertView.getTag();
    // Values are cast to String, so each of the four keys must hold a String or be absent.
    holder.liansuodianId.setText((String)topic.get("id"));
    holder.liansuodianName.setText((String)topic.get("name"));
    holder.liansuodianPhone.setText((String)topic.get("phone"));
    holder.liansuodianAddress.setText((String)topic.get("address"));

    holder.editBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
          Intent intent = new Intent(context, LianSuoDianEditActivity.class);
          // The id is read from the text view at click time, not from the map, so it is whatever
          // the row showed, which fillValues set from the id key.
          String lianSuoDianId=holder.liansuodianId.getText().toString();
          intent.putExtra("lianSuoDianId", lianSuoDianId);
          v.getContext().startActivity(intent);
      }

    });

      holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              // The context given to the constructor must implement INetResult, since the DAO is
              // built with it as its INetResult; any other context makes this cast throw
              // ClassCastException.
              LianSuoDianEditDao dao = new LianSuoDianEditDao((INetResult) context);
              dao.setLianSuoDianId(holder.liansuodianId.getText().toString());
              dao.requestDeleteLianSuoDian();
          }

      });
  }

}
