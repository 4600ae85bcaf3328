/*
 * Exercises the app's request classes and its Retrofit API against the server that Server.start()
 * brings up before each test, with MyApplication.myUser set to the user test01. The first test
 * pages and filters the course list. The second sends encrypted study progress and reads it back
 * through PlayVideoPresenter's callback. The third posts a comment and finds its text in the
 * comment list. Direct calls use a ResponseInfoApi built from AppClient's Retrofit instance, while
 * the reads go through GetCourseInfoList, GetCommentInfoList and the presenter.
 */
package hlj.jy.com.heyuan.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import hlj.jy.com.heyuan.Server;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.Node;
import hlj.jy.com.heyuan.bean.SyncUserStudyData;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.bean.UserStudyInfoList;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.presenter.PlayVideoPresenter;
import hlj.jy.com.heyuan.utils.GsonFactory;
import hlj.jy.com.heyuan.utils.Operator;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    /**
     * Built once per test instance from AppClient.retrofit(), so direct calls go through the same
     * Retrofit setup as the app's own requests.
     */
    private final ResponseInfoApi api = AppClient.retrofit().create(ResponseInfoApi.class);

    @Before
    public void start() {
        Server.start();
        // myUser is static and outlives a single test, so it is replaced with a fresh user here
        // before every test.
        MyApplication.myUser = new UserInfo();
        MyApplication.myUser.setUserID("test01");
    }

    @Test
    public void courseListFiltersByChannelAndKeywordAndPages() {
        // As the assertions use them, the second and third arguments act as page size and page
        // number. With one course per page, pages 1 and 2 of channel 54 give two different
        // courses.
        List<CourseInfo> first = new GetCourseInfoList("54", 1, 1, "", "test01").connect();
        List<CourseInfo> second = new GetCourseInfoList("54", 1, 2, "", "test01").connect();
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertTrue(!first.get(0).getCourse_Name().equals(second.get(0).getCourse_Name()));
        // Page 3 of the same channel comes back null rather than as an empty list, so with one
        // course per page the channel holds two courses.
        assertNull(new GetCourseInfoList("54", 1, 3, "", "test01").connect());
        // An empty channel with the keyword and 50 per page matches a single course, whose name
        // contains the keyword.
        List<CourseInfo> found = new GetCourseInfoList("", 50, 1, "网格", "test01").connect();
        assertEquals(1, found.size());
        assertEquals("网格化管理案例", found.get(0).getCourse_Name());
    }

    @Test
    public void encryptedStudyDataIsReadBack() throws Exception {
        Node node = new Node();
        node.setNodeID("n2");
        node.setStatus("C");
        node.setTime("90");
        List<Node> nodes = new ArrayList<Node>();
        nodes.add(node);
        UserStudyInfoList study = new UserStudyInfoList();
        study.setLastNodeID("n2");
        study.setNodeList(nodes);
        List<UserStudyInfoList> studies = new ArrayList<UserStudyInfoList>();
        studies.add(study);
        SyncUserStudyData data = new SyncUserStudyData();
        data.setTotalCount(1);
        data.setUserStudyInfoList(studies);
        Operator operator = Operator.getInstance();
        // Each argument is encrypted on its own with Operator's singleton, and the study data is
        // sent as its Gson JSON. Retrofit's execute() makes the call synchronously, so the sync
        // finishes before the read-back starts.
        api.SyncUserStudyData("SyncUserStudyData", operator.encrypt("test01"), operator.encrypt("C002"),
                operator.encrypt(GsonFactory.getGsonInstance().toJson(data))).execute();

        // The anonymous callback cannot assign a local variable, so it adds the node list to this
        // final list for the assertions below.
        final List<List<Node>> read = new ArrayList<List<Node>>();
        new PlayVideoPresenter(new CallBack.PlayVideoCallBack() {
            @Override
            public void onNodeList(List<Node> nodeList, List<UserStudyInfoList> userStudyInfoList) {
                read.add(nodeList);
                assertEquals("n2", userStudyInfoList.get(0).getLastNodeID());
            }

            @Override
            public void onNstdcList(List<CourseInfo> nstdcList) {
            }
        }).getNodeVieo("C002");
        // The result comes only through the callback, so the test waits until one node list has
        // been recorded.
        Server.waitFor(() -> !read.isEmpty());
        // Course C002 has three nodes, and the node at index 1 carries the status C and time 90
        // sent above, so the synced progress shows up in the node list.
        assertEquals(3, read.get(0).size());
        assertEquals("C", read.get(0).get(1).getStatus());
        assertEquals("90", read.get(0).get(1).getTime());
    }

    @Test
    public void postedCommentIsListed() throws Exception {
        // The direct call must report 1 as its result for the comment on course C003.
        assertEquals(1, api.getCourseCommentInfo("CourseComment", "C003", "test01", "false", "5", "图文很清楚")
                .execute().body().getResult());
        // The comment list comes back as a single string. That string is also the assertion
        // message, so a failure prints the whole response.
        String list = new GetCommentInfoList("", "C003", 10, 1).connect();
        assertTrue(list, list.contains("图文很清楚"));
    }
}
