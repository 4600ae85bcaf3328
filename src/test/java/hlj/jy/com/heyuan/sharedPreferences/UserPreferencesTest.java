/*
 * Stores a user's details in shared preferences through UserPreferences and reads them back into
 * the static MyApplication.myUser. After clearPreferences() and clearPwssword(), a second read
 * loses the user id and the password but keeps the account name.
 */
package hlj.jy.com.heyuan.sharedPreferences;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signedInUserIsReadBackAndLogoutKeepsTheAccount() {
        UserInfo info = new UserInfo();
        info.setUsername("张三");
        // "test01" is read back below both as the user id and, after clearing, as the account.
        new UserPreferences().setUserPreferences(context, info, "test01", "123456");
        new UserPreferences().setIsPWSave(context, "1");

        // Nulling the static first shows that getUser() itself puts a user into myUser from the
        // stored values.
        MyApplication.myUser = null;
        new UserPreferences().getUser(context);
        assertEquals("test01", MyApplication.myUser.getUserID());
        assertEquals("张三", MyApplication.myUser.getUsername());
        assertEquals("123456", MyApplication.myUser.getPassword());
        assertEquals("1", MyApplication.myUser.getIsPWSave());

        new UserPreferences().clearPreferences(context);
        new UserPreferences().clearPwssword(context);
        new UserPreferences().getUser(context);
        // The id becomes null and the password an empty string, not null, while the account
        // survives both clears.
        assertEquals(null, MyApplication.myUser.getUserID());
        assertEquals("test01", MyApplication.myUser.getAccount());
        assertEquals("", MyApplication.myUser.getPassword());
    }
}
