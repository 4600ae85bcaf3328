/*
 * Lists push messages, showing each message's title and the day part of its creation time. The
 * list is held by reference and swapped wholesale through changeAdapter, which then asks the view
 * to redraw. getView reuses row views through a holder kept in the view tag.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.PushMsg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PushMsgAdapter extends BaseAdapter {
    private List<PushMsg> pushMsgList;
    private Context context;
    private LayoutInflater inflater;

    public PushMsgAdapter(Context context, List<PushMsg> pushMsgList) {
        this.context = context;
        // The inflater is created once here and used for every row inflated in getView.
        this.inflater = LayoutInflater.from(context);
        this.pushMsgList = pushMsgList;
    }

    @Override
    public int getCount() {
        return pushMsgList.size();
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
     * Only the reference is swapped and nothing is copied. Passing null makes the next getCount
     * throw.
     */
    public void changeAdapter(List<PushMsg> pushMsgList){
        this.pushMsgList = pushMsgList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer holder;
        if(convertView==null){
            holder = new ViewHoloer();
            convertView = inflater.inflate(R.layout.layout_item_push, null);
            holder.msgContentTv = (TextView)convertView.findViewById(R.id.msgContentTv);
            holder.msgTimeTv = (TextView)convertView.findViewById(R.id.msgTimeTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHoloer)convertView.getTag();
        }
        PushMsg pushMsg = pushMsgList.get(position);
        holder.msgContentTv.setText(pushMsg.getTitle());
        try {
            // Replacing "T" with a space lets an ISO-style value of the form yyyy-MM-ddTHH:mm:ss
            // match the pattern in getDateWithDateString. On a ParseException, the time text is
            // left as it was.
            Date date = getDateWithDateString(pushMsg.getCreateTime().replace("T"," "));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            holder.msgTimeTv.setText(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * parse reads from the start of the string, so trailing text after the seconds, such as a
     * fraction, is ignored. A value that stops before the seconds throws ParseException.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(dateString);
        return date;
    }

    /**
     * Holds the two text views found when a row is first inflated.
     */
    class  ViewHoloer{
        TextView msgContentTv;
        TextView msgTimeTv;
    }
}
