/*
 * Binds a list of ArticleInfo into rows showing the title, the author and a reformatted creation
 * date. Clicking anywhere on a row's layout opens ArticleWebPageActivity with the article content
 * passed as the "url" extra. HolderView caches the row's views in the view tag so recycled rows
 * skip the lookups.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.ArticleWebPageActivity;
import hlj.jy.com.heyuan.bean.ArticleInfo;
import hlj.jy.com.heyuan.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class ArticleInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<ArticleInfo> mArticleInfoList;

    /**
     * 构造
     *
     * @param pList
     * @param pContext
     */

    public ArticleInfoAdapter(List<ArticleInfo> pList, Context pContext) {
        // Stores the caller's list by reference; getCount and getView read it directly.
        this.mArticleInfoList = pList;
        this.mContext = pContext;
    }

    @Override
    public int getCount() {
        return mArticleInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArticleInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ArticleInfo lArticleInfo = mArticleInfoList.get(position);
        HolderView lHolderView;
        if (view == null) {
            // Inflated with no parent, so the root layout parameters in the XML are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.articleinfoadapter, null);
            lHolderView = new HolderView();
            lHolderView.setTitleTv((TextView) view.findViewById(R.id.title_tv));
            lHolderView.setPlaceTv((TextView) view.findViewById(R.id.place_tv));
            lHolderView.setTimeTv((TextView) view.findViewById(R.id.time_tv));
            lHolderView.setLayout((RelativeLayout) view.findViewById(R.id.layout));
            view.setTag(lHolderView);
        } else {
            lHolderView = (HolderView) view.getTag();
        }
        // The listener is rebound on each call and captures this position's article, so a recycled
        // row opens the article it now shows.
        lHolderView.getLayout().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent lInent = new Intent(mContext, ArticleWebPageActivity.class);
                System.out.println(lArticleInfo.getArticleContent());
                // The article content string is what the web page activity receives as its "url"
                // extra.
                lInent.putExtra("url", lArticleInfo.getArticleContent());
                mContext.startActivity(lInent);
            }
        });

        // A null entry skips the text binding, so the row keeps whatever text it already held.
        if (lArticleInfo != null) {
            lHolderView.getTitleTv().setText(lArticleInfo.getArticletitle());
            lHolderView.getPlaceTv().setText("作者:" +lArticleInfo.getArticleAuthor());
            // Dashes become slashes so the text takes the form of the first pattern, yyyy/MM/dd
            // HH:mm:ss; the second pattern, yyyy.MM.dd, is the display form passed alongside it.
            String time = DateUtils.getDateText(lArticleInfo.getArticlecreatedate().replace("-","/"), "yyyy/MM/dd HH:mm:ss",
                    "yyyy.MM.dd");
            lHolderView.getTimeTv().setText("时间:"+time);
        }

        return view;
    }

    class HolderView implements Serializable {

        /**
         * A fixed serialVersionUID keeps the serialized form stable when the class changes.
         */
        private static final long serialVersionUID = 8202294968497901240L;
        private RelativeLayout layout;
        private TextView titleTv;
        private TextView placeTv;
        private TextView timeTv;

        public RelativeLayout getLayout() {
            return layout;
        }

        public void setLayout(RelativeLayout layout) {
            this.layout = layout;
        }

        public TextView getTitleTv() {
            return titleTv;
        }

        public void setTitleTv(TextView titleTv) {
            this.titleTv = titleTv;
        }

        public TextView getPlaceTv() {
            return placeTv;
        }

        public void setPlaceTv(TextView placeTv) {
            this.placeTv = placeTv;
        }

        public TextView getTimeTv() {
            return timeTv;
        }

        public void setTimeTv(TextView timeTv) {
            this.timeTv = timeTv;
        }
    }


}
