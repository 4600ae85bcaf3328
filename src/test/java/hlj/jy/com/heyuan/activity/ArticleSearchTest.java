/*
 * Drives the article list and search screens against the stub server. The first test empties the
 * stub's articles to check that an empty list is still shown and can be pulled, then restores them
 * and checks that paging adds no duplicate rows and that rows stay clickable during a refresh. The
 * second test searches for a keyword with a trailing space, opens the single hit, and checks the
 * no-data view for a search that finds nothing.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;

@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {

    /** The article list as the news tab opens it. */
    private static ArticleListActivity open() {
        Intent fromNews = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
        // The same extras the news tab sends; the channel id is passed as the string "1".
        fromNews.putExtra("Channel_id", "1");
        fromNews.putExtra("title", "文章");
        return Robolectric.buildActivity(ArticleListActivity.class, fromNews).setup().get();
    }

    @Test
    public void anEmptyListCanBePulledAndPagesAreNotRepeated() throws Exception {
        Server.start();
        // remove returns the full array, which is kept so it can be put back later.
        JsonElement all = StubServer.data().remove("articles");
        StubServer.data().add("articles", new JsonArray());
        ArticleListActivity articles = open();
        PullToRefreshListView pull = articles.findViewById(R.id.pull_to_refresh_listview);
        ListView list = pull.getRefreshableView();
        // The loading dialog closing marks the end of the first, empty load.
        Server.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The list must stay visible when empty, or it could not be pulled.
        assertEquals(View.VISIBLE, pull.getVisibility());
        StubServer.data().add("articles", all);
        pull.pullDown();
        Server.waitFor(() -> !pull.isRefreshing());
        // Pulling up asks for the next page, so rows repeated by paging would push the count above
        // 4.
        pull.pullUp();
        Server.waitFor(() -> !pull.isRefreshing());
        assertEquals(4, list.getCount()); // the header and the three articles, once
        pull.pullDown();
        list.performItemClick(null, 1, 0); // the rows stay while the refresh loads
        // Position 1 is the first article, since position 0 is the header. It must open even while
        // a refresh is loading.
        Server.next(articles, ArticleWebPageActivity.class);
    }

    @Test
    public void aKeywordListsTheMatchingArticlesAndOpensOne() throws Exception {
        Server.start();
        ArticleListActivity articles = open();
        articles.findViewById(R.id.icon_search).performClick();
        SearchActivity search = Server.next(articles, SearchActivity.class);
        ((EditText) search.findViewById(R.id.searchEt)).setText("基层 "); // a space typed after the word
        // Exactly one match is expected even with the space after the word.
        search.findViewById(R.id.searchBtn).performClick();
        final ListView list = search.findViewById(R.id.searchCourseLv);
        Server.waitFor(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        // With no recycled view, getView builds a fresh row whose title can be read.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("基层治理经验交流会召开", title.getText().toString());

        list.performItemClick(null, 0, 0);
        ArticleWebPageActivity page = Server.next(search, ArticleWebPageActivity.class);
        // The page must load the URL that the stub gives for that article.
        assertEquals("http://portal.example/article/2.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        ((EditText) search.findViewById(R.id.searchEt)).setText("没有这篇文章");
        search.findViewById(R.id.searchBtn).performClick();
        // A miss is judged by the no-data view, because a count of 0 alone cannot tell a pending
        // reply from an empty one.
        Server.waitFor(() -> search.findViewById(R.id.noDataRat).getVisibility() == View.VISIBLE);
    }
}
