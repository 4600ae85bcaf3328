/*
 * Checks the training class screens, the leaderboards and the credit sheet against StubServer's
 * data. The rows and texts helpers turn each list row into one string of its visible texts, each
 * preceded by a bar, such as "|李华|15", so a whole row is compared at once. Each test signs in,
 * opens its screen directly, taps a row where needed and follows the started activity. One test
 * adds students to the server's data to reach a fourth-place row and reuse it for first place.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;

@RunWith(RobolectricTestRunner.class)
public class TrainingAndRankingTest {

    @Before
    public void signIn() {
        Server.signIn("test01", "123456");
    }

    /** The visible texts of each row from the first data row on, joined by "|". */
    private static List<String> rows(ListView lv, int first) throws Exception {
        // Waits until the list has laid out a child past first, then reads each laid-out child
        // from first onward; rows scrolled off screen are not children and are left out.
        Server.waitFor(() -> lv.getChildCount() > first);
        List<String> l = new ArrayList<>();
        for (int i = first; i < lv.getChildCount(); i++) l.add(texts(lv.getChildAt(i)));
        return l;
    }

    private static String texts(View v) {
        // A hidden view adds nothing, and neither do its children, so a gone medal or number never
        // enters the row string.
        if (v.getVisibility() != View.VISIBLE) return "";
        // An empty TextView adds not even a bar, which is why a first-place row reads "|李华|15"
        // while a fourth-place row reads "|4|赵未开|2".
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0 ? "|" + ((TextView) v).getText() : "";
        String s = "";
        // Children are walked depth first in layout order, so texts come out in the order they sit
        // in the row's view tree.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void classListOpensTheClassDetails() throws Exception {
        PxbListActivity list = Robolectric.setupActivity(PxbListActivity.class);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_pxb_listview)).getRefreshableView();
        // rows starts at child 1 and skips child 0; the first class row shows its name and both
        // dates with their labels.
        assertEquals("|2024年春季科级干部培训班|培训开始:  2024-03-01|培训结束:  2024-03-15", rows(lv, 1).get(0));
        // Child 2 is the second class row, whose details must show its title, place and company.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        Activity details = Server.next(list, TrainingcoursedetailsActivity.class);
        // The details arrive after the screen opens, so a filled title is the signal to read all
        // three fields.
        Server.waitFor(() -> text(details, R.id.tit_training).length() > 0);
        assertEquals("新任公务员初任培训班 行政学院 市人社局", text(details, R.id.tit_training) + " "
                + text(details, R.id.place_training) + " " + text(details, R.id.Company_training));
    }

    @Test
    public void classLeaderboardShowsItsStudentsInRankOrder() throws Exception {
        RankDetailActivity classes = Robolectric.buildActivity(RankDetailActivity.class,
                new Intent().putExtra("type", "5")).setup().get();
        ListView lv = classes.findViewById(R.id.rankDetailLv);
        assertEquals(List.of("|1|2024年春季科级干部培训班|2", "|2|新任公务员初任培训班|1"), rows(lv, 0));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity board = Server.next(classes, RankDetailTwoActivity.class);
        ListView students = board.findViewById(R.id.rankDetailLv);
        // Students come in order of value, 15 before 12, and the top rows show a medal instead of
        // a rank number.
        assertEquals(List.of("|李华|15", "|张测试|12"), rows(students, 0));
        assertEquals(View.VISIBLE, students.getChildAt(0).findViewById(R.id.rankGoldIv).getVisibility());
    }

    @Test
    public void aFourthPlaceRowReusedForFirstPlaceShowsNoNumberBesideTheMedal() throws Exception {
        // Two more students give the first class four rows, so the fourth row needs a rank number.
        JsonArray students = StubServer.data().getAsJsonArray("trainingClasses").get(0).getAsJsonObject().getAsJsonArray("students");
        students.add(JsonParser.parseString("{\"UserID\": \"test03\", \"Value\": \"3\"}"));
        students.add(JsonParser.parseString("{\"UserID\": \"test04\", \"Value\": \"2\"}"));
        RankDetailActivity classes = Robolectric.buildActivity(RankDetailActivity.class, new Intent().putExtra("type", "5")).setup().get();
        ListView lv = classes.findViewById(R.id.rankDetailLv);
        // The result is not used; the call only waits until the class rows are laid out before the
        // tap.
        rows(lv, 0);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ListView board = Server.next(classes, RankDetailTwoActivity.class).findViewById(R.id.rankDetailLv);
        // rows from child 3 gives the fourth row, the first whose rank is shown as a number.
        assertEquals("|4|赵未开|2", rows(board, 3).get(0));
        // Passing the fourth row as convertView makes the adapter reuse it for position 0, as
        // scrolling would, and the reused row must drop the 4 and read like a fresh first row.
        assertEquals("|李华|15", texts(board.getAdapter().getView(0, board.getChildAt(3), board)));
    }

    @Test
    public void learningRankingTabsListTheComputedOrder() throws Exception {
        LrarningRankingActivity ranking = Robolectric.setupActivity(LrarningRankingActivity.class);
        ListView lv = ranking.findViewById(R.id.ranklist);
        // each of the three replies shows the students' tab again: wait until the courses' and departments' have come
        Server.waitFor(() -> {
            ranking.findViewById(R.id.departmentRanking).performClick();
            int departments = lv.getAdapter().getCount();
            ranking.findViewById(R.id.classRanking).performClick();
            return departments > 0 && lv.getAdapter().getCount() > 0;
        });
        // Only the first two rows of the classes tab are compared.
        assertEquals(List.of("|1|新时代党员干部的使命担当|2", "|2|公文写作实务|1"), rows(lv, 0).subList(0, 2));
        ranking.findViewById(R.id.departmentRanking).performClick();
        assertEquals(List.of("|1|宣传部|20", "|2|组织部|13"), rows(lv, 0));
        ranking.findViewById(R.id.studentRanking).performClick();
        // All four students appear in order of value, including those with 1 and 0.
        assertEquals(List.of("|1|李华|20", "|2|张测试|12", "|3|王停用|1", "|4|赵未开|0"), rows(lv, 0));
    }

    @Test
    public void creditSheetShowsTheUsersCredits() throws Exception {
        MyScoreActivity score = Robolectric.setupActivity(MyScoreActivity.class);
        // The sheet fills after its reply arrives, and a set total credit marks it as loaded.
        Server.waitFor(() -> text(score, R.id.TotalCredit).length() > 0);
        // Seven fields are joined with spaces so one comparison covers the name, the total,
        // required and elective credits, the values in getTestScoreTv and getPxTestTv, and the
        // ranking, in that order.
        assertEquals("张测试 12.5 3 4 2 3.5 2", text(score, R.id.personalScoreNameTV) + " " + text(score, R.id.TotalCredit) + " "
                + text(score, R.id.RequiredCredit) + " " + text(score, R.id.ElectiveCredit) + " " + text(score, R.id.getTestScoreTv)
                + " " + text(score, R.id.getPxTestTv) + " " + text(score, R.id.Ranking));
    }
}
