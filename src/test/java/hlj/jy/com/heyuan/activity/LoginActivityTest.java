/*
 * Checks sign-in through LoginActivity against the test server. Valid credentials lead to
 * MainActivity and set MyApplication.myUser. A wrong password keeps the user on the login screen
 * with the server's message as a toast. A server that answers too late ends in a network error
 * toast.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void start() {
        Server.start();
    }

    @Test
    public void signInOpensMainActivity() throws Exception {
        Server.next(Server.login("test01", "123456"), MainActivity.class);
        // After success, myUser holds the id that was signed in.
        assertEquals("test01", MyApplication.myUser.getUserID());
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() throws Exception {
        LoginActivity activity = Server.login("test01", "bad");
        Server.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the user stays on the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverThatNeverAnswersEndsInAnError() throws Exception {
        synchronized (StubServer.class) { // the server answers no call until the client's 10 s timeout
            Server.login("test01", "123456");
            // 10.5 s is just past that timeout, and the lock is released only afterwards, so any
            // answer arrives after the client has given up.
            Thread.sleep(10500);
        }
        Server.waitFor(() -> "网络请求错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
