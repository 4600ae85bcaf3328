/*
 * News tab with three entries: the notice list, the article list and the e-book page. The first
 * two start new activities. The e-book entry stays inside the hosting MainActivity and swaps
 * fragments there.
 */
package hlj.jy.com.heyuan.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.ArticleListActivity;
import hlj.jy.com.heyuan.activity.MainActivity;
import hlj.jy.com.heyuan.activity.NoticeListAcitivity;

/**
 * 资讯: 干教资讯, 文章, 电子书
 */
public class NewsFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        view.findViewById(R.id.news_notice).setOnClickListener(this);
        view.findViewById(R.id.news_article).setOnClickListener(this);
        view.findViewById(R.id.news_ebook).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_notice:
                startActivity(new Intent(getActivity(), NoticeListAcitivity.class));
                break;
            case R.id.news_article:
                // The article list receives the fixed channel id "1" and the title 文章 as string
                // extras.
                Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                intent.putExtra("Channel_id", "1");
                intent.putExtra("title", "文章");
                startActivity(intent);
                break;
            case R.id.news_ebook:
                // The cast assumes MainActivity hosts this fragment; any other host makes this
                // click throw ClassCastException.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.addShowHideFragment(mainActivity.GetEbookFragment());
                break;
        }
    }
}
