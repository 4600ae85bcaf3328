/*
 * Exercises MyCourseActivity for test02. Its first segment lists unfinished courses and its second
 * lists finished ones, each as a list of two entries with the course at position 1. One test
 * checks both segments and that tapping a course starts PlayVideoActivity with its CourseInfo. The
 * other checks that an unfinished list still loading when the segment changes is never shown after
 * the switch.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.bean.CourseInfo;

@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    @Test
    public void segmentsListUnfinishedAndFinishedCoursesThatOpen() throws Exception {
        MainActivity main = Server.home("test02", "654321");
        // courseLat on the home screen opens MyCourseActivity.
        main.findViewById(R.id.courseLat).performClick();
        MyCourseActivity my = Server.next(main, MyCourseActivity.class);
        final ListView list = ((PullToRefreshListView) my.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        Server.waitFor(() -> list.getCount() == 2);
        // The course sits at position 1, and in the unfinished segment it is C002.
        assertEquals("C002", ((CourseInfo) list.getItemAtPosition(1)).getCourseNumber());

        ((ViewGroup) my.findViewById(R.id.segmentControlView)).getChildAt(1).performClick();
        // After tapping child 1 of the segment control, the list must again hold two entries, now
        // with C001 at position 1.
        Server.waitFor(() -> list.getCount() == 2 && "C001".equals(((CourseInfo) list.getItemAtPosition(1)).getCourseNumber()));
        // Tapping position 1 must start the player with that CourseInfo under the 'info' extra.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C001", ((CourseInfo) next.getSerializableExtra("info")).getCourseNumber());
    }

    @Test
    public void listAskedForBeforeASegmentSwitchIsNotShownAfterIt() throws Exception {
        MainActivity main = Server.home("test02", "654321");
        main.findViewById(R.id.courseLat).performClick();
        final StringBuilder shown = new StringBuilder();
        synchronized (StubServer.class) { // the unfinished list is still loading when the segment changes
            MyCourseActivity my = Server.next(main, MyCourseActivity.class);
            final ListAdapter list = ((PullToRefreshListView) my.findViewById(R.id.pullToRefreshListView)).getRefreshableView().getAdapter();
            // The observer records the course at position 1 on every data change, so the
            // unfinished list appearing at any moment would be captured.
            list.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (list.getCount() > 1) shown.append(((CourseInfo) list.getItem(1)).getCourseNumber());
                }
            });
            ((ViewGroup) my.findViewById(R.id.segmentControlView)).getChildAt(1).performClick();
        }
        Server.waitFor(() -> shown.length() > 0);
        // Only C001 may ever be recorded. Had the stale unfinished list shown first, the string
        // would read C002C001.
        assertEquals("C001", shown.toString());
    }
}
