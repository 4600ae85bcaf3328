/*
 * Loads three ranking lists, for students, classes and departments, with one background task each
 * and reports them together through a RankingCallBack.
 */
package hlj.jy.com.heyuan.presenter;

import android.os.AsyncTask;
import android.util.Log;

import hlj.jy.com.heyuan.bean.RankInfo;
import hlj.jy.com.heyuan.http.GetRankInfoListt;
import hlj.jy.com.heyuan.interf.CallBack;

import java.util.ArrayList;
import java.util.List;

public class RankingPresenterr {
    /**
     * The lists start empty and are only ever replaced by non-null results, so the callback never
     * receives null.
     */
    private List<RankInfo> studentList=new ArrayList<RankInfo>();
    private List<RankInfo> departmentList=new ArrayList<RankInfo>();
    private List<RankInfo> classList=new ArrayList<RankInfo>();
    CallBack.RankingCallBack rankingCallBack;
    public RankingPresenterr(CallBack.RankingCallBack rankingCallBack){
        this.rankingCallBack=rankingCallBack;
    }
    public void getRankingList() {
        // Type 1 fills the student list, 2 the class list and 3 the department list; each task
        // passes its type and 100 to GetRankInfoListt.
        new GetRankingListTask().execute("1");
        new GetRankingListTask().execute("2");
        new GetRankingListTask().execute("3");
    }

    private class GetRankingListTask extends AsyncTask<String, Void, String> {
        private String type = "";
        List<RankInfo> lRankInfoList = null;

        @Override
        protected String doInBackground(String... strings) {
            type = strings[0];
            lRankInfoList = new GetRankInfoListt(type, 100).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(lRankInfoList!=null){
                if (type.equals("1")) {
                    studentList = lRankInfoList;
                } else if (type.equals("2")) {
                    classList = lRankInfoList;
                    Log.i("lRankInfoList",classList.toString());
                } else {
                    departmentList = lRankInfoList;
                }

                // Fires after every task that got a result, so the view can be called up to three
                // times, each time with the lists loaded so far and empty lists for the rest.
                rankingCallBack.onRankingList(classList,departmentList,studentList);
            }
        }
    }
}
