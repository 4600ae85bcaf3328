/*
 * Checks the home tab: the recommended course grid, its swipe refresh and the push message badge
 * in the title bar. Tapping a recommended course must start the video player with that course and
 * add a record for it under the user in StubServer's data. pullDown sets the spinner and calls the
 * layout's listener, read by reflection. reloaded then advances the main looper 500 ms and waits
 * for the spinner to stop. The second pull is made just before the activity is destroyed, and the
 * badge test stores one push message before the home screen is built.
 */
package hlj.jy.com.heyuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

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
        // The grid fills after its reply, so its adapter may still be null on the first checks.
        Server.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("公文写作实务", ((CourseInfo) grid.getAdapter().getItem(1)).getCourse_Name());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C002", ((CourseInfo) next.getSerializableExtra("info")).getCourseNumber());
        // Enrolment shows on the server: the user's records gain C002 after the tap.
        Server.waitFor(() -> StubServer.data().getAsJsonObject("records").getAsJsonObject("test01").has("C002"));
    }

    /** As the pull gesture: the spinner shows and the listener runs; it reloads 500 ms later. */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // The listener sits in SwipeRefreshLayout's private mListener field, so it is read by
        // reflection and called as a real pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first leaves the layout in the state a real pull does, so the end of
        // the reload can be waited on.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void reloaded(SwipeRefreshLayout swipe) throws Exception {
        // Advancing the main looper clock by 500 ms runs the delayed reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Server.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshReloadsTheRecommendedCoursesEvenAfterLeaving() throws Exception {
        Server.signIn("test01", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final GridView grid = (GridView) main.get().findViewById(R.id.courseGv);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.get().findViewById(R.id.swipSrlat);
        Server.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        pullDown(swipe);
        reloaded(swipe);
        assertEquals("公文写作实务", ((CourseInfo) grid.getAdapter().getItem(1)).getCourse_Name());

        pullDown(swipe);
        main.pause().stop().destroy(); // left before the reload came
        // The delayed reload now runs after the screen was destroyed; the test needs it to finish
        // without error and the spinner to stop.
        reloaded(swipe);
    }

    @Test
    public void storedPushMessagesShowOnTheBadgeInTheTitleBar() {
        // One message is saved before the home screen is built, so the badge must read 1.
        new SavePushMsg().save();
        // The badge is the first child of the search area in the title bar.
        TextView badge = (TextView) ((android.view.ViewGroup) Server.home("test01", "123456").findViewById(R.id.searchRat)).getChildAt(0);
        assertEquals("1", badge.getText().toString());
        assertTrue(badge.isShown());
    }
}
