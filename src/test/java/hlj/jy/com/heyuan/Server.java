package hlj.jy.com.heyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.activity.MainActivity;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;

/** Starts the stand-in server with fresh data, signs in, opens screens, and runs the main looper until the app's replies arrive. */
public class Server {

    public static void start() {
        StubServer.start();
        StubServer.reset();
    }

    /** Starts the server and signs the user in as a login reply does. */
    public static void signIn(String user, String password) {
        start();
        new UserPreferences().setUserPreferences(RuntimeEnvironment.getApplication(), new UserInfo(), user, password);
    }

    /** Signs the user in and opens MainActivity on the home tab. */
    public static MainActivity home(String user, String password) {
        signIn(user, password);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The screen that {@code from} started, created from the intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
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
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
