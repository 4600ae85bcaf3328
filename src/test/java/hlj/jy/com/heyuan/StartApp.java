/*
 * Uses Server's helpers to reset the stub server, type into the login screen and follow screen
 * changes, then dumps what the final Activity shows. The sign-in wait ends on either a started
 * Activity or a toast, so a failed login stays on the login screen and its toast is printed.
 * Native graphics mode is what lets the decor view draw real pixels into the bitmap.
 */
package hlj.jy.com.heyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import hlj.jy.com.heyuan.activity.LoginActivity;
import hlj.jy.com.heyuan.activity.MainActivity;

/**
 * The start (the host's part): starts the stand-in server and the app from its launcher, signs in when
 * -Duser and -Dpassword are given, prints the texts on screen and saves a screenshot to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp [-Duser=test01 -Dpassword=123456]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Server.start();
        Activity screen = Robolectric.setupActivity(LoginActivity.class);
        // Sign-in is tried only when -Duser is given.
        if (System.getProperty("user") != null) {
            final LoginActivity login = Server.type((LoginActivity) screen, System.getProperty("user"), System.getProperty("password"));
            // Stopping at the first toast means a wrong password does not wait out the full 200 ×
            // 25 ms, about 5 s, of waitFor.
            Server.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
            if (shadowOf(login).peekNextStartedActivity() != null) {
                screen = Server.next(login, MainActivity.class);
                // Two seconds of main-looper idling let the main screen's first requests return
                // before its texts are read.
                Server.idleFor(2000);
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Texts print depth-first in child order.
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // Uses the size from the last layout. A view that was never laid out has width 0, and
        // createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and opening the stream fails if target
        // does not exist.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/screen.png");
    }

    private void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
