package hlj.jy.com.heyuan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import heyuan.stub.StubServer;

/** Starts the stand-in server with fresh data, and runs the main looper until the app's replies arrive. */
public class Server {

    public static void start() {
        StubServer.start();
        StubServer.reset();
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
