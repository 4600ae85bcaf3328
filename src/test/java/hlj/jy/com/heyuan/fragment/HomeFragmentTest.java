package hlj.jy.com.heyuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.activity.MainActivity;
import hlj.jy.com.heyuan.activity.PlayVideoActivity;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.SavePushMsg;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void recommendedCourseTapOpensThePlayerAndEnrols() throws Exception {
        MainActivity main = Server.home("test01", "123456");
        final GridView grid = (GridView) main.findViewById(R.id.courseGv);
        Server.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("公文写作实务", ((CourseInfo) grid.getAdapter().getItem(1)).getCourse_Name());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C002", ((CourseInfo) next.getSerializableExtra("info")).getCourseNumber());
        Server.waitFor(() -> StubServer.data().getAsJsonObject("records").getAsJsonObject("test01").has("C002"));
    }

    @Test
    public void storedPushMessagesShowOnTheBadgeInTheTitleBar() {
        new SavePushMsg().save();
        TextView badge = (TextView) ((android.view.ViewGroup) Server.home("test01", "123456").findViewById(R.id.searchRat)).getChildAt(0);
        assertEquals("1", badge.getText().toString());
        assertTrue(badge.isShown());
    }
}
