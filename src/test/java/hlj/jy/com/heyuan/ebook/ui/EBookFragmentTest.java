/*
 * Checks the e-book part of the news tab: its column list, a column's books, a book's chapters and
 * reading a chapter. Setup signs in, switches to the third bottom tab, opens the e-book view and
 * waits for the two columns StubServer provides. Tests go from a column to its books, or straight
 * from a column's book image to its chapters, and follow each started activity with Server.next.
 * Other tests recycle a row, read a page before the main thread runs again, and use the back
 * button to return to the home tab.
 */
package hlj.jy.com.heyuan.ebook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class EBookFragmentTest {

    private MainActivity main;
    private ListView columns;

    @Before
    public void openTheEBooksFromTheNewsTab() throws Exception {
        main = Server.home("test01", "123456");
        ((RadioGroup) main.findViewById(R.id.main_radioGroup)).getChildAt(2).performClick();
        // Idling the main looper runs what the tab click posted, so the news view exists before
        // its e-book button is tapped.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.news_ebook).performClick();
        shadowOf(main.getMainLooper()).idle();
        columns = main.findViewById(R.id.ebooklist);
        Server.waitFor(() -> columns.getChildCount() == 2); // 理论读物, 业务读物
    }

    @Test
    public void aChapterOfABookInAColumnIsReadOnScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
        // The column's title area opens the list of that column's books.
        columns.getChildAt(0).findViewById(R.id.titleLayout).performClick();
        EBookListActivity books = Server.next(main, EBookListActivity.class);
        final GridView grid = ((PullToRefreshGridView) books.findViewById(R.id.pull_to_refresh_gridview)).getRefreshableView();
        Server.waitFor(() -> grid.getCount() == 2);
        grid.performItemClick(null, 0, 0); // 党史学习读本
        ChapterInfoActivity chapters = Server.next(books, ChapterInfoActivity.class);
        final ListView list = chapters.findViewById(R.id.chapter_listview);
        Server.waitFor(() -> list.getCount() == 2);
        // Position 1 is the second chapter, whose text the reader must show.
        list.performItemClick(null, 1, 0);
        // The reader starts only after the chapter has been fetched, so the test waits for a
        // started activity before taking it.
        Server.waitFor(() -> shadowOf(chapters).peekNextStartedActivity() != null);
        ReadActivity read = Server.next(chapters, ReadActivity.class);
        // The reader shows the chapter title and its body joined by a newline.
        assertEquals("第二章 星火燎原\n这是第二章的正文。", ((TextView) read.findViewById(R.id.read_tv)).getText().toString());
    }

    @Test
    public void aBookOpenedFromAColumnListsItsChapters() throws Exception {
        columns.getChildAt(0).findViewById(R.id.image2).performClick(); // 理论热点面对面
        ChapterInfoActivity chapters = Server.next(main, ChapterInfoActivity.class);
        final ListView list = chapters.findViewById(R.id.chapter_listview);
        // This book has one chapter; the book name and the first chapter's title are read from the
        // chapter screen.
        Server.waitFor(() -> list.getCount() == 1);
        assertEquals("理论热点面对面", ((TextView) chapters.findViewById(R.id.book_name)).getText().toString());
        // getView with a null convertView builds a fresh row for position 0, independent of the
        // rows laid out.
        assertEquals("第一篇", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bookInfolistTv)).getText().toString());
    }

    @Test
    public void aChapterPageReachesTheListOnTheMainThread() throws Exception {
        columns.getChildAt(0).findViewById(R.id.image2).performClick(); // 理论热点面对面
        // The chapter screen is only created, not resumed, so the main looper has not yet run any
        // work posted to it.
        ChapterInfoActivity chapters = Robolectric.buildActivity(ChapterInfoActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        ListView list = chapters.findViewById(R.id.chapter_listview);
        Thread.sleep(500); // the page arrives before the main thread runs again; ListView throws if its adapter changed unnoticed
        // The counts differ if the adapter changed without the list being told, as a change made
        // off the main thread would leave it.
        assertEquals(list.getCount(), list.getAdapter().getCount());
    }

    @Test
    public void aColumnWithNoBooksOnARecycledRowOpensNothing() throws Exception {
        View row = columns.getAdapter().getView(2, columns.getChildAt(0), columns); // 法规读物 on 理论读物's row, as a scroll does
        // The third column has no books, so the recycled row's first name must be cleared rather
        // than keep the first column's text.
        assertEquals("", ((TextView) row.findViewById(R.id.name1)).getText().toString());
        row.findViewById(R.id.titleLayout).performClick();
        row.findViewById(R.id.image1).performClick();
        // Neither the title area nor the first image may start a screen for a column with no
        // books.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void backReturnsToTheHomeTab() {
        main.findViewById(R.id.book_back).performClick();
        shadowOf(main.getMainLooper()).idle();
        // Back must check the home radio button and show the home tab's course tile again.
        assertEquals(R.id.main_home, ((RadioGroup) main.findViewById(R.id.main_radioGroup)).getCheckedRadioButtonId());
        assertTrue(main.findViewById(R.id.courseLat).isShown());
    }
}
