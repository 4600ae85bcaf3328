/*
 * Checks the local progress and download stores against Robolectric's application context. Each
 * test first sets a user with id u1 as MyApplication.myUser. With that user cleared, lookups must
 * return null or -1 and deletes must not throw. The tests write rows, update them and read them
 * back by course, node or offline flag, then delete by name or flag and check which rows are gone
 * and which remain.
 */
package hlj.jy.com.heyuan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.Node;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.bean.UserStudyInfoList;
import hlj.jy.com.heyuan.downmanager.DownFileInfo;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // The stores depend on the signed-in user, so one is set before any store is made.
        MyApplication.myUser = new UserInfo();
        MyApplication.myUser.setUserID("u1");
    }

    @Test
    public void noSignedInUserMeansNoDatabase() {
        MyApplication.myUser = null;
        // With no user, lookups return their not-found values: null for the course map and -1 for
        // node progress.
        assertNull(new NstdcProgressDao(context).findCourseNum("offline"));
        assertEquals(-1, new NodeProgressDao(context).findNodeProgress("c1", "n1"));
        // These deletes only have to complete without throwing when no user is signed in.
        new VedioProgressDao(context).deleteDownInfoByName("c1");
        new NstdcProgressDao(context).deleteProgressInfoByName("c1");
    }

    @Test
    public void nstdcProgressKeepsTheOfflineFlag() {
        NstdcProgressDao dao = new NstdcProgressDao(context);
        dao.addNstdcProgress("u1", "c1", 1000, "000001", "online");
        // updateProgress moves c1 from online to offline with a new position and value, so the map
        // below holds only c1 with 000102.
        dao.updateProgress("c1", 62000, "000102", "offline");
        dao.addNstdcProgress("u1", "c2", 5000, "000005", "online");
        assertEquals(62000, dao.findProgress("c1"));
        assertEquals(Collections.singletonMap("c1", "000102"), dao.findCourseNum("offline"));
        // Deleting by the offline flag removes c1 alone, and c2, still online, keeps its 5000.
        dao.deleteofflineInfo("offline");
        // -1 is what findProgress returns for a course with no row.
        assertEquals(-1, dao.findProgress("c1"));
        assertEquals(5000, dao.findProgress("c2"));
    }

    @Test
    public void nodeProgressIsFoundByCourseAndNode() {
        NodeProgressDao dao = new NodeProgressDao(context);
        dao.addNodeProgress("u1", "", "c1", "n1", 3000);
        dao.updateNodeProgress("c1", "n1", 9000);
        assertEquals(9000, dao.findNodeProgress("c1", "n1"));
        // A lookup must match both course and node, so c2 with n1 finds nothing.
        assertEquals(-1, dao.findNodeProgress("c2", "n1"));
    }

    @Test
    public void videoProgressRowsAreListedByOfflineFlag() {
        VedioProgressDao dao = new VedioProgressDao(context);
        UserStudyInfoList study = new UserStudyInfoList();
        study.setLastNodeID("n2");
        List<Node> nodes = new ArrayList<Node>();
        // isExite and findCourseInfo look the row up by c1n2, while findPosition and
        // findCourselist go by course id c1.
        dao.insertVedioProgress("u1", "c1", "c1n2", 1, study, nodes, "offline");
        assertTrue(dao.isExite("c1n2"));
        assertEquals("n2", dao.findCourseInfo("c1n2").getLastNodeID());
        study.setLastNodeID("n3");
        // The update replaces the study info, so the new last node id n3 must appear in the listed
        // row.
        dao.updateVedioProgress("c1", "c1n2", 2, study, nodes, "offline");
        assertEquals(2, dao.findPosition("c1"));
        // Each listed row is a list of strings: index 0 is the course id and index 2 is text
        // containing the last node id.
        List<String> row = dao.findCourselist("offline").get(0);
        assertEquals("c1", row.get(0));
        assertTrue(row.get(2).contains("n3"));
        dao.deleteofflineInfo("offline");
        assertFalse(dao.isExite("c1n2"));
    }

    @Test
    public void downloadedCoursesAndFinishedCourses() {
        DownCourseIndoDao dao = new DownCourseIndoDao(context);
        CourseInfo course = new CourseInfo();
        course.setCourse_Name("课程一");
        List<DownFileInfo> files = new ArrayList<DownFileInfo>();
        files.add(new DownFileInfo());
        dao.insertDownCoureseInfo("u1", "课程一", course, files);
        assertEquals("课程一", dao.findCourseList("u1").get(0).getCourse_Name());
        // One file entry was stored with the course, so one comes back.
        assertEquals(1, dao.findCourseInfoList("课程一").size());
        dao.deleteDownInfoByName("课程一");
        assertNull(dao.findCourseInfo("课程一"));

        DownFinishCourseDao finish = new DownFinishCourseDao(context);
        finish.addFinishCourse("u1", "课程一");
        // findFinishCourse is true only while a row with that name exists.
        assertTrue(finish.findFinishCourse("课程一"));
        finish.deleteFinishCourse("课程一");
        assertFalse(finish.findFinishCourse("课程一"));
    }
}
