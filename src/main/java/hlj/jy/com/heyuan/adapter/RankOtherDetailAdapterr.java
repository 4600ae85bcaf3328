/*
 * Uses the same row layout as the user-count ranking, but the top three rows show medal drawables
 * instead of a number, and every row shows the entry's name and value. Medal and number visibility
 * are reset at the start of each bind and then chosen by position, so a recycled row never keeps
 * the previous row's visibility. changeAdapter replaces the list, stores the type and refreshes.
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
import hlj.jy.com.heyuan.bean.RankInfoo;

import java.util.List;

public class RankOtherDetailAdapterr extends BaseAdapter {
    private List<RankInfoo> rankInfoList;
    private Context context;
    private LayoutInflater inflater;
    private int type;
    /**
     * The list is kept by reference and must not be null, since getCount calls size on it.
     */
    public RankOtherDetailAdapterr(List<RankInfoo> rankInfoList,Context context) {
        this.context = context;
        this.rankInfoList = rankInfoList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rankInfoList.size();
    }

    @Override
    public RankInfoo getItem(int position) {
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
        RankInfoo rankInfo = rankInfoList.get(position);
        // The medal is shown by default and hidden again only in the last branch, for rows past
        // the third.
        holder.rankGoldIv.setVisibility(View.VISIBLE);
        // The rank text is hidden likewise; it is set visible with a number only from the fourth
        // row on, so rows 0 to 2 show only their medal.
        holder.rankGoldTv.setVisibility(View.GONE);
        // Positions 0, 1 and 2 map to the drawables one, two and three. For example, the second
        // entry, at position 1, gets two.
        if (position==0){                                                           //添加第一的图标
            holder.rankGoldIv.setImageResource(R.drawable.one);
        }else if (position==1){                                                     //添加第二的图标
            holder.rankGoldIv.setImageResource(R.drawable.two);
        }else if (position==2){                                                     //添加第三的图标
            holder.rankGoldIv.setImageResource(R.drawable.three);
            }else {                                                                     //第四以后的那图标隐藏
            holder.rankGoldIv.setVisibility(View.GONE);
        holder.rankGoldTv.setVisibility(View.VISIBLE);
            // From position 3 on, the rank shown is position+1, so position 3 shows "4". Adding ""
            // stops setText(int) from reading the number as a resource id.
            holder.rankGoldTv.setText((position+1)+"");
            }
        holder.pxbNameTv.setText(rankInfo.getName()+"");
        // The value is shown through string concatenation, so a null value reads "null" rather
        // than throwing.
        holder.totalNumTv.setText(rankInfo.getValue()+"");
        Log.e("pxbNameTkkfffv",rankInfo.getName()+"lfffffff");
        Log.e("pxbNameTkkhhh",rankInfo.getValue()+"gggggg");
        return convertView;
    }


    /**
     * Only the reference is replaced. type is stored alongside it, then the list is redrawn.
     */
    public void changeAdapter(List<RankInfoo> rankInfoList,int type){
        this.rankInfoList = rankInfoList;
        this.type = type;
        notifyDataSetChanged();
    }
    /**
     * Holds the row views found once when a row is inflated.
     */
    class  ViewHoloer {
        TextView pxbNameTv;
        TextView rankGoldTv;
        TextView totalNumTv;
        ImageView rankGoldIv;
        RelativeLayout cishuRat;
        TextView cishuTv;
    }
}
