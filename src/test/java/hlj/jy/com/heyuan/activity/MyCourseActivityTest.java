package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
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
public class MyCourseActivityTest {

    @Test
    public void segmentsListUnfinishedAndFinishedCoursesThatOpen() throws Exception {
        Server.start();
        new UserPreferences().setUserPreferences(RuntimeEnvironment.getApplication(), new UserInfo(), "test02", "654321");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.courseLat).performClick();
        MyCourseActivity my = Robolectric.buildActivity(MyCourseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListView) my.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        Server.waitFor(() -> list.getCount() == 2);
        assertEquals("C002", ((CourseInfo) list.getItemAtPosition(1)).getCourseNumber());

        ((ViewGroup) my.findViewById(R.id.segmentControlView)).getChildAt(1).performClick();
        Server.waitFor(() -> list.getCount() == 2 && "C001".equals(((CourseInfo) list.getItemAtPosition(1)).getCourseNumber()));
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C001", ((CourseInfo) next.getSerializableExtra("info")).getCourseNumber());
    }
}
