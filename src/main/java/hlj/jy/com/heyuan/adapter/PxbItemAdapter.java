/*
 * Lists training classes, each row showing the class name and its start and end dates cut to the
 * day. Rows are reused through a holder kept in the view tag. changeAdapter swaps in a new list
 * reference and refreshes. getCount treats a null list as empty, so the adapter can be built
 * before data arrives.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.TrainClassInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PxbItemAdapter extends BaseAdapter {
    private List<TrainClassInfo> trainClassInfoList;
    private Context context;
    private LayoutInflater inflater;
    public PxbItemAdapter(Context context, List<TrainClassInfo> trainClassInfoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.trainClassInfoList = trainClassInfoList;
    }

    @Override
    public int getCount() {
        // Reporting zero rows for a null list means the ListView never calls getView, so getView's
        // get(position) is not reached until a list is set.
        return trainClassInfoList == null ? 0 : trainClassInfoList.size();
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
     * The reference is stored as given and not copied. null is accepted and shows no rows.
     */
    public void changeAdapter(List<TrainClassInfo> trainClassInfoList){
        this.trainClassInfoList = trainClassInfoList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer holder;
        if(convertView==null){
            holder = new ViewHoloer();
            convertView = inflater.inflate(R.layout.layout_px_item, null);
            holder.px_signTv=(TextView)convertView.findViewById(R.id.px_signTv);
            holder.px_timeTv = (TextView)convertView.findViewById(R.id.px_timeTv);
            holder.px_requireTv = (TextView)convertView.findViewById(R.id.px_requireTv);
            holder.px_classNameTv =(TextView) convertView.findViewById(R.id.px_classNameTv);
            holder.px_isSignTv = (TextView)convertView.findViewById(R.id.px_isSignTv);
            holder.haokeTv = (TextView)convertView.findViewById(R.id.haokeTv);
            holder.getAllScoreTv = (TextView) convertView.findViewById(R.id.getAllScoreTv);
            holder.needAllScoreTv = (TextView) convertView.findViewById(R.id.needAllScoreTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHoloer)convertView.getTag();
        }
        TrainClassInfo trainClassInfo = trainClassInfoList.get(position);
        holder.px_classNameTv.setText(trainClassInfo.getName());
        try {
            // Both dates are parsed before either text is set. If the end date fails to parse,
            // neither row text changes, because the setText calls come after both parses.
            // startSignTime holds the parsed end date, which px_signTv shows as the end of
            // training.
            Date dateStart = getDateWithDateString(trainClassInfo.getStartDate());
            Date startSignTime = getDateWithDateString(trainClassInfo.getEndDate());
            // Both dates are printed back with only year, month and day.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            holder.px_timeTv.setText("培训开始:  "+sdf.format(dateStart));
            holder.px_signTv.setText("培训结束:  "+sdf.format(startSignTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * A string that stops before the seconds throws ParseException. A null string raises
     * NullPointerException, which the catch in getView does not handle.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(dateString);
        return date;
    }

    /**
     * Holds every view looked up when a row is first inflated.
     */
    class  ViewHoloer {
        TextView px_signTv;
        TextView px_timeTv;
        TextView px_isSignTv;
        TextView px_classNameTv;
        TextView px_requireTv;
        TextView haokeTv;
        TextView getAllScoreTv;
        TextView needAllScoreTv;
    }
}
