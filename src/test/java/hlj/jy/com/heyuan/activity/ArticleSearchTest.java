package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;

@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {

    @Test
    public void aKeywordListsTheMatchingArticlesAndOpensOne() throws Exception {
        Server.start();
        Intent fromNews = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
        fromNews.putExtra("Channel_id", "1");
        fromNews.putExtra("title", "文章");
        ArticleListActivity articles = Robolectric.buildActivity(ArticleListActivity.class, fromNews).setup().get();
        articles.findViewById(R.id.icon_search).performClick();
        SearchActivity search = Server.next(articles, SearchActivity.class);
        ((EditText) search.findViewById(R.id.searchEt)).setText("基层 "); // a space typed after the word
        search.findViewById(R.id.searchBtn).performClick();
        final ListView list = search.findViewById(R.id.searchCourseLv);
        Server.waitFor(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("基层治理经验交流会召开", title.getText().toString());

        list.performItemClick(null, 0, 0);
        ArticleWebPageActivity page = Server.next(search, ArticleWebPageActivity.class);
        assertEquals("http://portal.example/article/2.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
