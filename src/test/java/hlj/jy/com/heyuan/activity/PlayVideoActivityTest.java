/*
 * Tests PlayVideoActivity as opened from the home course grid after test01 signs in, and checks
 * what reaches the test server. Covered are time nodes sent during play, no node after a seek-bar
 * drag, study data posted on a node switch and read back later, progress saved offline and sent
 * when MainActivity resumes, comments posted from the player, and sign-out when the account signs
 * in on another device. Playback time moves by advancing the main looper, and results are read
 * from test01's records in the server JSON. @Before fixes every video's length and signs in from
 * device A.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.bean.Node;
import hlj.jy.com.heyuan.db.VedioProgressDao;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;
import hlj.jy.com.heyuan.view.IjkVideoView;
import hlj.jy.com.heyuan.view.VideoControlView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The player opened from the home course grid (0 = C001 nstdc, 1 = C002 jyzxnews) after signing in as test01. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        Server.start();
        // A 30-minute default duration gives the seek bar a known end for the drag test.
        IjkMediaPlayer.setDefaultDuration(30 * 60 * 1000L);
        // Device A is the phone signed in for every test. The sign-out test adds a second sign-in
        // from B.
        main = signIn("A");
    }

    /** The device id is the 'mac' that sign-in and CheckLoginStatus send. */
    private static void device(String id) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
    }

    private ActivityController<MainActivity> signIn(String id) throws Exception {
        device(id);
        final LoginActivity login = Server.login("test01", "123456");
        // The started MainActivity intent is peeked until it exists, then consumed to build a
        // controller the test can drive.
        Server.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    private ActivityController<PlayVideoActivity> play(int position) throws Exception {
        final GridView grid = main.get().findViewById(R.id.courseGv);
        // The grid needs more than one course, because tests open positions 0 and 1.
        Server.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        grid.performItemClick(null, position, 0);
        // The player is built from the intent the grid tap started, so it gets that course's
        // extras.
        return Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
    }

    private static IjkVideoView video(PlayVideoActivity activity) {
        // videoView is the IjkVideoView held by the VideoControlView in the layout.
        return ((VideoControlView) activity.findViewById(R.id.common_videoView)).videoView;
    }

    private static void advance(int seconds) {
        // Running the main looper for that many seconds executes the tasks scheduled within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static JsonObject record(String course) {
        // Returns null while test01 has no record for the course, which the node-switch test
        // checks before reading Nodes.
        return StubServer.data().getAsJsonObject("records").getAsJsonObject("test01").getAsJsonObject(course);
    }

    @Test
    public void nstdcMinuteSendsTheTimeNode() throws Exception {
        final IjkVideoView video = video(play(0).get());
        // resumes at the server's LastLocation 720 s, then plays one more minute
        Server.waitFor(() -> video.isPlaying() && video.getCurrentPosition() >= 720000);
        advance(60);
        // 720 plus the 60 s played gives the expected LastLocation of 780.
        Server.waitFor(() -> record("C001").get("LastLocation").getAsString().equals("780"));
    }

    private static long timers() {
        // Counts live threads named with the 'Timer-' prefix that java.util.Timer uses by default.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void draggingSendsNoTimeNodeAndLeavingStopsTheSeekBarTimer() throws Exception {
        record("C001").addProperty("currentProgress", "100"); // a finished course: its seek bar can be dragged
        // MainActivity is rebuilt after the record changes, so its course data is read again.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PlayVideoActivity> player = play(0);
        final IjkVideoView video = video(player.get());
        Server.waitFor(video::isPlaying);
        SeekBar bar = ((VideoControlView) player.get().findViewById(R.id.common_videoView)).videoSeekBar;
        // Each pair is a touch action and its x position. The press starts at the bar's right end,
        // moves past it and lifts at a quarter of the width, with y at mid-height.
        float[][] drag = {{MotionEvent.ACTION_DOWN, bar.getWidth()}, {MotionEvent.ACTION_MOVE, bar.getWidth() + 50}, {MotionEvent.ACTION_UP, bar.getWidth() / 4f}};
        for (float[] e : drag) bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], e[1], bar.getHeight() / 2f, 0)); // from 30:00 back to about 6:20
        Server.idleFor(2000);
        // LastLocation still at 720 shows that the drag sent no time node.
        assertEquals("720", record("C001").get("LastLocation").getAsString());

        // Exactly one Timer thread must end when this player is destroyed. Comparing counts before
        // and after ignores timers kept by players from earlier tests.
        long running = timers();
        player.pause().stop().destroy();
        Server.waitFor(() -> timers() == running - 1);
    }

    @Test
    public void nodeSwitchPostsStudyDataReturnedOnTheNextRead() throws Exception {
        PlayVideoActivity first = play(1).get();
        final ListView nodes = first.findViewById(R.id.nodeListView);
        final IjkVideoView video = video(first);
        Server.waitFor(() -> nodes.getCount() == 3 && video.isPlaying());
        // 90 s are played on the node at position 0 (n1) before switching.
        advance(90);
        // Switching to position 1 must post n1's study data to the server.
        nodes.performItemClick(null, 1, 1);
        Server.waitFor(() -> record("C002") != null && record("C002").getAsJsonObject("Nodes").has("n1"));

        final ListView again = play(1).get().findViewById(R.id.nodeListView);
        Server.waitFor(() -> again.getCount() == 3);
        // Reopening the course reads that time back as 90 at position 0, and the record's
        // LastNodeID is n1.
        assertEquals("90", ((Node) again.getItemAtPosition(0)).getTime());
        assertEquals("n1", record("C002").get("LastNodeID").getAsString());
    }

    @Test
    public void offlineRowsAreSentWhenMainActivityResumes() throws Exception {
        // Course 0 and course 1 are opened together, and both players stay open for the offline
        // check.
        ActivityController<PlayVideoActivity> single = play(0), multi = play(1);
        final IjkVideoView singleVideo = video(single.get()), multiVideo = video(multi.get());
        final ListView nodes = multi.get().findViewById(R.id.nodeListView);
        Server.waitFor(() -> singleVideo.getCurrentPosition() >= 720000 && nodes.getCount() == 3 && multiVideo.isPlaying());
        // Both play 40 s before the network is removed.
        advance(40);
        ConnectivityManager cm = (ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, pausing the players must store their progress in
        // VedioProgressDao, and the 'offline' list must reach one entry.
        shadowOf(cm).setActiveNetworkInfo(null);
        single.pause();
        multi.pause();
        final VedioProgressDao rows = new VedioProgressDao(main.get());
        Server.waitFor(() -> rows.findCourselist("offline").size() == 1);

        shadowOf(cm).setActiveNetworkInfo(network);
        JsonArray courses = StubServer.data().getAsJsonArray("courses");
        JsonElement c001, c002;
        synchronized (StubServer.class) { // the server rejects the rows of both courses on this resume
            c001 = courses.remove(0);
            c002 = courses.remove(0);
        }
        // Both courses are missing from the server on this resume, so the stored rows are rejected
        // and must be kept for later.
        main.pause().resume();
        Server.idleFor(1000);
        synchronized (StubServer.class) {
            courses.add(c001);
            courses.add(c002);
        }
        // The second resume, with the courses back, must send the rows and empty the offline list:
        // 720 + 40 gives C001's 760, and n1 of C002 gets 40.
        main.pause().resume();
        Server.waitFor(() -> record("C001").get("LastLocation").getAsString().equals("760")
                && record("C002").getAsJsonObject("Nodes").has("n1") && rows.findCourselist("offline").isEmpty());
        assertEquals("40", record("C002").getAsJsonObject("Nodes").getAsJsonObject("n1").get("Time").getAsString());
    }

    @Test
    public void postedCommentIsListedFirstWithTheCountRaised() throws Exception {
        final PlayVideoActivity activity = play(0).get();
        final TextView count = activity.findViewById(R.id.ParticularTv);
        // The comment count starts at two, so posting one must raise it to three.
        Server.waitFor(() -> count.getText().toString().equals("（ 2 人评论）"));
        activity.findViewById(R.id.Videoreview).performClick();
        ((EditText) activity.findViewById(R.id.commectEt)).setText("讲得清楚");
        activity.findViewById(R.id.commectBtn).performClick();
        Server.waitFor(() -> count.getText().toString().equals("（ 3 人评论）"));
        ListView list = activity.findViewById(R.id.videoComment_Lv);
        // getView(0, null, ...) builds the first row fresh, and it must hold the new comment.
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.comment_contentTv);
        assertEquals("讲得清楚", first.getText().toString());
    }

    /** This player's sign-out dialog: players left open by earlier tests check the sign-in too and may show theirs. */
    private static AlertDialog signedOut(PlayVideoActivity player) {
        // A dialog is matched by the activity behind its context wrapper and by its title, so
        // dialogs shown by other players are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (((ContextWrapper) d.getContext()).getBaseContext() == player && "您的账号在其他设备上登录".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) return (AlertDialog) d;
        return null;
    }

    @Test
    public void signedInElsewhereSignsOutToLogin() throws Exception {
        new UserPreferences().clearPreferences(main.get()); // the other phone has no saved user
        // Signing in from B makes B the current device for test01. Switching the device id back to
        // A then makes this player's sign-in check fail.
        signIn("B");
        device("A");
        PlayVideoActivity activity = play(0).get();
        Server.waitFor(() -> signedOut(activity) != null);
        // Playback must stop while the dialog shows. Confirming it must start LoginActivity and
        // finish the player.
        assertFalse(video(activity).isPlaying());
        signedOut(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
