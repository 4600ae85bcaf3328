package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;

@RunWith(RobolectricTestRunner.class)
public class TestContentAcitivityTest {

    @Before
    public void signIn() {
        Server.signIn("test01", "123456");
    }

    private ListView openList() throws Exception {
        TestListAcitivity list = Robolectric.setupActivity(TestListAcitivity.class);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        Server.waitFor(() -> lv.getAdapter().getCount() > 1);
        return lv;
    }

    private Intent tapRow(ListView lv, int position) {
        lv.performItemClick(lv.getChildAt(position), position, position);
        return shadowOf((TestListAcitivity) lv.getContext()).getNextStartedActivity();
    }

    /** Answers the five questions of exam 1 (options to tap per question, then the written text) and submits. */
    private JsonObject take(Intent intent, String written, int[]... taps) throws Exception {
        TestContentAcitivity exam = Robolectric.buildActivity(TestContentAcitivity.class, intent).setup().get();
        TextView title = exam.findViewById(R.id.title);
        Server.waitFor(() -> title.getText().length() > 0);
        for (int[] q : taps) {
            for (int id : q) exam.findViewById(id).performClick();
            exam.findViewById(R.id.next).performClick();
        }
        ((EditText) exam.findViewById(R.id.question)).setText(written);
        exam.findViewById(R.id.next).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.waitFor(exam::isFinishing);
        synchronized (StubServer.class) {
            JsonArray a = StubServer.data().getAsJsonArray("examAttempts");
            return a.get(a.size() - 1).getAsJsonObject();
        }
    }

    @Test
    public void examTakenFromTheListIsScoredAndItsTopScoreListed() throws Exception {
        Intent intent = tapRow(openList(), 1);
        // true/false right, single choice wrong, single choice right, multiple choice ABC right, written right
        JsonObject attempt = take(intent, "为人民服务", new int[]{R.id.judgeText1}, new int[]{R.id.chooseText2},
                new int[]{R.id.chooseText3}, new int[]{R.id.chooseText1, R.id.chooseText2, R.id.chooseText3});
        assertEquals("test01", attempt.get("UserID").getAsString());
        assertEquals(80, attempt.get("Score").getAsInt());
        ListView again = openList();
        assertEquals("考试最高分 :80", ((TextView) again.getChildAt(1).findViewById(R.id.hightscore)).getText().toString());
    }

    @Test
    public void writtenAnswerTextReachesTheServer() throws Exception {
        JsonObject attempt = take(tapRow(openList(), 1), "坚持全心全意为人民服务", new int[]{R.id.judgeText2}, new int[]{R.id.chooseText1},
                new int[]{R.id.chooseText1}, new int[]{R.id.chooseText4});
        assertTrue(attempt.get("Data").getAsString().endsWith("△105△坚持全心全意为人民服务"));
        assertEquals(40, attempt.get("Score").getAsInt());
    }
}
