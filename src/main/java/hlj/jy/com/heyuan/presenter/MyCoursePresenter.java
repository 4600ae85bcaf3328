/*
 * Pages through the user's course list in two independent streams, unfinished and finished, each
 * with its own page counter, and hands every fetched page to the callback.
 */
package hlj.jy.com.heyuan.presenter;

import android.os.AsyncTask;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.http.GetUserCosureInfo;
import hlj.jy.com.heyuan.interf.CallBack;

import java.util.LinkedList;

public class MyCoursePresenter {
    private CallBack.MyCourseListCallBack callBack;
    /**
     * The page counters start at 0 and are pre-incremented before each request, so the first
     * request after a reset asks for page 1.
     */
    private int unFinishIndex=0, finishIndex = 0;
    public MyCoursePresenter(CallBack.MyCourseListCallBack callBack){
        this.callBack=callBack;
    }
    public void getUnFinishCourseList(String type) {
        // A 下拉 refresh resets the counter, and any other type continues to the next page. When no
        // user is logged in, nothing is requested and no callback fires.
        if(type.equals("下拉")){
            unFinishIndex=0;
        }
        if(MyApplication.myUser!=null){
            new UnFinishDataTask().execute();
        }
    }

    public void getfinishCourseList(String type) {
        if(type.equals("下拉")){
            finishIndex=0;
        }
        if(MyApplication.myUser!=null){
            new FinishDataTask().execute();
        }

    }

    private class UnFinishDataTask extends AsyncTask<Void, Void, LinkedList<CourseInfo>> {
        @Override
        protected LinkedList<CourseInfo> doInBackground(Void... voids) {
            return new GetUserCosureInfo(MyApplication.myUser.getUserID(), "","0", (++unFinishIndex) + "", "20").connect();
        }

        @Override
        protected void onPostExecute(LinkedList<CourseInfo> courseInfos) {
            callBack.onUnFinishCourseList(courseInfos);
        }
    }

    private class FinishDataTask extends AsyncTask<Void, Void, LinkedList<CourseInfo>> {
        @Override
        protected LinkedList<CourseInfo> doInBackground(Void... voids) {
            // This is the same request as the unfinished list except that the third argument is 1
            // instead of 0; both pass 20 as the last argument.
            return new GetUserCosureInfo(MyApplication.myUser.getUserID(), "", "1", (++finishIndex) + "", "20").connect();
        }

        @Override
        protected void onPostExecute(LinkedList<CourseInfo> courseInfos) {
            callBack.onFinishCourseList(courseInfos);
        }
    }
}
