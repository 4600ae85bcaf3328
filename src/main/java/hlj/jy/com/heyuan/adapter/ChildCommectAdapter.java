/*
 * Renders the replies under one comment, one row each: the replier's name followed by ": " in one
 * TextView and the reply text, coloured black through a span, in another. AiscussAdapter builds
 * one of these per parent row, and a null list yields zero rows.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.comments;

import java.util.List;

public class ChildCommectAdapter extends BaseAdapter {

    Context context;
    List<comments> commentsList;
    LayoutInflater inflater;

    public ChildCommectAdapter(Context context, List<comments> commentsList) {
        this.context = context;
        this.commentsList = commentsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, so a comment without replies shows an empty child list.
        return commentsList == null ? 0 : commentsList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_child_commect, parent, false);
            viewHolder.child_contentTv = (TextView) convertView.findViewById(R.id.child_contentTv);
            viewHolder.child_contentTvtwo = (TextView) convertView.findViewById(R.id.child_contentTvtwo);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        comments comments = commentsList.get(position);
        // Appending "" keeps the length call from seeing null; for a non-null reply of length 12,
        // the span below covers 0 to 12.
        String title = comments.getContent1() + "";
        int length = title.length();

        viewHolder.child_contentTv.setText(comments.getUser_name() + ": ");
        // This plain text is replaced by the spanned version a few lines below.
        viewHolder.child_contentTvtwo.setText(comments.getContent1());
        SpannableStringBuilder content = new SpannableStringBuilder(comments.getContent1());
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the colour; the span
        // covers the whole reply.
        content.setSpan(blackSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.child_contentTvtwo.setText(content);

        return convertView;
    }

    private class ViewHolder {
        TextView child_contentTv;
        TextView child_contentTvtwo;
    }
}
