/*
 * Lists channels, each row showing the channel's name, its course count and an image. The image is
 * loaded through GlideOptions.displayByUrl from a fixed base URL joined with the channel's image
 * value. The image's size is set on every bind to the full screen width, with a height in a
 * 280-to-136 width-to-height ratio. changeSpecialAdapter swaps the list reference and refreshes.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ChannelInfo;
import hlj.jy.com.heyuan.utils.GlideOptions;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {
    private List<ChannelInfo> channelInfoList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is stored by reference, and getCount calls size on it, so it must not be null.
     */
    public SpecialAdapter(Context context, List<ChannelInfo> channelInfoListh) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.channelInfoList = channelInfoListh;
    }

    @Override
    public int getCount() {
        return channelInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The new list replaces the old one by reference before the redraw. A null list makes the next
     * getCount throw.
     */
    public void changeSpecialAdapter(List<ChannelInfo> channelInfoListh){
        this.channelInfoList = channelInfoListh;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer holder;
        if(convertView==null){
            holder = new ViewHoloer();
            convertView = inflater.inflate(R.layout.layout_special_item, null);
            holder.specialTitleTv = (TextView)convertView.findViewById(R.id.specialTitleTv);
            holder.specialIv = (ImageView)convertView.findViewById(R.id.specialIv);
            holder.speciaNumTv = (TextView)convertView.findViewById(R.id.speciaNumTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHoloer)convertView.getTag();
        }
        ChannelInfo channelInfo = channelInfoList.get(position);
        holder.specialTitleTv.setText(channelInfo.getChannel_name());
        // The course count is joined to its label by string concatenation, so any value type
        // prints as text.
        holder.speciaNumTv.setText("课程数量: "+channelInfo.getChannel_coursecount());
        Log.e("---------------------",""+channelInfo.getChannel_img());
        // The channel's image value is appended to a fixed base string, so a null value puts the
        // text "null" at the end of the URL.
        GlideOptions.displayByUrl(context,"http://images.example/api"+channelInfo.getChannel_img(),holder.specialIv);

        //宽高比例
        WindowManager m = (WindowManager)MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Float division, then truncation, gives the height. On a 1080-pixel-wide screen,
        // (int)(1080/280f*136) = (int)524.57 = 524 pixels.
        int pixe_height=(int) (width/280f*136);
        ViewGroup.LayoutParams layoutParams = holder.specialIv.getLayoutParams();
        layoutParams.width=width;
        layoutParams.height=pixe_height;
        // setLayoutParams applies the changed width and height. It runs on every bind, so recycled
        // rows are resized too.
        holder.specialIv.setLayoutParams(layoutParams);
        return convertView;
    }
    /**
     * Caches the title, image and count views of an inflated row.
     */
    class  ViewHoloer{
        TextView specialTitleTv;
        ImageView specialIv;
        TextView speciaNumTv;
    }
}
