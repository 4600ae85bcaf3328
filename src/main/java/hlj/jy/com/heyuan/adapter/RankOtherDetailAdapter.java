/*
 * Shows a ranking list in which each row gets its 1-based position as rank number, the entry's
 * name and its user count. Row views are reused through a holder in the tag. The medal icon and
 * the cishuRat group are hidden on every bind, so each row shows a plain number. changeAdapter
 * replaces the list, stores a type value and refreshes.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.RankInfo;

import java.util.List;

public class RankOtherDetailAdapter extends BaseAdapter {
    private List<RankInfo> rankInfoList;
    private Context context;
    private LayoutInflater inflater;
    private int type;
    /**
     * The list is kept by reference, and getCount calls size on it, so it must not be null.
     */
    public RankOtherDetailAdapter(List<RankInfo> rankInfoList,Context context) {
        this.context = context;
        this.rankInfoList = rankInfoList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rankInfoList.size();
    }

    @Override
    public RankInfo getItem(int position) {
        return rankInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer holder;
        if(convertView==null){
            holder = new ViewHoloer();
            convertView = inflater.inflate(R.layout.layout_rank_otherdetail_item, null);
            holder.pxbNameTv = (TextView)convertView.findViewById(R.id.pxbNameTv);
            holder.rankGoldTv = (TextView)convertView.findViewById(R.id.rankGoldTv);
            holder.totalNumTv = (TextView)convertView.findViewById(R.id.totalNumTv);
            holder.rankGoldIv = (ImageView)convertView.findViewById(R.id.rankGoldIv);
            holder.cishuRat =(RelativeLayout) convertView.findViewById(R.id.cishuRat);
            holder.cishuTv = (TextView)convertView.findViewById(R.id.cishuTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHoloer)convertView.getTag();
        }
        RankInfo rankInfo = rankInfoList.get(position);
        // Hiding these views on every bind, not only at inflation, makes a recycled row look the
        // same whichever row it came from.
        holder.cishuRat.setVisibility(View.GONE);
        // position is 0-based, so the first row reads "1". Adding "" turns the int into text,
        // because setText(int) would treat the number as a resource id.
        holder.rankGoldTv.setText((position+1)+"");
        holder.rankGoldIv.setVisibility(View.GONE);
        // Concatenating with "" turns a null name into the text "null".
        holder.pxbNameTv.setText(rankInfo.getName()+"");
        holder.pxbNameTv.setText(rankInfo.getName()+"");
        // The user count goes through the same concatenation, so a number shows as its digits and
        // not as a resource lookup.
        holder.totalNumTv.setText(rankInfo.getUserCount()+"");
        Log.e("pxbNameTv",rankInfo.getName()+"lllll");
        return convertView;
    }


    /**
     * The new list is used by reference from the next getView on. A null list makes getCount
     * throw.
     */
    public void changeAdapter(List<RankInfo> rankInfoList,int type){
        this.rankInfoList = rankInfoList;
        this.type = type;
        notifyDataSetChanged();
    }
    class  ViewHoloer {
        TextView pxbNameTv;
        TextView rankGoldTv;
        TextView totalNumTv;
        ImageView rankGoldIv;
        RelativeLayout cishuRat;
        TextView cishuTv;
    }
}
