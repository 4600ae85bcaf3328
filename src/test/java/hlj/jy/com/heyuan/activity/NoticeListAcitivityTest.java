/*
 * Tests the notice list reached from the home screen's third tab. Its pull-to-refresh list counts
 * one header plus the notices. A tapped notice opens as a web page, a pull after an empty first
 * load fetches that page again, and a notice without a creation date is still listed. Server data
 * is edited in place through StubServer.data() before the activity is created, so the first load
 * already sees the change.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;

@RunWith(RobolectricTestRunner.class)
public class NoticeListAcitivityTest {

    @Test
    public void aNoticeFromTheNewsTabOpensItsPageFromTheServer() throws Exception {
        MainActivity main = Server.home("test01", "123456");
        ((RadioGroup) main.findViewById(R.id.main_radioGroup)).getChildAt(2).performClick();
        // Child 2 of the radio group is the tab holding news_notice. Idling the looper lets the
        // tab switch take effect before that button is tapped.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.news_notice).performClick();
        NoticeListAcitivity notices = Server.next(main, NoticeListAcitivity.class);
        final ListView list = ((PullToRefreshListView) notices.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        Server.waitFor(() -> list.getCount() == 4); // the header and the three notices

        // Position 1 is the first notice after the header, and its page URL must carry Noticeid=3.
        list.performItemClick(null, 1, 0);
        NoticeContentActivity page = Server.next(notices, NoticeContentActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://api.example/api/ipad/default.aspx?method=getNoticeInfoContent&Noticeid=3", url);
        // Fetching the same URL shows the server returns that notice's body text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("本周六22时至24时平台维护。"));
        }
    }

    @Test
    public void aPullAfterAnEmptyFirstPageLoadsThatPage() throws Exception {
        Server.start();
        // The notices are taken out and kept, and an empty array takes their place. The first load
        // therefore finds nothing, and the toast marks that it finished.
        JsonElement all = StubServer.data().remove("notices");
        StubServer.data().add("notices", new JsonArray());
        NoticeListAcitivity notices = Robolectric.setupActivity(NoticeListAcitivity.class);
        PullToRefreshListView pull = notices.findViewById(R.id.pull_to_refresh_listview);
        Server.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The notices are restored before pullDown, so the pull must fetch the first page again,
        // giving the header plus three rows.
        StubServer.data().add("notices", all);
        pull.pullDown();
        Server.waitFor(() -> pull.getRefreshableView().getCount() == 4);
    }

    @Test
    public void aNoticeWithoutADateIsListedWithoutOne() throws Exception {
        Server.signIn("test01", "123456");
        // Notice index 2 loses its Noticecreatedate field before the activity reads the data.
        StubServer.data().getAsJsonArray("notices").get(2).getAsJsonObject().remove("Noticecreatedate");
        NoticeListAcitivity notices = Robolectric.setupActivity(NoticeListAcitivity.class);
        final ListView list = ((PullToRefreshListView) notices.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        Server.waitFor(() -> list.getCount() == 4);
        // The list must still be built in full, with row 1 showing its title.
        assertEquals("平台维护公告", ((TextView) list.getChildAt(1).findViewById(R.id.notice_title)).getText().toString());
    }
}
