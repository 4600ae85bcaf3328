/*
 * Signs in as test01, delivers one push message through PushManager and checks that the home
 * fragment's badge then reads 1. It then opens the messages screen from the My page and expects
 * its list to hold as many rows as the server data's pushMessages array, rather than the pushed
 * message alone. Finally it expects no SavePushMsg row in the local database. The server is
 * started before signing in.
 */
package hlj.jy.com.heyuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.activity.MainActivity;
import hlj.jy.com.heyuan.activity.PushMsgActivity;
import hlj.jy.com.heyuan.bean.SavePushMsg;

import static hlj.jy.com.heyuan.activity.AccountTest.myEntry;
import static hlj.jy.com.heyuan.activity.AccountTest.signIn;

@RunWith(RobolectricTestRunner.class)
public class PushMsgTest {

    @Test
    public void deliveredMessageCountsOnTheBadgeAndTheMessagesScreenListsTheServers() throws Exception {
        Server.start();
        MainActivity main = signIn("test01", "123456");
        HomeFragment home = (HomeFragment) main.getFragmentManager().findFragmentById(R.id.main_fragment_container);
        PushManager.getInstance().deliver(main, "m1", "新课程上线");
        // Runs the work queued on the main looper before the badge is read, so an update posted
        // during the delivery is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", home.badgeView.getText().toString());
        PushMsgActivity msgs = myEntry(main, R.id.my_msg, PushMsgActivity.class);
        ListView list = (ListView) msgs.findViewById(R.id.pushLv);
        // Waits until an adapter is set, since calling getCount() on a null adapter would throw.
        Server.waitFor(() -> list.getAdapter() != null);
        assertEquals(StubServer.data().getAsJsonArray("pushMessages").size(), list.getAdapter().getCount());
        // No SavePushMsg row may exist. Select().from(...).execute() returns every row of that
        // table, so this check covers all stored messages.
        assertEquals(0, new Select().from(SavePushMsg.class).execute().size());
    }
}
