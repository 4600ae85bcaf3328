/*
 * Binds ranking rows to a ListView: the rank number comes from the row position, followed by the
 * entry name and its UserCount. setData replaces the list wholesale and refreshes the view.
 */
package hlj.jy.com.heyuan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.RankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习排名：名次、名称、数值（UserCount）。
 */
public class RankAdapter extends BaseAdapter {
    /**
     * Starts empty so the adapter can be attached before any data arrives.
     */
    private List<RankInfo> rankList = new ArrayList<RankInfo>();

    public void setData(List<RankInfo> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public RankInfo getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered, and the holder caches the three
        // TextViews in the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
            holder = new ViewHolder();
            holder.num = (TextView) convertView.findViewById(R.id.rank_num);
            holder.name = (TextView) convertView.findViewById(R.id.rank_name);
            holder.value = (TextView) convertView.findViewById(R.id.rank_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankInfo info = rankList.get(position);
        // Rank follows list order, so the list must already be sorted: position 0 shows 1 and
        // position 9 shows 10.
        holder.num.setText(String.valueOf(position + 1));
        holder.name.setText(info.getName());
        // The value is turned into text first, because setText given an int would treat it as a
        // string resource id.
        holder.value.setText(String.valueOf(info.getUserCount()));
        return convertView;
    }

    private class ViewHolder {
        TextView num;
        TextView name;
        TextView value;
    }
}
