/*
 * Lists top-level comments, each row showing the user, date and content plus a nested ListView of
 * replies rendered by ChildCommectAdapter. Tapping a row's icon posts an AiscussEvent on the
 * default EventBus, carrying the comment id parsed to an int and the row position, for a
 * subscriber to act on. changeDataAdapter swaps in a new list and redraws.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.AiscussEvent;
import hlj.jy.com.heyuan.bean.comments;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AiscussAdapter extends BaseAdapter {

    Context context;
    List<comments> commentsList;
    LayoutInflater inflater;
    RelativeLayout commectR;

    /**
     * Keeps the caller's list by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    public AiscussAdapter(Context context, List<comments> commentsList) {
        this.context = context;
        this.commentsList = commentsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return commentsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates its layout and caches its views in a ViewHolder; a recycled row
        // reuses the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_commectt, parent, false);
            viewHolder.item_commectLv = (ListView) convertView.findViewById(R.id.item_commectLv);
            viewHolder.item_contentTv = (TextView) convertView.findViewById(R.id.item_contentTv);
            viewHolder.item_dateTv = (TextView) convertView.findViewById(R.id.item_dateTv);
            viewHolder.item_UserNameTv = (TextView) convertView.findViewById(R.id.item_UserNameTv);
            viewHolder.commectIv = (ImageView) convertView.findViewById(R.id.commectIv);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        final comments comments = commentsList.get(position);
        viewHolder.item_UserNameTv.setText(comments.getUser_name());
        viewHolder.item_dateTv.setText(comments.getCreateDate());
        viewHolder.item_contentTv.setText(comments.getContent1());
        // The listener is set again on every bind, so a recycled row posts the id and position of
        // the comment it currently shows.
        viewHolder.commectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ppppppppppp", "55555");
                // Comment ids must be decimal integer strings; otherwise parseInt throws
                // NumberFormatException inside the click.
                int id = Integer.parseInt(comments.getId());
                EventBus.getDefault().post(new AiscussEvent(id, position));
            }
        });
        // A fresh child adapter is built on every bind; a null reply list gives zero child rows
        // because that adapter counts null as empty.
        setDataAdapter(comments.getCommentsList(), viewHolder.item_commectLv);
        return convertView;
    }


    /**
     * Parses text in the form yyyy/MM/dd HH:mm:ss and throws ParseException when the text does not
     * match.
     */
    Date getDateWithDateString(String dateString) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date dateTemp = formatter.parse(dateString);
        return dateTemp;
    }

    /**
     * Replaces the reference rather than copying it, then redraws all rows.
     */
    public void changeDataAdapter(List<comments> commentInfoList) {
        this.commentsList = commentInfoList;
        this.notifyDataSetChanged();
    }

    public void setDataAdapter(List<comments> commentInfoList, ListView listView) {
        ChildCommectAdapter adapter = new ChildCommectAdapter(context, commentInfoList);
        listView.setAdapter(adapter);

    }

    private class ViewHolder {

        RelativeLayout commectR;
        TextView item_UserNameTv;
        TextView item_dateTv;
        TextView item_contentTv;
        ListView item_commectLv;
        ImageView commectIv;

    }
}
