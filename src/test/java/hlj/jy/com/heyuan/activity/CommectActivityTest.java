/*
 * Drives the comment board end to end under Robolectric. After signing in as test01 it opens
 * CommectActivity, replies to the second listed topic, refreshes, and checks that the reply closes
 * that row's text. It then posts a question through PutQuestionActivity and checks that the
 * question heads the list once the board resumes. The activity controller takes the board through
 * pause, stop, restart, resume and destroy in that order, so reloading on return and EventBus
 * unregistering on destroy are both exercised. Row contents are compared as one string built by
 * texts.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.view.XListView;

@RunWith(RobolectricTestRunner.class)
public class CommectActivityTest {

    @Test
    public void aReplyAndANewQuestionAreListedBackFromTheServer() throws Exception {
        Server.signIn("test01", "123456");
        // setup() runs create, start and resume, so the board's first load is already under way
        // when the list is looked up.
        ActivityController<CommectActivity> board = Robolectric.buildActivity(CommectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommectActivity.class)).setup();
        final CommectActivity activity = board.get();
        final XListView list = activity.findViewById(R.id.commectLv);
        // Row 1 is clicked next, so at least two rows must be on screen first.
        Server.waitFor(() -> list.getChildCount() >= 2);

        list.getChildAt(1).findViewById(R.id.commectIv).performClick(); // 李华's topic
        ((EditText) activity.findViewById(R.id.commectEt)).setText("讲得很好");
        activity.findViewById(R.id.commectSubRat).performClick();
        // The reply panel commectRat turning GONE is taken as the sign that the reply was sent.
        Server.waitFor(() -> activity.findViewById(R.id.commectRat).getVisibility() == View.GONE);
        // startRefresh reloads from the server. The main looper is then advanced one second and
        // Server.idleFor adds more time before row 1 is read again.
        list.startRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Server.idleFor(500);
        // texts joins every TextView of the row with '|', so the row must end with the earlier
        // reply, the replier label and the new reply, in that order.
        assertTrue(texts(list.getChildAt(1)).endsWith("例子很贴近工作。|张测试: |讲得很好|")); // the server lists replies oldest first

        activity.findViewById(R.id.putQueBtn).performClick();
        // The board is paused and stopped by hand, as happens when another screen covers it,
        // before the started PutQuestionActivity is taken.
        board.pause().stop();
        final PutQuestionActivity ask = Server.next(activity, PutQuestionActivity.class);
        ((EditText) ask.findViewById(R.id.questionEt)).setText("培训班什么时候开课？");
        ask.findViewById(R.id.subBtn).performClick();
        Server.waitFor(ask::isFinishing);
        // Restart and resume should make the board reload and put the new question in row 0.
        board.restart().resume();
        Server.waitFor(() -> texts(list.getChildAt(0)).endsWith("培训班什么时候开课？|"));
        assertEquals(3, list.getAdapter().getCount() - 1); // the two topics and the new one, without the footer
        board.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity)); // a closed board gets no more reply taps
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|'. Views that are neither
     * TextView nor ViewGroup add nothing, and an empty group yields "". For example, a row holding
     * TextViews 'A' and 'B' gives 'A|B|'.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }
}
