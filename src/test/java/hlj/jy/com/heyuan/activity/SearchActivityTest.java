/*
 * Drives course search from end to end against the test server. The test signs in, opens the
 * course tab and taps the search icon next to the category bar. A keyword with one match must list
 * exactly that course, and tapping it must start the video player with the course as the "info"
 * extra. A keyword with no match must show the no-data view.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.bean.CourseInfo;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void keywordFromTheCourseTabListsMatchingCoursesThatOpen() throws Exception {
        MainActivity main = Server.home("test01", "123456");
        ((RadioGroup) main.findViewById(R.id.main_radioGroup)).getChildAt(1).performClick();
        // The course tab's views only exist after the tab click, so the test waits for the
        // category bar before it reaches through its parent to the search button.
        Server.waitFor(() -> main.findViewById(R.id.cateLat) != null);
        ((View) main.findViewById(R.id.cateLat).getParent()).findViewById(R.id.searchRat).performClick();
        SearchActivity search = Server.next(main, SearchActivity.class);

        ((EditText) search.findViewById(R.id.searchEt)).setText("公文");
        search.findViewById(R.id.searchBtn).performClick();
        final ListView list = (ListView) search.findViewById(R.id.searchCourseLv);
        // Results come back asynchronously, so waiting for a non-empty adapter keeps the count
        // check from racing the reply.
        Server.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("公文写作实务", ((CourseInfo) list.getAdapter().getItem(0)).getCourse_Name());

        // Position 0 is the only result, and the intent it starts is read from the shadow, so the
        // player is never actually launched.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C002", ((CourseInfo) next.getSerializableExtra("info")).getCourseNumber());

        ((EditText) search.findViewById(R.id.searchEt)).setText("没有这门课");
        search.findViewById(R.id.searchBtn).performClick();
        // Only the no-data view's visibility is checked here; the list from the first search is
        // not asserted empty.
        Server.waitFor(() -> search.findViewById(R.id.noDataRat).getVisibility() == View.VISIBLE);
    }
}
