/*
 * Pages through the course list for a keyword, keeping one accumulated list that is replaced on
 * refresh and extended when a further page arrives. The same list instance is passed to the
 * callback every time.
 */
package hlj.jy.com.heyuan.presenter;

import android.os.AsyncTask;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.http.GetCourseInfoList;
import hlj.jy.com.heyuan.interf.CallBack;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter {

    private int index = 0;
    List<CourseInfo> courseInfoList = new ArrayList<>();
    private CallBack.CourseCallBack callBack;
    public VideoListPresenter(CallBack.CourseCallBack callBack){
        this.callBack=callBack;
    }
    /**
     * 下拉 resets to page 1 and 上拉 advances one page. Any other type repeats the current page, which
     * is 0 before the first refresh.
     */
    public void getCourseInfoList(String keyword,String type) {
        if (type.equals("下拉")) {
            index = 1;
        } else if (type.equals("上拉")) {
            index++;
        }
        new GetCourseInfoListTask().execute(keyword, index + "");
    }
    private class GetCourseInfoListTask extends AsyncTask<String, Void, List<CourseInfo>> {
        @Override
        protected List<CourseInfo> doInBackground(String... params) {
            return new GetCourseInfoList(params[0], 20, Integer.parseInt(params[1]), "", MyApplication.myUser.getUserID()).connect();
        }

        @Override
        protected void onPostExecute(List<CourseInfo> list) {
            if (list != null) {
                // The page is judged by the index at the moment the reply arrives, and page 1
                // replaces the list. For example, a refresh followed by two 上拉 calls fills page 1,
                // then appends pages 2 and 3. A null result is passed on as null and leaves the
                // list unchanged.
                if (index == 1) {
                    courseInfoList.clear();
                    courseInfoList.addAll(list);
                } else {
                    courseInfoList.addAll(courseInfoList.size(), list);
                }
                callBack.onGetCourseInfoList(courseInfoList);
            } else {
                callBack.onGetCourseInfoList(null);
            }
        }
    }
}
