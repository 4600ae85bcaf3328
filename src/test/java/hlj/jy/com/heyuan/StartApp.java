package hlj.jy.com.heyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
        final Activity login = Robolectric.setupActivity(LoginActivity.class);
        Activity screen = login;
        if (System.getProperty("user") != null) {
            ((EditText) login.findViewById(R.id.username)).setText(System.getProperty("user"));
            ((EditText) login.findViewById(R.id.pwd)).setText(System.getProperty("password"));
            login.findViewById(R.id.login_bt).performClick();
            Server.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
            if (shadowOf(login).peekNextStartedActivity() != null) {
                screen = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
                Server.idleFor(2000);
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/screen.png");
    }

    private void printTexts(View view) {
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
