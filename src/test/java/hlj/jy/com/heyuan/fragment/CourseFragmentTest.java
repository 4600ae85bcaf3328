/*
 * Checks the course tab's channel picker and course list, and the course centre screen that uses
 * the same view ids. pick taps every channel row whose text matches, names lists course numbers
 * from list position 1 onward, and refreshed pulls the list down and returns what it then shows.
 * Tests pick channel names in sequence, as a user would tap through the picker, then wait for the
 * list to settle on the expected course numbers. One test leaves the tab and comes back; another
 * holds StubServer's lock so two replies arrive out of order.
 */
package hlj.jy.com.heyuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.activity.CourseListAcitivity;
import hlj.jy.com.heyuan.activity.MainActivity;
import hlj.jy.com.heyuan.activity.PlayH5Activity;
import hlj.jy.com.heyuan.bean.ChannelListItemInfo;
import hlj.jy.com.heyuan.bean.CourseInfo;

@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    private ListView channels, courses;
    private MainActivity main;

    private void pick(String channel) {
        // Every matching row is clicked, not only the first, and each row's text comes from the
        // adapter item, so the row need not be laid out.
        for (int i = 0; i < channels.getCount(); i++)
            if (((ChannelListItemInfo) channels.getItemAtPosition(i)).getText().equals(channel)) channels.performItemClick(null, i, i);
    }

    private String names() {
        StringBuilder s = new StringBuilder();
        // Starting at 1 skips position 0, so with eight entries the string holds seven numbers,
        // C001 to C007.
        for (int i = 1; i < courses.getCount(); i++) s.append(((CourseInfo) courses.getItemAtPosition(i)).getCourseNumber()).append(' ');
        return s.toString().trim();
    }

    private void open() throws Exception {
        main = Server.home("test01", "123456");
        ((RadioGroup) main.findViewById(R.id.main_radioGroup)).getChildAt(1).performClick();
        Server.waitFor(() -> main.findViewById(R.id.channelList) != null);
        channels = (ListView) main.findViewById(R.id.channelList);
        courses = ((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // Eight list entries mean the seven courses after position 0, and the picker starts with
        // one row.
        Server.waitFor(() -> courses.getCount() == 8 && channels.getCount() == 1);
    }

    /** Pulls the course list down and returns the course numbers it then shows. */
    private String refreshed() throws Exception {
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview);
        pull.pullDown();
        // The names are read only after the widget has stopped refreshing.
        Server.waitFor(() -> !pull.isRefreshing());
        return names();
    }

    @Test
    public void pickedChannelFiltersTheListAndAllCoursesShowsAll() throws Exception {
        open();

        main.findViewById(R.id.cateLat).performClick();
        pick("全部课程");
        pick("课程中心");
        pick("最新课程");
        // The last pick decides the list: after 最新课程 only C003 and C004 remain.
        Server.waitFor(() -> names().equals("C003 C004"));
        courses.performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayH5Activity.class.getName(), next.getComponent().getClassName());
        // A course here opens the web player at a URL built from its course number.
        assertEquals("http://portal.example/course/C003.html", next.getStringExtra("url"));

        main.findViewById(R.id.cateLat).performClick();
        pick("全部课程");
        // 全部课程 is picked twice, and the list must still end up showing all seven courses.
        pick("全部课程");
        Server.waitFor(() -> names().equals("C001 C002 C003 C004 C005 C006 C007"));
    }

    @Test
    public void refreshKeepsTheGroupOrChannelLoadedLast() throws Exception {
        open();
        pick("全部课程");
        pick("学习专题");
        Server.waitFor(() -> names().equals("C005 C006"));
        // A pull down must reload the same channel, not fall back to all courses.
        assertEquals("C005 C006", refreshed());

        pick("业务能力");
        Server.waitFor(() -> names().equals("C007"));
        RadioGroup tabs = main.findViewById(R.id.main_radioGroup);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick(); // back to all courses
        // Eight entries again mean the full list is back before the channel is picked again.
        Server.waitFor(() -> courses.getCount() == 8);
        pick("业务能力");
        Server.waitFor(() -> names().equals("C007"));
        // Even after the tab round trip, a refresh reloads the channel picked last.
        assertEquals("C007", refreshed());
    }

    @Test
    public void courseCentreScreenListsItsChannelsAndOnlyTheLastPickedChannelsCourses() throws Exception {
        Server.signIn("test01", "123456");
        CourseListAcitivity screen = Robolectric.setupActivity(CourseListAcitivity.class);
        channels = screen.findViewById(R.id.channelList);
        courses = ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        Server.waitFor(() -> channels.getCount() == 10 && courses.getCount() == 8); // the server's 8 channels, 根目录 and 课程频道
        synchronized (StubServer.class) { // the server answers the first pick only after the second
            pick("特色课程");
            pick("最新课程");
        }
        // The earlier reply, for 特色课程, arrives last but must not replace the courses of the
        // channel picked last.
        Server.waitFor(() -> names().equals("C003 C004"));
    }
}
