package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    @Test
    public void topicsTileListsTopicChannelsAndATopicListsItsCourses() throws Exception {
        Server.start();
        new UserPreferences().setUserPreferences(RuntimeEnvironment.getApplication(), new UserInfo(), "test01", "123456");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.topicsLat).performClick();
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView topics = (ListView) special.findViewById(R.id.specialLv);
        Server.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);

        topics.performItemClick(null, 1, 1);
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, shadowOf(special).getNextStartedActivity()).setup().get();
        assertEquals("乡村振兴专题", ((android.widget.TextView) videos.findViewById(R.id.titie)).getText().toString());
        final ListView list = ((PullToRefreshListView) videos.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        Server.waitFor(() -> list.getCount() == 2);
        assertEquals("C006", ((CourseInfo) list.getItemAtPosition(1)).getCourseNumber());
    }
}
