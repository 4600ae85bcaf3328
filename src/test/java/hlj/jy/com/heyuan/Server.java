package hlj.jy.com.heyuan;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.activity.LoginActivity;
import hlj.jy.com.heyuan.activity.MainActivity;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;

/** Starts the stand-in server with fresh data, signs in, opens screens, and runs the main looper until the app's replies arrive. */
public class Server {

    /**
     * Reset follows start so each caller begins from the same data.
     */
    public static void start() {
        StubServer.start();
        StubServer.reset();
    }

    /** Starts the server and signs the user in as a login reply does. */
    public static void signIn(String user, String password) {
        start();
        // Saves the credentials directly with a blank UserInfo, without sending a login request.
        new UserPreferences().setUserPreferences(RuntimeEnvironment.getApplication(), new UserInfo(), user, password);
    }

    /** Signs the user in and opens MainActivity on the home tab. */
    public static MainActivity home(String user, String password) {
        signIn(user, password);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Types the account and password on the login screen and taps 登录. */
    public static LoginActivity type(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        // Only taps; the reply comes later, so callers wait with next or waitFor.
        login.findViewById(R.id.login_bt).performClick();
        return login;
    }

    /** Signs in on a new login screen, as a user does. */
    public static LoginActivity login(String user, String password) {
        return type(Robolectric.setupActivity(LoginActivity.class), user, password);
    }

    /** Waits for the screen that {@code from} starts, and creates it from the intent it built. */
    public static <T extends Activity> T next(final Activity from, Class<T> screen) throws Exception {
        // peek leaves the intent queued; get then removes it, so a later next waits for the
        // following screen.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the app opened a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 200 rounds with 25ms sleeps, about 5 seconds plus idle time, before giving up.
        for (int i = 0; i < 200; i++) {
            // Runs queued main-looper work so replies posted from background threads get handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    public static void idleFor(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        // Keeps the main looper running for the whole time instead of just sleeping.
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
