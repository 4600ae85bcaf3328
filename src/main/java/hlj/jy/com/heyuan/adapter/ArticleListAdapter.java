/*
 * Renders ArticleInfo items as rows with a title, the creation date as given, the title repeated
 * in the content field and a thumbnail loaded by Glide. The author text is filled in but kept
 * hidden. The list comes from the constructor and is read directly by getCount, getItem and
 * getView.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.ArticleInfo;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter  {
    private Context mcontext;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The initial empty list is replaced in the constructor by the caller's list, which is kept by
     * reference.
     */
    private List<ArticleInfo> mArticleInfoList = new ArrayList<ArticleInfo>();

    public ArticleListAdapter(Context context, List<ArticleInfo> ArticleInfoList) {
        mcontext = context;
        mArticleInfoList = ArticleInfoList;

    }

    @Override
    public int getCount() {
        return mArticleInfoList.size();
    }

    @Override
    public ArticleInfo getItem(int position) {
        return mArticleInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;

        // Inflates against the parent without attaching, so the parent's layout parameters apply
        // and the ListView adds the row itself.
        if (convertView == null) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.article_item_adapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.author = (TextView) view.findViewById(R.id.author);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.content = (TextView) view.findViewById(R.id.content);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.artLat = (LinearLayout) view.findViewById(R.id.artLat);
            viewHolder.image = (ImageView) view.findViewById(R.id.article_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hidden on every bind, so the author line never shows even though its text is set below.
        viewHolder.author.setVisibility(View.GONE);

        viewHolder.author.setText("作者:"+mArticleInfoList.get(position).getArticleAuthor());
        viewHolder.time.setText(mArticleInfoList.get(position).getArticlecreatedate());
        viewHolder.title.setText(mArticleInfoList.get(position).getArticletitle());
        viewHolder.content.setText(mArticleInfoList.get(position).getArticletitle());
        // Glide shows the same drawable while loading and when loading fails, and a new load on a
        // recycled ImageView replaces the earlier request for it.
        Glide.with(mcontext).load(mArticleInfoList.get(position).getArticleimg()).placeholder(R.drawable.ganjiaozixun).error(R.drawable.ganjiaozixun).into(viewHolder.image);

        return view;
    }

    private class ViewHolder {
        public TextView author;
        public TextView title;
        public TextView content;
        LinearLayout artLat;
        public ImageView image;
        public TextView time;
    }


}
