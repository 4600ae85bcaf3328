/*
 * Exercises the exam flow against StubServer's data: the exam list, answering question by
 * question, submitting through the confirm dialog, and the attempt the server records. Each test
 * signs in, taps a row of the list screen and hands the captured intent to a freshly built exam
 * screen. The take helper answers, submits and then returns the last entry of the server's
 * examAttempts array, which holds the user, the score and the joined answer data. Some tests edit
 * the server's exams before opening the list so the screen meets unusual question sets.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;

@RunWith(RobolectricTestRunner.class)
public class TestContentAcitivityTest {

    /**
     * Kept as a field so a test can inspect the exam screen's views after take has returned.
     */
    private TestContentAcitivity exam;

    @Before
    public void signIn() {
        Server.signIn("test01", "123456");
    }

    /**
     * Waits until rows past the first have loaded before any row is tapped.
     */
    private ListView openList() throws Exception {
        TestListAcitivity list = Robolectric.setupActivity(TestListAcitivity.class);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        Server.waitFor(() -> lv.getAdapter().getCount() > 1);
        return lv;
    }

    private Intent tapRow(ListView lv, int position) {
        // Passes the child view at the same index along with the position, so a listener that
        // reads either one sees the same row.
        lv.performItemClick(lv.getChildAt(position), position, position);
        // The list's context is the list activity, so its shadow holds the intent the tap started;
        // take later launches that intent by hand.
        return shadowOf((TestListAcitivity) lv.getContext()).getNextStartedActivity();
    }

    /** Answers each question of the exam (the options to tap, or the written text) and submits. */
    private JsonObject take(Intent intent, Object... answers) throws Exception {
        // The exam screen is built from the captured intent because Robolectric does not launch
        // started activities on its own.
        exam = Robolectric.buildActivity(TestContentAcitivity.class, intent).setup().get();
        TextView title = exam.findViewById(R.id.title);
        // Answering starts only once the title shows, which marks the exam as loaded.
        Server.waitFor(() -> title.getText().length() > 0);
        for (Object a : answers) {
            // A String answer is typed into the written-answer field; any other answer must be an
            // int array of option view ids, tapped in turn. For example, {chooseText1,
            // chooseText2, chooseText3} taps three options before next.
            if (a instanceof String) ((EditText) exam.findViewById(R.id.question)).setText((String) a);
            else for (int id : (int[]) a) exam.findViewById(id).performClick();
            // Next is tapped after every answer, including the last, and the dialog whose positive
            // button is pressed below is the latest one shown after that final tap.
            exam.findViewById(R.id.next).performClick();
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only after the submission, so the attempt should be stored by the
        // time this returns.
        Server.waitFor(exam::isFinishing);
        // The StubServer class is the lock the server holds while answering, so this read cannot
        // overlap a write.
        synchronized (StubServer.class) {
            JsonArray a = StubServer.data().getAsJsonArray("examAttempts");
            // The newest attempt is the last element, which is the one this submission added.
            return a.get(a.size() - 1).getAsJsonObject();
        }
    }

    @Test
    public void examTakenFromTheListIsScoredAndItsTopScoreListed() throws Exception {
        Intent intent = tapRow(openList(), 1);
        // true/false right, single choice wrong, single choice right, multiple choice ABC right, written right
        JsonObject attempt = take(intent, new int[]{R.id.judgeText1}, new int[]{R.id.chooseText2},
                new int[]{R.id.chooseText3}, new int[]{R.id.chooseText1, R.id.chooseText2, R.id.chooseText3}, "为人民服务");
        // Four of the five answers are right and 80 is expected, which fits five questions worth
        // 20 points each.
        assertEquals("test01", attempt.get("UserID").getAsString());
        assertEquals(80, attempt.get("Score").getAsInt());
        ListView again = openList();
        // Reopening the list reloads it, and row 1 must now show the best score recorded for this
        // exam.
        assertEquals("考试最高分 :80", ((TextView) again.getChildAt(1).findViewById(R.id.hightscore)).getText().toString());
    }

    @Test
    public void writtenAnswerTextReachesTheServer() throws Exception {
        JsonObject attempt = take(tapRow(openList(), 1), new int[]{R.id.judgeText2}, new int[]{R.id.chooseText1},
                new int[]{R.id.chooseText1}, new int[]{R.id.chooseText4}, "坚持全心全意为人民服务");
        // The written answer is the last field of the data, after the question id 105 and the △
        // separator, so its full text must arrive unchanged.
        assertTrue(attempt.get("Data").getAsString().endsWith("△105△坚持全心全意为人民服务"));
        assertEquals(40, attempt.get("Score").getAsInt());
    }

    @Test
    public void eachQuestionKeepsItsOwnOptionsAndWrittenAnswer() throws Exception {
        // The stub's questions are edited before the list opens, so the exam loads the altered
        // set.
        JsonArray qs = StubServer.data().getAsJsonArray("exams").get(0).getAsJsonObject().getAsJsonArray("questions");
        qs.get(1).getAsJsonObject().getAsJsonArray("ItemString").remove(2); // single choice of two items
        qs.get(3).getAsJsonObject().getAsJsonArray("ItemString").remove(3); // multiple choice of three, after one of four
        // A deep copy of the written question under id 106 gives the exam a second written
        // question after the first.
        JsonObject second = qs.get(4).getAsJsonObject().deepCopy();
        second.addProperty("ThemeID", "106");
        qs.add(second);
        // The taps fit the shortened questions: the second question now has two items, and the
        // multiple choice has three.
        JsonObject attempt = take(tapRow(openList(), 1), new int[]{R.id.judgeText1}, new int[]{R.id.chooseText1},
                new int[]{R.id.chooseText3}, new int[]{R.id.chooseText1, R.id.chooseText2, R.id.chooseText3}, "为人民服务", "全心全意");
        // The fourth option, hidden by the three-item multiple choice, must stay hidden through
        // the written questions that follow.
        assertEquals(View.GONE, exam.findViewById(R.id.chooseText4).getVisibility()); // as the multiple choice left it
        // Each written text stays with its own question: 105 holds the first and 106 the second,
        // joined by the ♂ separator.
        assertTrue(attempt.get("Data").getAsString().endsWith("△105△为人民服务♂△106△全心全意"));
    }

    @Test
    public void anExamWithNoQuestionsOffersNoSubmit() throws Exception {
        // exams[1] is the exam row 2 opens, and an empty questions array leaves it with nothing to
        // answer.
        StubServer.data().getAsJsonArray("exams").get(1).getAsJsonObject().add("questions", new JsonArray());
        TestContentAcitivity empty = Robolectric.buildActivity(TestContentAcitivity.class, tapRow(openList(), 2)).setup().get();
        // Lets the load run for a fixed 300 ms, since there is no condition to wait on.
        Server.idleFor(300);
        // The latest dialog is kept so the check below can tell whether the tap created a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        empty.findViewById(R.id.next).performClick();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog()); // no submit dialog
    }

    @Test
    public void theListComesBackWholeAfterAPullUpAndAnExam() throws Exception {
        // A controller, rather than a ready activity, lets the test walk the list screen through
        // leaving and coming back.
        ActivityController<TestListAcitivity> list = Robolectric.buildActivity(TestListAcitivity.class).setup();
        PullToRefreshListView pull = list.get().findViewById(R.id.pull_to_refresh_listview);
        // The full list counts three entries once loaded.
        Server.waitFor(() -> pull.getRefreshableView().getCount() == 3);
        // Pulling up requests a further page, and the test waits for that refresh to end before
        // leaving.
        pull.pullUp();
        Server.waitFor(() -> !pull.isRefreshing());
        list.pause().stop().restart().start().resume(); // to an exam and back
        // After the resume the list must count three entries again, neither grown nor shrunk by
        // the earlier pull up.
        Server.waitFor(() -> pull.getRefreshableView().getCount() == 3);
    }
}
