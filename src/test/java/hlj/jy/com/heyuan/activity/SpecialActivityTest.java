/*
 * Checks the topics tile on the home screen. The tile opens the topic screen, which must list two
 * topic channels. Tapping the second channel opens the video list, titled with that topic and
 * loaded with its two courses, the second of which is C006.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.bean.CourseInfo;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    @Test
    public void topicsTileListsTopicChannelsAndATopicListsItsCourses() throws Exception {
        MainActivity main = Server.home("test01", "123456");
        main.findViewById(R.id.topicsLat).performClick();
        SpecialActivity special = Server.next(main, SpecialActivity.class);
        final ListView topics = (ListView) special.findViewById(R.id.specialLv);
        Server.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);

        // Position 1 picks the second topic, whose title the video list screen must show.
        topics.performItemClick(null, 1, 1);
        VideoListActivity videos = Server.next(special, VideoListActivity.class);
        assertEquals("乡村振兴专题", ((android.widget.TextView) videos.findViewById(R.id.titie)).getText().toString());
        // The pull-to-refresh widget wraps a plain ListView, and getCount and getItemAtPosition
        // below read that inner list.
        final ListView list = ((PullToRefreshListView) videos.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        Server.waitFor(() -> list.getCount() == 2);
        assertEquals("C006", ((CourseInfo) list.getItemAtPosition(1)).getCourseNumber());
    }
}
