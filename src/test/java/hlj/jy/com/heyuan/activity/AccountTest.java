/*
 * Every test starts from fresh stub data and moves through real screens with Server's helpers.
 * Each then checks on-screen text or toasts, or reads the stub's JSON to confirm what the app's
 * requests changed there. signIn and myEntry are public and static so that other tests can use
 * them. set and user are short package-private helpers.
 */
package hlj.jy.com.heyuan.activity;

import static hlj.jy.com.heyuan.Server.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;

/** Profile, password, update check and registration, each from the login screen (helpers also used by fragment.PushMsgTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void start() {
        // Resetting before every test keeps one test's changes, such as a new password or a new
        // account, out of the others.
        Server.start();
    }

    public static MainActivity signIn(String user, String pw) throws Exception {
        // Signs in through the login screen and returns the MainActivity that the login starts,
        // built from its own Intent.
        return next(Server.login(user, pw), MainActivity.class);
    }

    /** The "my" tab, then one of its entries. */
    public static <T extends Activity> T myEntry(Activity main, int id, Class<T> c) throws Exception {
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radioGroup)).getChildAt(3)).setChecked(true);
        // Idling runs the work queued by checking the fourth tab, so the entry view is in place
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        // Returns the screen that the entry's click starts.
        return next(main, c);
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static JsonObject user(int i) {
        // Reads the stub's live JSON, so changes made by the app's requests show up here at once.
        return StubServer.data().getAsJsonArray("users").get(i).getAsJsonObject();
    }

    @Test
    public void profileEditChangesTheServersUser() throws Exception {
        MainActivity main = signIn("test01", "123456");
        UserInfoActivity info = myEntry(main, R.id.my_info, UserInfoActivity.class);
        // The info screen must show the name from the stub's first user, which proves the profile
        // request was answered.
        Server.waitFor(() -> "张测试".equals(((TextView) info.findViewById(R.id.nameTv)).getText().toString()));
        InfoModifActivity edit = myEntry(main, R.id.my_modify, InfoModifActivity.class);
        // Waits until the form has been filled from the server before typing over its fields.
        Server.waitFor(() -> ((EditText) edit.findViewById(R.id.Email)).getText().length() > 0);
        set(edit, R.id.Email, "new@example.com");
        set(edit, R.id.phoneNum, "13900000009");
        set(edit, R.id.IDcard, "23010019900101001x");
        edit.findViewById(R.id.submit_bt).performClick();
        Server.waitFor(() -> "修改信息成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checks all three fields in one assertion. The ID card's lowercase trailing x must be
        // stored exactly as typed.
        assertEquals("new@example.com 13900000009 23010019900101001x",
                user(0).get("Email").getAsString() + " " + user(0).get("Mobile").getAsString() + " " + user(0).get("IdCard").getAsString());
    }

    @Test
    public void passwordChangeSignsInWithTheNewPasswordOnly() throws Exception {
        SetPwdAcitivity pwd = myEntry(signIn("test01", "123456"), R.id.my_pwd, SetPwdAcitivity.class);
        set(pwd, R.id.yksettingpasswordOld, "123456");
        set(pwd, R.id.yksettingpasswordPWNew, "abc999");
        set(pwd, R.id.yksettingpasswordNewSure, "abc999");
        pwd.findViewById(R.id.yksettingpasswordBT).performClick();
        // A successful change sends the user back to the login screen.
        LoginActivity login = next(pwd, LoginActivity.class);
        Server.type(login, "test01", "123456");
        // The old password must now fail with the server's error toast.
        Server.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // next asserts that the new password reaches MainActivity.
        next(Server.type(login, "test01", "abc999"), MainActivity.class);
    }

    @Test
    public void updateCheckDownloadsTheApkAndOpensTheInstaller() throws Exception {
        MoreSetActivity more = myEntry(signIn("test01", "123456"), R.id.my_more, MoreSetActivity.class);
        // The installed version name is set to "1.9" so the first check has something to compare
        // against.
        shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionName = "1.9";
        more.findViewById(R.id.MoreSetUP).performClick();
        Server.waitFor(() -> "已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        // The update must treat 1.10 as newer than 1.9, which a plain string comparison would get
        // the other way round.
        StubServer.data().getAsJsonObject("update").addProperty("version", "1.10");
        more.findViewById(R.id.MoreSetUP).performClick();
        Server.waitFor(() -> "更新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The positive button starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        Intent install = shadowOf(more).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The expected size is the Content-Length of the stub's apk URL, so a partly written file
        // fails the comparison.
        int size = new URL(StubServer.data().getAsJsonObject("update").get("apk").getAsString()).openConnection().getContentLength();
        assertEquals(size, new File(install.getData().getPath()).length());
    }

    @Test
    public void registrationWithTheSmsCodeCreatesAnAccountThatSignsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.registerTv).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        set(reg, R.id.username_text, "13912345678");
        set(reg, R.id.password_text, "pw1234");
        set(reg, R.id.Repassword_text, "pw1234");
        // Requests an SMS code. The stub stores it in smsCodes under the phone number.
        reg.findViewById(R.id.checkButton).performClick();
        Server.waitFor(() -> "等待验证码！".equals(ShadowToast.getTextOfLatestToast()));
        String code = StubServer.data().getAsJsonObject("smsCodes").get("13912345678").getAsString();
        set(reg, R.id.checking_text, code.equals("0000") ? "1111" : "0000");
        reg.findViewById(R.id.register_bt).performClick();
        Server.waitFor(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        set(reg, R.id.checking_text, code);
        reg.findViewById(R.id.register_bt).performClick();
        // With the right code, registration opens the main screen.
        next(reg, MainActivity.class);
        Server.idleFor(1000);
        // A new login with the registered number and password proves that the account now exists
        // on the server.
        signIn("13912345678", "pw1234");
    }
}
