/*
 * Covers downloading courses from the player and managing them in the download screens. Each test
 * signs in, reaches MainActivity and waits for the course grid. It then uses the helpers to start
 * downloads and open DownloadActivity or DownNodeActivity, and checks files under downrootPath,
 * the DownCourseIndoDao and DownFinishCourseDao records, and the row texts. Two tests point node
 * n1 of course 1 at a local HttpServer whose handler holds back part of the body on a
 * CountDownLatch, so a pause can be pressed while that file is known to be incomplete.
 * Process-wide state is cleared in the @Before method because it outlives each test.
 */
package hlj.jy.com.heyuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import heyuan.stub.StubServer;
import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.db.DownCourseIndoDao;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.downmanager.DownManager;
import hlj.jy.com.heyuan.http.GobalConstants;
import hlj.jy.com.heyuan.utils.Filehelper;

/** Jobs 10 and 11: download a course from the player, then manage and play it in 下载课程. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCourseTest {

    /**
     * NODES is grid course 1, whose nodes n1 to n3 are saved as separate files. SINGLE is grid
     * course 0, saved as one file named after the course.
     */
    private static final String NODES = "公文写作实务", SINGLE = "新时代党员干部的使命担当";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Home screen reached in signIn; every navigation helper starts from it.
     */
    private Activity main;

    @Before
    public void signIn() throws Exception {
        Server.start();
        // downrootPath and the download maps live as long as the process, i.e. across tests here
        Filehelper.getInstance().deleteAllFiles(new File(GobalConstants.URL.downrootPath));
        MyApplication.downMap.clear();
        MyApplication.downloadInfoMap.clear();
        // login returns the LoginActivity, and Server.next yields the MainActivity it started. Its
        // grid must hold items before any test taps a course.
        main = Server.next(Server.login("test01", "123456"), MainActivity.class);
        Server.waitFor(() -> ((GridView) main.findViewById(R.id.courseGv)).getCount() > 0);
    }

    /** Taps the course on the home page and presses 下载 in the player. */
    private Activity download(int course) throws Exception {
        ((GridView) main.findViewById(R.id.courseGv)).performItemClick(null, course, 0);
        // The 500 ms idle gives the player's background work time before 下载 is pressed. The toast
        // then confirms the download was started.
        Activity player = Server.next(main, PlayVideoActivity.class);
        Server.idleFor(500);
        player.findViewById(R.id.down).performClick();
        assertEquals("正在下载.....", ShadowToast.getTextOfLatestToast());
        return player;
    }

    private Activity downloads() throws Exception {
        // rankingLat on the home screen is the entry that leads to DownloadActivity.
        main.findViewById(R.id.rankingLat).performClick();
        return Server.next(main, DownloadActivity.class);
    }

    /** The files of the first course in 下载课程. */
    private ListView nodeRows() throws Exception {
        Activity list = downloads();
        ((ListView) list.findViewById(R.id.downCourse_listview)).getChildAt(0).performClick();
        // Tapping row 0, the first course listed, opens DownNodeActivity for that course, and its
        // file list is returned.
        return Server.next(list, DownNodeActivity.class).findViewById(R.id.downNode_listview);
    }

    /** Serves n1 of 公文写作实务 from {@code handler} instead of the stand-in. */
    private static HttpServer serveN1(HttpHandler handler) throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // when the URL is built.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", handler);
        s.start();
        // Node 0 of course index 1 in the server data is rewritten in place, so only n1's Mp4 URL
        // points at this server while n2 and n3 keep theirs.
        JsonObject n1 = StubServer.data().getAsJsonArray("courses").get(1).getAsJsonObject().getAsJsonArray("nodes").get(0).getAsJsonObject();
        n1.addProperty("Mp4", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.getAddress().getPort() + "/n1.mp4");
        return s;
    }

    private static File file(String course, String name) {
        // Files are expected at downrootPath followed by the course name as the folder, and the
        // node name plus '.mp4' as the file.
        return new File(GobalConstants.URL.downrootPath + course, name + ".mp4");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void courseDownloadedFromThePlayerIsListedInDownloads() throws Exception {
        download(1);
        // All three node files of course 1 must exist before the database and the list are
        // checked.
        Server.waitFor(() -> file(NODES, "n1").exists() && file(NODES, "n2").exists() && file(NODES, "n3").exists());
        assertEquals(3, new DownCourseIndoDao(context).findCourseInfoList(NODES).size());

        View row = ((ListView) downloads().findViewById(R.id.downCourse_listview)).getChildAt(0);
        assertEquals(NODES, text(row, R.id.coursename_tv));
        // The row shows the number of saved files after 文件个数:, here 3, and the finish table must
        // hold the course.
        assertEquals("文件个数: 3", text(row, R.id.downNumTv));
        assertTrue(new DownFinishCourseDao(context).findFinishCourse(NODES));
    }

    @Test
    public void filePausedInTheListResumesToCompletionAndPlaysOffline() throws Exception {
        // n1 of 公文写作实务 comes from a slow server: half the file, the rest only after the pause
        // (on the JVM a cancelled download stops when it reads its next data); the resumed
        // request (Range) gets the rest.
        byte[] body = new byte[8192];
        CountDownLatch paused = new CountDownLatch(1);
        HttpServer slow = serveN1(ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // The Range value is parsed by stripping every non-digit, so 'bytes=4096-' gives 4096.
            // Without the header the transfer starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            // A fresh request gets 200 and the full 8192 as length. A ranged one gets 206 and the
            // remaining length, which matches Content-Range: for 4096 that is 'bytes
            // 4096-8191/8192' and 4096 bytes.
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            ex.sendResponseHeaders(from == 0 ? 200 : 206, body.length - from);
            // A fresh request receives only the first 4096 bytes before the flush. A ranged one
            // receives everything from its offset.
            ex.getResponseBody().write(body, from, from == 0 ? body.length / 2 : body.length - from);
            ex.getResponseBody().flush();
            try {
                // The second half goes out only once the latch is released. If the 30 s wait runs
                // out, await returns false and the body is closed short of its declared length.
                if (from == 0 && paused.await(30, TimeUnit.SECONDS)) {
                    ex.getResponseBody().write(body, body.length / 2, body.length / 2);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ex.close();
        });
        try {
            Activity player = download(1);
            ListView rows = nodeRows();
            // The first file row must read 下载中 before its button can pause it.
            Server.waitFor(() -> "下载中".equals(text(rows.getChildAt(0), R.id.button)));
            // pressing 下载 again leaves the file being downloaded alone
            player.findViewById(R.id.down).performClick();
            assertEquals("已在下载列表中", ShadowToast.getTextOfLatestToast());

            // The row button pauses n1, and only then is the held-back half released. The paused
            // download must not complete from it.
            rows.getChildAt(0).findViewById(R.id.button).performClick();
            paused.countDown();
            // n3 finishing shows the other files went on while n1 stayed paused. At that point no
            // n1 file may exist and its button must read 暂停.
            Server.waitFor(() -> file(NODES, "n3").exists());
            Server.idleFor(500);
            assertEquals("暂停", text(rows.getChildAt(0), R.id.button));
            assertFalse(file(NODES, "n1").exists());

            // A second press resumes n1. The new request carries a Range header, the handler sends
            // the rest, and the finished file must be the full 8192 bytes.
            rows.getChildAt(0).findViewById(R.id.button).performClick();
            Server.waitFor(() -> "完成".equals(text(rows.getChildAt(0), R.id.button)));
            assertEquals(body.length, file(NODES, "n1").length());

            // With no active network, tapping the second file row (n2) must start the player on
            // the local file, which it logs under the tag PlayVideoUrl.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            rows.getChildAt(1).performClick();
            Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // NODEPOSITION carries the tapped row's index.
            assertEquals(1, play.getIntExtra("NODEPOSITION", -1));
            Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
            assertTrue(ShadowLog.getLogsForTag("PlayVideoUrl").stream().anyMatch(l -> l.msg.equals(file(NODES, "n2").getPath())));
        } finally {
            // Counting down again in finally frees a handler still waiting on the latch, so it is
            // not left blocked for up to 30 s after the test.
            paused.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void recycledRowsShowTheirOwnChoiceAndDownloadState() throws Exception {
        // Two courses are downloaded so that the course list has two rows to recycle between.
        download(0);
        download(1);
        Server.waitFor(() -> file(SINGLE, SINGLE).exists() && file(NODES, "n3").exists());
        Activity list = downloads();
        ListView courses = list.findViewById(R.id.downCourse_listview);
        list.findViewById(R.id.editDownBtn).performClick();
        // In edit mode, tapping row 0 checks its course. getView for position 1 is then handed row
        // 0 as convertView, and the reused view must not keep row 0's tick.
        courses.getChildAt(0).performClick();
        assertFalse(((CheckBox) courses.getAdapter().getView(1, courses.getChildAt(0), courses).findViewById(R.id.ck_chose)).isChecked());

        MyApplication.downMap.clear(); // as after a restart, with n2 not fetched yet
        // n2's file is deleted too, so n2 is now neither in the map nor on disk.
        assertTrue(file(NODES, "n2").delete());
        // The node screen is opened directly with the course record read from DownCourseIndoDao
        // under the extra CourseListInfo.
        Intent open = new Intent(context, DownNodeActivity.class).putExtra("CourseListInfo", new DownCourseIndoDao(context).findCourseInfo(NODES));
        ListView rows = Robolectric.buildActivity(DownNodeActivity.class, open).setup().get().findViewById(R.id.downNode_listview);
        // Row 0's view (n1) is recycled for position 1 (n2). It must show n2's own state, an
        // enabled button and an empty size text, rather than n1's.
        View row = rows.getAdapter().getView(1, rows.getChildAt(0), rows);
        assertTrue(row.findViewById(R.id.button).isEnabled());
        assertEquals("", text(row, R.id.totalsizeTv));
    }

    @Test
    public void fileThatFailedIsMarkedAndStartedAgainPauses() throws Exception {
        // n1 fails first (500); started again it sends half the file and the rest after the pause
        CountDownLatch paused = new CountDownLatch(1);
        // calls counts requests so that only the first one fails.
        AtomicInteger calls = new AtomicInteger();
        HttpServer failing = serveN1(ex -> {
            boolean first = calls.getAndIncrement() == 0;
            // A length of -1 sends headers with no body for the 500. The retry declares 8192 bytes
            // but writes 4096 until the latch is released.
            ex.sendResponseHeaders(first ? 500 : 200, first ? -1 : 8192);
            if (!first) {
                ex.getResponseBody().write(new byte[4096]);
                ex.getResponseBody().flush();
                try {
                    paused.await(30, TimeUnit.SECONDS);
                    ex.getResponseBody().write(new byte[4096]);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            ex.close();
        });
        try {
            Activity player = download(1);
            // downMap keys are the course name followed by the node id, here 公文写作实务n1. Its state
            // must reach STATE_ERROR before the retry.
            Server.waitFor(() -> MyApplication.downMap.get(NODES + "n1").getState() == DownManager.STATE_ERROR);
            ListView rows = nodeRows();
            // Pressing 下载 again starts the failed file anew, and its row must reach 下载中 before it
            // is paused.
            player.findViewById(R.id.down).performClick();
            Server.waitFor(() -> "下载中".equals(text(rows.getChildAt(0), R.id.button)));
            rows.getChildAt(0).findViewById(R.id.button).performClick();
            paused.countDown();
            Server.idleFor(1000);
            // After the pause, the late second half must not leave a finished n1 file.
            assertFalse(file(NODES, "n1").exists());
        } finally {
            paused.countDown();
            failing.stop(0);
        }
    }

    @Test
    public void deleteRemovesFilesAndRows() throws Exception {
        download(0);
        Server.waitFor(() -> file(SINGLE, SINGLE).exists());
        Activity list = downloads();
        ListView rows = list.findViewById(R.id.downCourse_listview);
        list.findViewById(R.id.editDownBtn).performClick();
        // Edit, check row 0, then press edit again. The second press asks to confirm deleting the
        // checked course, and the positive button confirms it.
        rows.getChildAt(0).performClick();
        list.findViewById(R.id.editDownBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirmation posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Deletion must remove the course folder and both database records, and leave the
        // empty-list image showing.
        assertFalse(new File(GobalConstants.URL.downrootPath + SINGLE).exists());
        assertNull(new DownCourseIndoDao(context).findCourseInfo(SINGLE));
        assertFalse(new DownFinishCourseDao(context).findFinishCourse(SINGLE));
        assertEquals(View.VISIBLE, list.findViewById(R.id.downNoDataIv).getVisibility());
    }

    @Test
    public void rowCheckedBeforeLeavingIsNotDeletedOnReturn() throws Exception {
        download(0);
        Server.waitFor(() -> file(SINGLE, SINGLE).exists());
        // Built directly so the test controls this screen's lifecycle step by step.
        ActivityController<DownloadActivity> list = Robolectric.buildActivity(DownloadActivity.class).setup();
        TextView edit = list.get().findViewById(R.id.editDownBtn);
        edit.performClick();
        ((ListView) list.get().findViewById(R.id.downCourse_listview)).getChildAt(0).performClick();
        // A full leave-and-return cycle runs while row 0 is checked.
        list.pause().stop().restart().start().resume();
        edit.performClick();
        edit.performClick(); // nothing shows checked, so this leaves edit mode
        // The button reading 编辑 means edit mode ended without offering to delete the row checked
        // before leaving.
        assertEquals("编辑", edit.getText().toString());
    }
}
