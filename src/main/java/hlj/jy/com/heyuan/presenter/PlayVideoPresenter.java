/*
 * Loads study data for a course's video page and related courses for a keyword, reporting both
 * through a PlayVideoCallBack. getNodeVieo starts a background GetUserCosureInfo request and,
 * alongside it, an asynchronous Retrofit call whose first UserStudyInfoList supplies the node
 * list. getNstdcVieo fetches courses matching a keyword. Both methods do nothing when no user is
 * logged in.
 */
package hlj.jy.com.heyuan.presenter;

import android.os.AsyncTask;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.SyncUserStudyData;
import hlj.jy.com.heyuan.bean.UserStudyInfoList;
import hlj.jy.com.heyuan.http.GetUserCosureInfo;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.utils.Operator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayVideoPresenter {

    private CallBack.PlayVideoCallBack callBack;
    /**
     * Replaced by each Retrofit reply that carries a body, and passed to the callback together
     * with the nodes of its first entry.
     */
    List<UserStudyInfoList> userStudyInfoList = new ArrayList<>();

    public PlayVideoPresenter(CallBack.PlayVideoCallBack callBack) {
        this.callBack = callBack;
    }

    public void getNodeVieo(String Coursenumber) {

        if (MyApplication.myUser != null) {
            new GetYKCourseInfoTask().execute(Coursenumber);
            try {
                // The user id and course number pass through Operator's encrypt before being sent,
                // whereas the background task uses the raw user id.
                String userid = Operator.getInstance().encrypt(MyApplication.myUser.getUserID());
                String courseNo = Operator.getInstance().encrypt(Coursenumber);
                ResponseInfoApi apiService = AppClient.retrofit().create(ResponseInfoApi.class);

                final Call<SyncUserStudyData> studyDataCall = apiService.GetYKCourseInfo("SyncUserStudyData", userid, courseNo);
                studyDataCall.enqueue(new Callback<SyncUserStudyData>() {
                    @Override
                    public void onResponse(Call<SyncUserStudyData> call, Response<SyncUserStudyData> response) {
                        SyncUserStudyData body = response.body();
                        if (body != null) {
                            userStudyInfoList = body.getUserStudyInfoList();
                            // A null or empty list produces no callback at all, while a first
                            // entry without nodes produces onNodeList(null, null). On Android,
                            // Retrofit delivers this reply on the main thread.
                            if (userStudyInfoList!=null && userStudyInfoList.size() > 0) {
                                if (userStudyInfoList.get(0).getNodeList() != null) {
                                    callBack.onNodeList(userStudyInfoList.get(0).getNodeList(), userStudyInfoList);
                                } else {
                                    callBack.onNodeList(null, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SyncUserStudyData> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                // An exception while preparing the call is only printed, so the callback is not
                // invoked.
                e.printStackTrace();
            }

        }
    }

    private class GetYKCourseInfoTask extends AsyncTask<String, Void, String> {
        List<UserStudyInfoList> userStudyInfoList;

        @Override
        protected String doInBackground(String... params) {
            new GetUserCosureInfo(MyApplication.myUser.getUserID(), params[0], "0", "1", "10").connect();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    public void getNstdcVieo(String Keyword) {
        if (MyApplication.myUser != null) {
            new GetNstdcInfoTask().execute(Keyword);
        }
    }

    private class GetNstdcInfoTask extends AsyncTask<String, Void, String> {
        List<CourseInfo> nstdcList;

        @Override
        protected String doInBackground(String... params) {
            // The keyword is the second argument and the third is empty, with "1" and "10" as the
            // paging arguments. The result is kept in a field so that onPostExecute can read it on
            // the main thread.
            nstdcList = new GetUserCosureInfo(MyApplication.myUser.getUserID(), params[0], "", "1", "10").connect();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (nstdcList != null) {
                callBack.onNstdcList(nstdcList);
            } else {
                callBack.onNstdcList(null);
            }
        }
    }
}
